/*
 * Holds the integer identifiers of the library's resources as named constants, with one nested
 * class for each kind: arrays, drawables, view ids, layouts and raw files. Every member is a
 * public static final int with a literal value, so it is a compile-time constant that Java copies
 * into any class reading it. After a value changes, those classes must be recompiled to see the
 * new value. Within each nested class, values rise in the order the entries are listed.
 */
package com.km.drawonphotolib;

/**
 * Final and holding only static nested classes, so it serves purely as a namespace: references
 * take the form DrawOnPhotoResources.IdRes.preview.
 */
public final class DrawOnPhotoResources {

	/**
	 * Three array entries with consecutive values, numbered 1 to 3 in their names.
	 */
	public static final class ArrayRes {
		public static final int brush_effect_name_1 = 2130837505;
		public static final int brush_effect_name_2 = 2130837506;
		public static final int brush_effect_name_3 = 2130837507;
	}

	/**
	 * Drawables are listed in name order, which is also ascending value order; most button images
	 * come in _normal and _selected pairs.
	 */
	public static final class DrawableRes {

		/**
		 * The first two names carry the ambilwarna_ prefix without the library prefix; every other
		 * entry starts with draw_on_photo_lib_ except seekbar_line at the end.
		 */
		public static final int ambilwarna_alphacheckered = 2131165268;
		public static final int ambilwarna_hue = 2131165269;
		/**
		 * This is a separate constant from ambilwarna_alphacheckered above and has its own value,
		 * so the two cannot stand in for each other.
		 */
		public static final int draw_on_photo_lib_ambilwarna_alphacheckered_tiled = 2131165465;
		public static final int draw_on_photo_lib_ambilwarna_arrow_down = 2131165466;
		public static final int draw_on_photo_lib_ambilwarna_arrow_right = 2131165467;
		public static final int draw_on_photo_lib_ambilwarna_cursor = 2131165468;
		public static final int draw_on_photo_lib_ambilwarna_target = 2131165469;
		public static final int draw_on_photo_lib_bg_brush_style_btn = 2131165470;
		public static final int draw_on_photo_lib_bg_brush_style_preview = 2131165471;
		public static final int draw_on_photo_lib_bg_photo = 2131165472;
		public static final int draw_on_photo_lib_bg_pop_up = 2131165473;
		public static final int draw_on_photo_lib_bg_preview_phone = 2131165474;
		public static final int draw_on_photo_lib_brush_five_selector = 2131165475;
		public static final int draw_on_photo_lib_brush_four_selector = 2131165476;
		public static final int draw_on_photo_lib_brush_one_selector = 2131165477;
		public static final int draw_on_photo_lib_brush_six_selector = 2131165478;
		public static final int draw_on_photo_lib_brush_three_selector = 2131165479;
		public static final int draw_on_photo_lib_brush_two_selector = 2131165480;
		/**
		 * Brushes 10 to 18 come before brush 1 because names sort character by character, so list
		 * position does not follow brush number.
		 */
		public static final int draw_on_photo_lib_btn_brush_10_normal = 2131165481;
		public static final int draw_on_photo_lib_btn_brush_10_selected = 2131165482;
		public static final int draw_on_photo_lib_btn_brush_11_normal = 2131165483;
		public static final int draw_on_photo_lib_btn_brush_11_selected = 2131165484;
		public static final int draw_on_photo_lib_btn_brush_12_normal = 2131165485;
		public static final int draw_on_photo_lib_btn_brush_12_selected = 2131165486;
		public static final int draw_on_photo_lib_btn_brush_13_normal = 2131165487;
		public static final int draw_on_photo_lib_btn_brush_13_selected = 2131165488;
		public static final int draw_on_photo_lib_btn_brush_14_normal = 2131165489;
		public static final int draw_on_photo_lib_btn_brush_14_selected = 2131165490;
		public static final int draw_on_photo_lib_btn_brush_15_normal = 2131165491;
		public static final int draw_on_photo_lib_btn_brush_15_selected = 2131165492;
		public static final int draw_on_photo_lib_btn_brush_16_normal = 2131165493;
		public static final int draw_on_photo_lib_btn_brush_16_selected = 2131165494;
		public static final int draw_on_photo_lib_btn_brush_17_normal = 2131165495;
		public static final int draw_on_photo_lib_btn_brush_17_selected = 2131165496;
		public static final int draw_on_photo_lib_btn_brush_18_normal = 2131165497;
		public static final int draw_on_photo_lib_btn_brush_18_selected = 2131165498;
		/**
		 * The pairs for brushes 1 to 9 resume here after brush 18, and the values keep ascending.
		 */
		public static final int draw_on_photo_lib_btn_brush_1_normal = 2131165499;
		public static final int draw_on_photo_lib_btn_brush_1_selected = 2131165500;
		public static final int draw_on_photo_lib_btn_brush_2_normal = 2131165501;
		public static final int draw_on_photo_lib_btn_brush_2_selected = 2131165502;
		public static final int draw_on_photo_lib_btn_brush_3_normal = 2131165503;
		public static final int draw_on_photo_lib_btn_brush_3_selected = 2131165504;
		public static final int draw_on_photo_lib_btn_brush_4_normal = 2131165505;
		public static final int draw_on_photo_lib_btn_brush_4_selected = 2131165506;
		public static final int draw_on_photo_lib_btn_brush_5_normal = 2131165507;
		public static final int draw_on_photo_lib_btn_brush_5_selected = 2131165508;
		public static final int draw_on_photo_lib_btn_brush_6_normal = 2131165509;
		public static final int draw_on_photo_lib_btn_brush_6_selected = 2131165510;
		public static final int draw_on_photo_lib_btn_brush_7_normal = 2131165511;
		public static final int draw_on_photo_lib_btn_brush_7_selected = 2131165512;
		public static final int draw_on_photo_lib_btn_brush_8_normal = 2131165513;
		public static final int draw_on_photo_lib_btn_brush_8_selected = 2131165514;
		public static final int draw_on_photo_lib_btn_brush_9_normal = 2131165515;
		public static final int draw_on_photo_lib_btn_brush_9_selected = 2131165516;
		public static final int draw_on_photo_lib_btn_eraser_normal = 2131165517;
		public static final int draw_on_photo_lib_btn_eraser_selected = 2131165518;
		/**
		 * The cancel images are spelled cancle here, and code must use that spelling to reach
		 * them.
		 */
		public static final int draw_on_photo_lib_button_cancle_normal = 2131165519;
		public static final int draw_on_photo_lib_button_cancle_selected = 2131165520;
		public static final int draw_on_photo_lib_button_done_normal = 2131165521;
		public static final int draw_on_photo_lib_button_done_selected = 2131165522;
		public static final int draw_on_photo_lib_fade_out_color = 2131165523;
		public static final int draw_on_photo_lib_fade_out_seekbar = 2131165524;
		public static final int draw_on_photo_lib_heart = 2131165525;
		public static final int draw_on_photo_lib_ic_color_picker = 2131165526;
		public static final int draw_on_photo_lib_ic_folder = 2131165527;
		/**
		 * Shares its base name with the single RawRes entry, but the two constants have different
		 * values and live in different classes.
		 */
		public static final int draw_on_photo_lib_ic_special_effect_brush_9 = 2131165528;
		public static final int draw_on_photo_lib_progress = 2131165529;
		public static final int draw_on_photo_lib_progress_background = 2131165530;
		public static final int draw_on_photo_lib_progress_fill = 2131165531;
		public static final int draw_on_photo_lib_seekbar_btn_normal = 2131165532;
		public static final int draw_on_photo_lib_seekbar_btn_selected = 2131165533;
		public static final int draw_on_photo_lib_selector_cancel = 2131165534;
		public static final int draw_on_photo_lib_selector_done = 2131165535;
		public static final int draw_on_photo_lib_star = 2131165536;
		public static final int draw_on_photo_lib_triangle = 2131165537;
		/**
		 * Its value jumps well above the preceding entry, so values are not contiguous across the
		 * class.
		 */
		public static final int seekbar_line = 2131165729;
	}

