/*
 * Keeps the activity's text in step with the input field: on each change it copies the field's
 * full contents into defaultText and asks the activity to refresh the preview.
 */
package com.km.textartlib;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
        final TextArtLibActivity activity;

        TextChangeWatcher(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The whole field is reread rather than the changed range in s, so defaultText always
            // holds the full current text.
            String value = activity.inputField.getText().toString();
            if (value != null) {
                activity.defaultText = value;
            }
            activity.updatePreviewText();
        }
    }
