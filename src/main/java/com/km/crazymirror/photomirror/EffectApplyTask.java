/*
 * Runs the selected filter over the shared source bitmap off the UI thread and shows a progress
 * dialog while it works. The result replaces the mirror view's original bitmap; with no result the
 * screen reports it and closes.
 */
package com.km.crazymirror.photomirror;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.km.photo.mirrormania.R;

class EffectApplyTask extends AsyncTask<Void, Void, Bitmap> {
    final PhotoMirrorEffectScreen screen;

    EffectApplyTask(PhotoMirrorEffectScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    protected Bitmap doInBackground(Void... v) {
        return applyEffect(v);
    }

    /**
     * This method applies effect on main image
     */
    protected Bitmap applyEffect(Void... v) {
        Bitmap output = null;
        // A null static source bitmap skips filtering and returns null, which onEffectApplied
        // treats as a failure.
        if (PhotoMirrorEffectScreen.sourceBitmap != null) {
            screen.screenFilter.setImage(PhotoMirrorEffectScreen.sourceBitmap);
            output = screen.screenFilter.applyEffect(screen.selectedFilter);
        }
        return output;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onEffectApplied(result);
    }

    /**
     * This method is being called when applying filter gets done.
     */

    protected void onEffectApplied(Bitmap result) {
        // Dismissed before branching so neither outcome leaves the dialog on screen.
        screen.progressDialog.dismiss();
        if (result != null) {
            screen.mirrorView.setOriginalBitmap(result);
            screen.mirrorView.toggleMirrorType();
            System.gc();
        } else {
            Toast.makeText(screen, R.string.effect_return_no_result, Toast.LENGTH_SHORT).show();
            // Finishing ends the screen, since there is no image to edit.
            screen.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        screen.progressDialog.setMessage(screen.getString(R.string.applying_effect));
        screen.progressDialog.show();
    }
}
