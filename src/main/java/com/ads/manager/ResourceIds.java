/*
 * Holds fixed integer resource identifiers that this package passes to Android view and layout
 * APIs. Id values go to findViewById, and Layout values go to setContentView and inflate. They are
 * compile-time constants, so Java copies them into every place that uses them. They must therefore
 * equal the identifiers of the resources actually packaged with the app. If they do not, view
 * lookups return null and inflating or setting content fails.
 */
package com.ads.manager;

public final class ResourceIds {
    /**
     * View identifiers that are looked up on the exit dialog or inside the inflated native ad
     * view.
     */
    public static final class Id {
        public static final int action0 = 2131230729;
        public static final int action_bar_activity_content = 2131230731;
        public static final int action_bar_spinner = 2131230734;
        public static final int action_container = 2131230737;
        public static final int action_divider = 2131230739;
        public static final int action_image = 2131230740;
        public static final int action_menu_presenter = 2131230742;
        public static final int action_text = 2131230746;
        public static final int actions = 2131230747;
        public static final int always = 2131230765;
        public static final int bottom = 2131230791;
        public static final int cancel_action = 2131230814;
        public static final int checkbox = 2131230819;
        public static final int chronometer = 2131230820;
        public static final int default_activity_button = 2131230835;
        public static final int expand_activities_button = 2131230848;
        public static final int forever = 2131230854;
        public static final int icon = 2131230882;
        public static final int ifRoom = 2131230884;
        public static final int image = 2131230885;
        public static final int never = 2131231017;
        public static final int radio = 2131231032;
        public static final int search_badge = 2131231050;
        public static final int search_button = 2131231052;
        public static final int select_dialog_listview = 2131231070;
        public static final int shortcut = 2131231071;
        public static final int split_action_bar = 2131231076;
        public static final int top = 2131231138;
        public static final int withText = 2131231163;
        /**
         * adViewBottom is the container in the exit-dialog layouts where ExitDialog places the
         * native ad. It is cast to FrameLayout, so the view must be a FrameLayout or a subclass of
         * it.
         */
        public static final int adViewBottom = 2131230749;

        /**
         * ad_media is found inside the ad_unified view and cast to MediaView before being passed
         * to setMediaView.
         */
        public static final int ad_media = 2131230756;
        /**
         * ad_headline is cast to TextView, and its text is set for every ad.
         */
        public static final int ad_headline = 2131230755;
        /**
         * ad_body is cast to TextView when the ad has a body, and made INVISIBLE when it does not.
         */
        public static final int ad_body = 2131230753;
        /**
         * ad_call_to_action is cast to Button, so the view in the layout must be a Button.
         */
        public static final int ad_call_to_action = 2131230754;
        /**
         * ad_app_icon is cast to ImageView and set to GONE when the ad has no icon.
         */
        public static final int ad_app_icon = 2131230752;
        /**
         * ad_price is cast to TextView and made INVISIBLE when the ad has no price.
         */
        public static final int ad_price = 2131230757;
        /**
         * ad_stars is cast to RatingBar and given the ad's star rating as a float.
         */
        public static final int ad_stars = 2131230758;
        /**
         * ad_store is cast to TextView and made INVISIBLE when the ad names no store.
         */
        public static final int ad_store = 2131230759;
        /**
         * ad_advertiser is cast to TextView and made INVISIBLE when the ad has no advertiser.
         */
        public static final int ad_advertiser = 2131230751;

        /**
         * btn_cancel gets CancelClickListener, which only dismisses the exit dialog.
         */
        public static final int btn_cancel = 2131230806;
        /**
         * btn_exit gets ExitClickListener, which dismisses the dialog and finishes the activity.
         */
        public static final int btn_exit = 2131230807;

