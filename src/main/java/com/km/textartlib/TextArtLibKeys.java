/*
 * Collects the string keys the text art screen and its callers share, in groups for flags and
 * text, image resources, colors, and aliases under EXTRA_ names. The fields are public, static and
 * not final, so any code can reassign them; sender and reader agree only while both read the same
 * field at the time of use.
 */
package com.km.textartlib;

public class TextArtLibKeys {

    public static String listViewItemSelectedColorKey="TEXT_ART_LISTVIEW_ITEM_SELECTED_COLOR";
    public static String isQuotesKey="TEXT_ART_IS_QUOTES";
    public static String quotesTextKey="TEXT_ART_QUOTES_TEXT";
    public static String isFromEditKey="IS_FROM_EDIT";
    public static String isListItemSelectedKey="IS_LIST_ITEM_SELECTED";
    public static String backButtonKey="TEXT_ART_BACK_BUTTON";
    public static String saveButtonKey="TEXT_ART_SAVE_BUTTON";

    /**
     * Keys in this group and the next name images; their color counterparts follow further down.
     */
    public static String selectedTabBgImageKey="TEXT_ART_SELECTED_TAB_BG_IMAGE";
    public static String selectedSubTabBgKey="TEXT_ART_SELECTED_SUB_TAB_BG";
    public static String textureIdKey="TEXT_ART_TEXTURE_ID";

    public static String screenOrientationKey="TEXT_ART_SCREEN_ORIENTATION";

    public static String tabNormalImageKey="TEXT_ART_TAB_NORMAL_IMAGE";
    public static String bgFontSizeImageKey="TEXT_ART_BG_FONT_SIZE_IMAGE";
    public static String fontCheckboxKey="TEXT_ART_FONT_CHECKBOX";
    public static String editTextInputFieldImageKey="TEXT_ART_EDIT_TEXT_INPUT_FIELD_IMAGE";
    public static String listViewItemNormalImageKey="TEXT_ART_LISTVIEW_ITEM_NORMAL_IMAGE";
    public static String listViewItemSelectedImageKey="TEXT_ART_LISTVIEW_ITEM_SELECTED_IMAGE";
    public static String seekBarThumbKey ="TEXT_ART_SEEKBAR_THUMB";
    public static String seekBarBgKey="TEXT_ART_SEEKBAR_BG";
    public static String bgMainKey="TEXT_ART_BG_MAIN";

    public static String titleBarColorKey="TEXT_ART_TITLE_BAR_COLOR";
    public static String titleBarImageKey="TEXT_ART_TITLE_BAR_IMAGE";

    public static String previewBgColorKey="TEXT_ART_PREVIEW_BG_COLOR";
    public static String previewTextColorKey="TEXT_ART_PREVIEW_TEXT_COLOR";
    /**
     * This value ends with a space, so it matches only when taken from this field, never when
     * retyped.
     */
    public static String bgFontSizeColorKey="TEXT_ART_BG_FONT_SIZE_COLOR ";
    public static String editTextInputFieldColorKey="TEXT_ART_EDIT_TEXT_INPUT_FIELD_COLOR";


    /**
     * Color counterparts of the tab and list item image keys above.
     */
    public static String selectedTabBgColorKey="TEXT_ART_SELECTED_TAB_BG_COLOR";
    public static String tabNormalColorKey="TEXT_ART_TAB_NORMAL_COLOR";
    public static String listViewItemNormalColorKey="TEXT_ART_LISTVIEW_ITEM_NORMAL_COLOR";

    /**
     * The names the mirror screen sends under; each is the key above that the activity reads. The
     * three SHOW flags have no reader.
     */
    public static String EXTRA_BACK_BUTTON = backButtonKey;
    /**
     * Each alias copies its key's value once, at class initialization, because it is declared
     * below that key; reassigning the original later leaves the alias unchanged.
     */
    public static String EXTRA_DONE_BUTTON = saveButtonKey;
    public static String EXTRA_TAB_SELECTED_BG = selectedTabBgImageKey;
    /**
     * Alias names do not always match their key's name: the tab background maps to the sub-tab
     * key, bottom icons to the normal tab key, and progress to the seek bar background key.
     */
    public static String EXTRA_TAB_BG = selectedSubTabBgKey;
    public static String EXTRA_BOTTOM_ICONS_BG = tabNormalImageKey;
    public static String EXTRA_FONT_SIZE_BG = bgFontSizeImageKey;
    public static String EXTRA_TICK_ICON = fontCheckboxKey;
    public static String EXTRA_INPUT_FIELD_BG = editTextInputFieldImageKey;
    public static String EXTRA_LIST_NORMAL_BG = listViewItemNormalImageKey;
    public static String EXTRA_LIST_SELECTED_BG = listViewItemSelectedImageKey;
    public static String EXTRA_THUMB = seekBarThumbKey;
    public static String EXTRA_PROGRESS = seekBarBgKey;
    /**
     * Unlike the aliases above, these three hold literal values with no plain key of their own.
     */
    public static String EXTRA_SHOW_TITLE = "TEXT_ART_SHOW_TITLE";
    public static String EXTRA_SHOW_ADS = "TEXT_ART_SHOW_ADS";
    public static String EXTRA_SHOW_SHARE = "TEXT_ART_SHOW_SHARE";






}
