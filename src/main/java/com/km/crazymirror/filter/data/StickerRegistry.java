package com.km.crazymirror.filter.data;

import com.km.photo.mirrormania.R;

import java.io.File;
import java.util.Arrays;

/**
 * The downloaded filter assets and the bar's icons: icons / selectedIcons for the 10-item subset
 * list, subsetIcons / subsetSelectedIcons for the 18-item lookup list.
 */
public class StickerRegistry {
    public static File[] files;
    /**
     * Every entry is the same drawable. Only the lengths, 10 and 18, must match the sizes of their
     * lists.
     */
    public static int[] icons = repeat(R.drawable.camera_filter_item, 10);
    public static int[] selectedIcons = repeat(R.drawable.camera_filter_item_selected, 10);
    public static int[] subsetIcons = repeat(R.drawable.camera_filter_item, 18);
    public static int[] subsetSelectedIcons = repeat(R.drawable.camera_filter_item_selected, 18);

    private static int[] repeat(int drawable, int count) {
        int[] ids = new int[count];
        Arrays.fill(ids, drawable);
        return ids;
    }
}
