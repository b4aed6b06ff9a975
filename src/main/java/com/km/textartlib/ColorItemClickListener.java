/*
 * Handles taps on the shadow color swatches: the view with id 0 opens the shadow color picker, and
 * any other id picks a palette color and reapplies the shadow with it.
 */
package com.km.textartlib;

import android.graphics.Color;
import android.view.View;

class ColorItemClickListener implements View.OnClickListener {
        final TextArtLibActivity activity;

        ColorItemClickListener(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            int index = view.getId();
            if (index == 0) {
                activity.showShadowColorPicker();
                return;
            }
            // Ids run one past the palette index because id 0 is the picker, so id 3 reads
            // palette[2]; radius and offsets keep their current values.
            activity.shadowColor = Color.parseColor(activity.palette[index - 1]);
            activity.applyShadow(activity.radiusValue, activity.distanceXValue, activity.distanceYValue, activity.shadowColor);
        }
    }
