package com.km.textartlib;

import com.km.photo.mirrormania.R;

/**
 * The text-art library's resource names, each the app's R id of the same name.
 */
public final class R2 {

    public static final class RArray {
        public static final int font_names = R.array.font_names;
        public static final int font_path = R.array.font_path;
        public static final int image_ids_candy = R.array.image_ids_candy;
        public static final int image_ids_hot_metal = R.array.image_ids_hot_metal;
        public static final int image_ids_text = R.array.image_ids_text;
    }

    public static final class RColor {
        public static final int colorPrimary = R.color.colorPrimary;
    }

    public static final class RDimen {
        public static final int color_view_size = R.dimen.color_view_size;
    }

    public static final class RDrawable {
        public static final int candy1 = R.drawable.candy1;
        public static final int text_art_lib_bg_bottomicons = R.drawable.text_art_lib_bg_bottomicons;
        public static final int text_art_lib_bg_fontsize_txtart = R.drawable.text_art_lib_bg_fontsize_txtart;
        public static final int text_art_lib_buttondone = R.drawable.text_art_lib_buttondone;
        public static final int text_art_lib_ic_tickmark = R.drawable.text_art_lib_ic_tickmark;
        public static final int text_art_lib_inputtextfield = R.drawable.text_art_lib_inputtextfield;
        public static final int text_art_lib_listview_normal = R.drawable.text_art_lib_listview_normal;
        public static final int text_art_lib_listview_selected = R.drawable.text_art_lib_listview_selected;
        public static final int text_art_lib_progress = R.drawable.text_art_lib_progress;
        public static final int text_art_lib_selector_back = R.drawable.text_art_lib_selector_back;
        public static final int text_art_lib_selector_color_pallete = R.drawable.text_art_lib_selector_color_pallete;
        public static final int text_art_lib_sub_tab_selected_background = R.drawable.text_art_lib_sub_tab_selected_background;
        public static final int text_art_lib_thumb = R.drawable.text_art_lib_thumb;
        public static final int text_art_lib_upper_tab = R.drawable.text_art_lib_upper_tab;
    }

    public static final class RId {
        public static final int btnColor = R.id.btnColor;
        public static final int btnFonts = R.id.btnFonts;
        public static final int btnFormat = R.id.btnFormat;
        public static final int btnShader = R.id.btnShader;
        public static final int btnStyle = R.id.btnStyle;
        public static final int candyTab = R.id.candyTab;
        public static final int container = R.id.container;
        public static final int curve = R.id.curve;
        public static final int editText = R.id.editText;
        public static final int fontcheckbox = R.id.fontcheckbox;
        public static final int gridShader = R.id.gridShader;
        public static final int gridview_color = R.id.gridview_color;
        public static final int hotMetalTab = R.id.hotMetalTab;
        public static final int imageview_photo = R.id.imageview_photo;
        public static final int layout_format = R.id.layout_format;
        public static final int layout_title = R.id.layout_title;
        public static final int lib_btn_back = R.id.lib_btn_back;
        public static final int lib_btn_save = R.id.lib_btn_save;
        public static final int linearLayout_color = R.id.linearLayout_color;
        public static final int linearLayout_style = R.id.linearLayout_style;
        public static final int listView_style = R.id.listView_style;
        public static final int lstFonts = R.id.lstFonts;
        public static final int seekBartxtsize = R.id.seekBartxtsize;
        public static final int seekbar_curve = R.id.seekbar_curve;
        public static final int seekbar_distance_x = R.id.seekbar_distance_x;
        public static final int seekbar_distance_y = R.id.seekbar_distance_y;
        public static final int seekbar_radius = R.id.seekbar_radius;
        public static final int seekbar_spacing = R.id.seekbar_spacing;
        public static final int tabhost = R.id.tabhost;
        public static final int textTab = R.id.textTab;
        public static final int textViewFont = R.id.textViewFont;
        public static final int textView_spacing_title = R.id.textView_spacing_title;
        public static final int text_art_layout_main = R.id.text_art_layout_main;
        public static final int text_art_lib_layout_font_size = R.id.text_art_lib_layout_font_size;
        public static final int txtPreview = R.id.txtPreview;
    }

    public static final class RLayout {
        public static final int lib_activity_text_art = R.layout.lib_activity_text_art;
        public static final int lib_page = R.layout.lib_page;
        public static final int lib_spinner_row = R.layout.lib_spinner_row;
    }

    public static final class RString {
        public static final int glowing_text_1 = R.string.glowing_text_1;
        public static final int glowing_text_2 = R.string.glowing_text_2;
        public static final int msg_enter_some_txt = R.string.msg_enter_some_txt;
        public static final int msg_low_memory_on_TextArtActivity = R.string.msg_low_memory_on_TextArtActivity;
        public static final int outer_shadow = R.string.outer_shadow;
        public static final int pick_a_color = R.string.pick_a_color;
        public static final int soft_shadow = R.string.soft_shadow;
        public static final int soft_shadow_below = R.string.soft_shadow_below;
        public static final int spooky_text_1 = R.string.spooky_text_1;
        public static final int spooky_text_2 = R.string.spooky_text_2;
        public static final int text_dummy = R.string.text_dummy;
    }

    public static final class RStyle {
        public static final int glowing_text1 = R.style.glowing_text1;
        public static final int glowing_text2 = R.style.glowing_text2;
        public static final int outer_shadow = R.style.outer_shadow;
        public static final int soft_shadow = R.style.soft_shadow;
        public static final int soft_shadow_below = R.style.soft_shadow_below;
        public static final int spooky_text1 = R.style.spooky_text1;
        public static final int spooky_text2 = R.style.spooky_text2;
    }
}