	/**
	 * View identifiers sorted by name, with uppercase Layout_color_lock first because uppercase
	 * letters sort before lowercase.
	 */
	public static final class IdRes {

		/**
		 * Distinct from layout_lockcolor further down; the two names differ in case and word order
		 * and map to different values.
		 */
		public static final int Layout_color_lock = 2131230723;
		/**
		 * Case matters: this id, ambilwarna_alphaCheckered, is a different constant from the
		 * drawable ambilwarna_alphacheckered, and the nested classes keep such similar names
		 * apart.
		 */
		public static final int ambilwarna_alphaCheckered = 2131230767;
		public static final int ambilwarna_alphaCursor = 2131230768;
		public static final int ambilwarna_brushWidth = 2131230769;
		public static final int ambilwarna_color_tile = 2131230770;
		public static final int ambilwarna_cursor = 2131230771;
		public static final int ambilwarna_dialogView = 2131230772;
		public static final int ambilwarna_newColor = 2131230773;
		public static final int ambilwarna_oldColor = 2131230774;
		public static final int ambilwarna_overlay = 2131230775;
		public static final int ambilwarna_pref_widget_box = 2131230776;
		public static final int ambilwarna_preview = 2131230777;
		public static final int ambilwarna_state = 2131230778;
		public static final int ambilwarna_target = 2131230779;
		public static final int ambilwarna_viewContainer = 2131230780;
		public static final int ambilwarna_viewHue = 2131230781;
		public static final int ambilwarna_viewSatBri = 2131230782;
		/**
		 * Three brush style ids with consecutive values.
		 */
		public static final int brush_style_1 = 2131230795;
		public static final int brush_style_2 = 2131230796;
		public static final int brush_style_3 = 2131230797;
		public static final int imageNo = 2131230896;
		public static final int imageViewCategoryIcon = 2131230902;
		public static final int imageYes = 2131230922;
		public static final int layout_lockcolor = 2131230970;
		/**
		 * Three natural layout ids, numbered 1 to 3, with consecutive values.
		 */
		public static final int linearLayout_natural1 = 2131230996;
		public static final int linearLayout_natural2 = 2131230997;
		public static final int linearLayout_natural3 = 2131230998;
		public static final int preview = 2131231028;
		public static final int relativeLayoutIcon = 2131231034;
		/**
		 * Two seekbar ids, lock and size; their values are not adjacent.
		 */
		public static final int seekbar_lock = 2131231065;
		public static final int seekbar_size = 2131231067;
		public static final int textView_cat_name = 2131231109;
	}

	/**
	 * Four layout entries, all with the draw_on_photo_lib_ prefix and consecutive values.
	 */
	public static final class LayoutRes {
		public static final int draw_on_photo_lib_ambilwarna_dialog = 2131361842;
		public static final int draw_on_photo_lib_ambilwarna_pref_widget = 2131361843;
		public static final int draw_on_photo_lib_layout_effect_item = 2131361844;
		public static final int draw_on_photo_lib_layout_natural_brush = 2131361845;
	}

	/**
	 * A single raw entry; its name ends in _svg and otherwise matches a DrawableRes name.
	 */
	public static final class RawRes {
		public static final int draw_on_photo_lib_ic_special_effect_brush_9_svg = 2131427333;
	}
}
