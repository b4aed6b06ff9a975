/*
 * Handles picks in the text color list: row 0 opens the color picker, and any other row sets the
 * preview's text color from the palette entry at that same position.
 */
package com.km.textartlib;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorListClickListener implements AdapterView.OnItemClickListener {
        final TextArtLibActivity activity;

        ColorListClickListener(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (position == 0) {
                activity.showColorPicker();
                return;
            }
            activity.textColor = Color.parseColor(activity.palette[position]);
            // The shader is cleared first because while a paint has one, such as a texture, it
            // fills glyphs from the shader instead of the solid color.
            activity.previewView.getPaint().setShader(null);
            activity.previewView.getPaint().setColor(activity.textColor);
            activity.previewView.setTextColor(activity.textColor);
            activity.previewView.invalidate();
        }
    }
