/*
 * Applies the style at the tapped position to the preview, records it in the activity and on the
 * shared view when one exists, then refreshes the style list.
 */
package com.km.textartlib;

import android.view.View;

class StyleClickListener2 implements View.OnClickListener {
        final TextArtLibActivity.StyleAdapter outer;
        final int stylePosition;

        StyleClickListener2(TextArtLibActivity.StyleAdapter outer, int stylePosition) {
            this.outer = outer;
            this.stylePosition = stylePosition;
        }

        @Override
        public void onClick(View view) {
            // Any texture shader is removed before the style is applied so the paint falls back to
            // its color.
            outer.activity.previewView.getPaint().setShader(null);
            outer.activity.shadowStyle = stylePosition;
            outer.activity.applyStyle(stylePosition);
            if (TextArtLibActivity.sharedTextView != null) {
                TextArtLibActivity.sharedTextView.setSelectedStylePosition(stylePosition);
            }
            outer.notifyDataSetChanged();
        }
    }
