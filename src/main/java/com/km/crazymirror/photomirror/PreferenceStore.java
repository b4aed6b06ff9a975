package com.km.crazymirror.photomirror;

import android.content.Context;

import com.km.photo.mirrormania.R;

/**
 * Stores the mirror editors' value, which they write each time they open.
 */
public class PreferenceStore {

    public static void save(Context context, String value) {
        // The file is named by the app_name string, so changing that string means a different
        // file. apply writes in the background.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putString("mirrorValue", value).apply();
    }
}
