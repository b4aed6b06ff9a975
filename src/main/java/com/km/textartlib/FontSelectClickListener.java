/*
 * Applies a font chosen from the font list: resolves its file path by name, loads a typeface, sets
 * it and the chosen position on the preview and on the shared view, then marks that row as the
 * only checked one and refreshes the adapter.
 */
package com.km.textartlib;

import android.graphics.Typeface;
import android.view.View;

class FontSelectClickListener implements View.OnClickListener {
        final TextArtLibActivity.FontAdapter outer;
        final String fontName;
        final int fontPosition;

        FontSelectClickListener(TextArtLibActivity.FontAdapter outer, String fontName, int fontPosition) {
            this.outer = outer;
            this.fontName = fontName;
            this.fontPosition = fontPosition;
        }

        @Override
        public void onClick(View view) {
            String fontPath = outer.activity.fontPaths.get(this.fontName);
            // An unknown name falls back to the path stored under "2Dumb"; if that key is absent
            // too, the path passed on is null.
            if (fontPath == null) {
                fontPath = outer.activity.fontPaths.get("2Dumb");
            }
            final Typeface typeface = FontLoader.loadTypeface(outer.activity.context, fontPath);
            // When loading fails the preview keeps its typeface, but the checked flags below still
            // move to this row.
            if (typeface != null) {
                outer.activity.previewView.setTypeface(typeface);
                outer.activity.previewView.setSelectedFontPosition(fontPosition);
                if (TextArtLibActivity.sharedTextView != null) {
                    TextArtLibActivity.sharedTextView.setSelectedFontPosition(fontPosition);
                }

            }

            // Afterwards exactly one flag is true if fontPosition is within the array, and none
            // otherwise.
            for (int i = 0; i < outer.activity.fontChecked.length; i++) {
                if (i == fontPosition) {
                    outer.activity.fontChecked[i] = true;
                } else {
                    outer.activity.fontChecked[i] = false;
                }
            }

            outer.notifyDataSetChanged();
        }
    }
