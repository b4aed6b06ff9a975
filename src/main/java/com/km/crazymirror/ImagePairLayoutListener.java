/*
 * Waits for the blend canvas's first layout, then loads the two images whose paths come in the
 * launching intent, the first as the base and the second as the overlay. Without an intent it
 * shows a warning and closes the activity.
 */
package com.km.crazymirror;

import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.km.photo.mirrormania.R;

class ImagePairLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BlendActivity activity;

    ImagePairLayoutListener(BlendActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onGlobalLayout() {

        //noinspection deprecation
        activity.canvasView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        if(activity.getIntent()!=null) {

            // The list must hold at least two paths; a missing extra gives null, and a shorter
            // list makes the get calls below throw.
            activity.imagePaths=activity.getIntent().getStringArrayListExtra("arrayImage");

            activity.loadBaseImage(activity.imagePaths.get(0));
            activity.loadOverlayImage(activity.imagePaths.get(1));
        }
        else
        {

            Toast.makeText(activity,activity.getString(R.string.saved_warning_msg), Toast.LENGTH_LONG).show();
            activity.finish();
        }


    }
}
