/*
 * Saves and loads one colour code under "setColor" in a private preferences file named after the
 * app_name string, returning Color.RED until a colour has been saved.
 */
package com.km.crazymirror.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;

import com.km.photo.mirrormania.R;

public class ColorPrefs {
	
	// Store Color Code
	public static void saveColor(Context context, int colorCode) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor edit = prefs.edit();

		edit.putInt("setColor", colorCode);

		edit.commit();

	}

	// Load Color Code
	public static int loadColor(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		return prefs.getInt("setColor", Color.RED);
	}

}
