/*
 * Persists the text color and the shadow color as ints in one private shared-preferences file
 * under two separate keys; the loads return white and green when nothing has been saved.
 */
package com.km.textartlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class ColorPrefs {

    // Saving Colors
    public static void saveColor(Context context, int color) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("KM_TEXT_ART_LIB_" + "KM_TEXT_ART_LIB", Context.MODE_PRIVATE).edit();
        // commit() writes to disk synchronously on the calling thread before returning.
        prefsEditor.putInt("KM_TEXT_ART_LIB_setColor", color).commit();
    }

    //Retrieving Colors
    public static int loadColor(Context context) {
        // Must name the same file and key as saveColor, or saved values are never found.
        SharedPreferences prefs = context.getSharedPreferences("KM_TEXT_ART_LIB_" + "KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
        return prefs.getInt("KM_TEXT_ART_LIB_setColor", Color.WHITE);
    }

    // Saving shadow Colors
    public static void saveShadowColor(Context context, int color) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("KM_TEXT_ART_LIB_" + "KM_TEXT_ART_LIB", Context.MODE_PRIVATE).edit();
        prefsEditor.putInt("KM_TEXT_ART_LIB_SHADOW_COLOR", color).commit();
    }

    //Retrieving shadow Colors
    public static int loadShadowColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("KM_TEXT_ART_LIB_" + "KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
        return prefs.getInt("KM_TEXT_ART_LIB_SHADOW_COLOR", Color.GREEN);
    }


}