        public static final int ALT = 2131230720;
        public static final int CTRL = 2131230721;
        public static final int FUNCTION = 2131230722;
        public static final int META = 2131230725;
        public static final int SHIFT = 2131230726;
        public static final int SYM = 2131230727;
        public static final int action_bar = 2131230730;
        public static final int action_bar_container = 2131230732;
        public static final int action_bar_root = 2131230733;
        public static final int action_bar_subtitle = 2131230735;
        public static final int action_bar_title = 2131230736;
        public static final int action_context_bar = 2131230738;
        public static final int action_menu_divider = 2131230741;
        public static final int action_mode_bar = 2131230743;
        public static final int action_mode_bar_stub = 2131230744;
        public static final int action_mode_close_button = 2131230745;
        public static final int activity_chooser_view_content = 2131230748;
        public static final int add = 2131230761;
        public static final int alertTitle = 2131230763;
        public static final int async = 2131230783;
        public static final int beginning = 2131230784;
        public static final int blocking = 2131230790;
        public static final int bottombuttons = 2131230793;
        public static final int buttonPanel = 2131230811;
        public static final int collapseActionView = 2131230823;
        public static final int contentPanel = 2131230829;
        public static final int custom = 2131230832;
        public static final int customPanel = 2131230833;
        public static final int decor_content_parent = 2131230834;
        public static final int disableHome = 2131230837;
        public static final int edit_query = 2131230841;
        public static final int end = 2131230845;
        public static final int end_padder = 2131230847;
        public static final int expanded_menu = 2131230849;
        public static final int home = 2131230876;
        public static final int homeAsUp = 2131230877;
        public static final int icon_group = 2131230883;
        public static final int info = 2131230953;
        public static final int italic = 2131230954;
        public static final int line1 = 2131230987;
        public static final int line3 = 2131230988;
        public static final int listMode = 2131231003;
        public static final int list_item = 2131231006;
        public static final int media_actions = 2131231009;
        public static final int message = 2131231010;
        public static final int middle = 2131231011;
        public static final int multiply = 2131231016;
        public static final int none = 2131231018;
        public static final int normal = 2131231019;
        public static final int notification_background = 2131231020;
        public static final int notification_main_column = 2131231021;
        public static final int notification_main_column_container = 2131231022;
        public static final int parentPanel = 2131231023;
        public static final int progress_circular = 2131231030;
        public static final int progress_horizontal = 2131231031;
        public static final int right_icon = 2131231037;
        public static final int right_side = 2131231038;
        public static final int screen = 2131231044;
        public static final int scrollIndicatorDown = 2131231046;
        public static final int scrollIndicatorUp = 2131231047;
        public static final int scrollView = 2131231048;
        public static final int search_bar = 2131231051;
        public static final int search_close_btn = 2131231053;
        public static final int search_edit_frame = 2131231054;
        public static final int search_go_btn = 2131231055;
        public static final int search_mag_icon = 2131231056;
        public static final int search_plate = 2131231057;
        public static final int search_src_text = 2131231058;
        public static final int search_voice_btn = 2131231059;
        public static final int showCustom = 2131231072;
        public static final int showHome = 2131231073;
        public static final int showTitle = 2131231074;
        public static final int spacer = 2131231075;
        public static final int src_atop = 2131231077;
        public static final int src_in = 2131231078;
        public static final int src_over = 2131231079;
        public static final int status_bar_latest_event_content = 2131231081;
        public static final int submenuarrow = 2131231083;
        public static final int submit_area = 2131231084;
        public static final int tabMode = 2131231086;
        public static final int tag_transition_group = 2131231088;
        public static final int text = 2131231089;
        public static final int text2 = 2131231090;
        public static final int textSpacerNoButtons = 2131231096;
        public static final int textSpacerNoTitle = 2131231097;
        public static final int time = 2131231132;
        public static final int title = 2131231133;
        public static final int titleDividerNoCustom = 2131231134;
        public static final int title_template = 2131231135;
        public static final int topPanel = 2131231140;
        public static final int uniform = 2131231153;
        public static final int up = 2131231154;
        public static final int useLogo = 2131231155;
        public static final int wrap_content = 2131231164;
    }

    /**
     * Layout identifiers that are given to Dialog.setContentView and LayoutInflater.inflate.
     */
    public static final class Layout {
        public static final int abc_action_bar_title_item = 2131361792;
        public static final int abc_action_bar_up_container = 2131361793;
        public static final int abc_action_menu_item_layout = 2131361794;
        public static final int abc_action_menu_layout = 2131361795;
        public static final int abc_action_mode_bar = 2131361796;
        public static final int abc_action_mode_close_item_material = 2131361797;
        public static final int abc_activity_chooser_view = 2131361798;
        public static final int abc_activity_chooser_view_list_item = 2131361799;
        public static final int abc_alert_dialog_button_bar_material = 2131361800;
        public static final int abc_alert_dialog_material = 2131361801;
        public static final int abc_alert_dialog_title_material = 2131361802;
        public static final int abc_dialog_title_material = 2131361803;

        public static final int abc_expanded_menu_layout = 2131361804;
        public static final int abc_list_menu_item_checkbox = 2131361805;
        public static final int abc_list_menu_item_icon = 2131361806;
        public static final int abc_list_menu_item_layout = 2131361807;
        public static final int abc_list_menu_item_radio = 2131361808;

        public static final int abc_popup_menu_header_item_layout = 2131361809;
        public static final int abc_popup_menu_item_layout = 2131361810;
        public static final int abc_screen_content_include = 2131361811;
        public static final int abc_screen_simple = 2131361812;
        public static final int abc_screen_simple_overlay_action_mode = 2131361813;
        public static final int abc_screen_toolbar = 2131361814;
        public static final int abc_search_dropdown_item_icons_2line = 2131361815;
        public static final int abc_search_view = 2131361816;
        public static final int abc_select_dialog_material = 2131361817;
        /**
         * ad_unified is inflated by NativeAdHelper.displayAd, and its root is cast to
         * UnifiedNativeAdView. It must contain every ad_ view id listed above, because
         * populateAdView uses each lookup directly.
         */
        public static final int ad_unified = 2131361826;
        /**
         * enddialog is one of the two exit-dialog layouts that ExitDialog.pickRandomLayout can
         * pick. It must contain adViewBottom, btn_exit and btn_cancel.
         */
        public static final int enddialog = 2131361847;
        /**
         * enddialog2 is the other possible pick, and it needs the same three views as enddialog.
         */
        public static final int enddialog2 = 2131361848;

        public static final int notification_action = 2131361878;
        public static final int notification_action_tombstone = 2131361879;
        public static final int notification_media_action = 2131361880;
        public static final int notification_media_cancel_action = 2131361881;
        public static final int notification_template_big_media = 2131361882;
        public static final int notification_template_big_media_custom = 2131361883;
        public static final int notification_template_big_media_narrow = 2131361884;
        public static final int notification_template_big_media_narrow_custom = 2131361885;
        public static final int notification_template_custom_big = 2131361886;
        public static final int notification_template_icon_group = 2131361887;
        public static final int notification_template_lines_media = 2131361888;
        public static final int notification_template_media = 2131361889;
        public static final int notification_template_media_custom = 2131361890;
        public static final int notification_template_part_chronometer = 2131361891;
        public static final int notification_template_part_time = 2131361892;

        public static final int select_dialog_item_material = 2131361896;
        public static final int select_dialog_multichoice_material = 2131361897;
        public static final int select_dialog_singlechoice_material = 2131361898;
        public static final int support_simple_spinner_dropdown_item = 2131361901;
    }
}
