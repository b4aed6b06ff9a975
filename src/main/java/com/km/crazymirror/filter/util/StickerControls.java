package com.km.crazymirror.filter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the number of filter asset files the last complete download stored (0 before any).
 */
public class StickerControls {
    private static final String PREFERENCES = "filter_assets";
    private static final String KEY_COUNT = "count";

    public static int getStickerCount(Context context) {
        // The default of 0 covers the time before any download has completed.
        return preferences(context).getInt(KEY_COUNT, 0);
    }

    public static void init(Context context, int count) {
        // apply writes to disk in the background, but a following getStickerCount already sees the
        // new value.
        preferences(context).edit().putInt(KEY_COUNT, count).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
