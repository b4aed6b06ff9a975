package com.km.gallerywithstickerlibrary.gallery;

/**
 * Intent extra keys read by GalleryTabActivity and GalleryMultiSelectionActivity.
 */
public class GalleryExtras {
    /** String: the screen title. */
    public static final String TITLE = "title";
    /** boolean: show the search bar that filters the pictures by name. */
    public static final String SHOW_SEARCH = "show_search";
    /** boolean: show a stickers tab (this gallery has none). */
    public static final String SHOW_STICKERS = "show_stickers";
    /** int drawable: the icon of the search bar. */
    public static final String SEARCH_ICON = "search_icon";
    /** int drawable: the background of the selected tab. */
    public static final String SELECTED_TAB_BACKGROUND = "selected_tab_background";
    /** int drawable: the background of the tab bar. */
    public static final String SUBTAB_BACKGROUND = "subtab_background";
    /** int drawable: the background of the search bar. */
    public static final String SEARCHBAR_BACKGROUND = "searchbar_background";
    /** boolean: pick more than one picture (this gallery picks one). */
    public static final String ALLOW_MULTIPLE = "allow_multiple";
    /** int drawable: the background of the multi-selection done button. */
    public static final String DONE_BUTTON = "done_button";
    /** boolean: list pictures only (the galleries list nothing else). */
    public static final String IMAGES_ONLY = "images_only";
    /** int: the most pictures the multi-selection returns. */
    public static final String LIMIT = "limit";
    /** int: the fewest pictures the multi-selection returns. */
    public static final String MIN_LIMIT = "min_limit";
}
