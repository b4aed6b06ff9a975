/*
 * Loads one image file off the UI thread and adds it to the blend canvas as a centred sticker.
 * onPreExecute shows a spinner that cannot be cancelled. doInBackground decodes the first path,
 * sampled toward the activity's target width and height. onPostExecute dismisses the spinner,
 * scales the bitmap to fit the canvas, places it in the middle and reapplies the activity's
 * current alpha. A failed decode shows an error toast and closes the activity.
 */
package com.km.crazymirror;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.km.crazymirror.sticker.ImageSticker;
import com.km.crazymirror.utils.BitmapUtils;
import com.km.drawonphotolib.brushstyles.BitmapScaler;
import com.km.photo.mirrormania.R;

class BlendFilterLoadTask extends AsyncTask {
    ProgressDialog progressDialog;
    final BlendActivity activity;

    BlendFilterLoadTask(BlendActivity activity) {
        super();
        this.activity=activity;

    }

    @Override
    protected Object doInBackground(Object[] path) {
        return loadBitmap((String[])path);
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        showBitmap((Bitmap)bitmap);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.message_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    protected Bitmap loadBitmap(String... urls) {
        Bitmap bitmap;
        try {

            // Only urls[0] is read. Any exception becomes a null result, which showBitmap treats
            // as a failed load.
            bitmap = BitmapUtils.decodeSampledFile(urls[0],activity.targetWidth, activity.targetHeight);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    protected void showBitmap(Bitmap result) {
        // Dismissed before the branch so the spinner closes on both the success and the failure
        // path.
        progressDialog.dismiss();
        if (result != null) {
            // FIT scaling uses the canvas size, so the canvas must already be laid out with a
            // nonzero width and height when the task finishes.
            Bitmap overlay = BitmapScaler.scaleBitmap(result,  activity.canvasView.getWidth(),  activity.canvasView.getHeight(), BitmapScaler.ScaleMode.FIT);

            // Create the sticker

            ImageSticker sticker = new ImageSticker(overlay, activity.getResources());
            // add the sticker to the canvas

            activity.canvasView.addSticker(sticker);
            // center sticker on canvas
            final int[] origin = { activity.canvasView.getWidth() / 2 - overlay.getWidth() / 2, activity.canvasView.getHeight() / 2 - overlay.getHeight() / 2 };
            // display sticker at centre

            activity.canvasView.placeSticker(activity, true, origin);
            // Applies the alpha the seek bar last stored, so the new sticker matches the slider's
            // current position.
            activity.canvasView.setAlphaonTopImage(activity.alpha);
            activity.canvasView.invalidate();

        } else {
            Toast.makeText(activity, activity.getString(R.string.unable_to_load), Toast.LENGTH_LONG).show();
            // Without a decoded image there is nothing to blend, so the screen is closed after the
            // toast.
            activity.finish();
        }
    }
}
