/*
 * On confirm, takes the color from the shadow color picker, saves it as the shadow color and
 * reapplies the shadow to the preview with that color.
 */
package com.km.textartlib;

import android.content.DialogInterface;

import com.km.colorpickerview.dialog.ColorPickerDialog;

class ShadowColorDialogListener implements DialogInterface.OnClickListener {
        final TextArtLibActivity activity;
        final ColorPickerDialog colorPicker;

        ShadowColorDialogListener(TextArtLibActivity activity, ColorPickerDialog colorPicker) {
            this.activity = activity;
            this.colorPicker = colorPicker;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.shadowColor = this.colorPicker.getColor();
            ColorPrefs.saveShadowColor(activity.context, activity.shadowColor);
            activity.previewView.getPaint().setShader(null);
            // Radius and x/y distances keep their current values; only the color changes.
            activity.applyShadow(activity.radiusValue, activity.distanceXValue, activity.distanceYValue, activity.shadowColor);
        }
    }
