/*
 * On the dialog's confirm button, takes the picked color, persists it as the saved text color and
 * paints the preview with it, dropping any texture shader so the solid color shows.
 */
package com.km.textartlib;

import android.content.DialogInterface;

import com.km.colorpickerview.dialog.ColorPickerDialog;

class ColorPickerDialogListener implements DialogInterface.OnClickListener {
        final TextArtLibActivity activity;
        final ColorPickerDialog colorPicker;

        ColorPickerDialogListener(TextArtLibActivity activity, ColorPickerDialog colorPicker) {
            this.activity = activity;
            this.colorPicker = colorPicker;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            int col = this.colorPicker.getColor();
            ColorPrefs.saveColor(activity.context, col);
            activity.previewView.getPaint().setShader(null);
            activity.previewView.getPaint().setColor(col);
            activity.previewView.invalidate();
            activity.previewView.setTextColor(col);
        }
    }
