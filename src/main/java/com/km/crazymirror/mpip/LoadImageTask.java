/*
 * Decodes the image at screen.imagePath in the background behind a spinner, fits it to the
 * display, and shows it in the mirror view. It then starts the screen's BlurTask on that image. A
 * failed load ends in a toast and the screen closing.
 */
package com.km.crazymirror.mpip;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.km.drawonphotolib.brushstyles.BitmapScaler;
import com.km.photo.mirrormania.R;

class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {

	/* -----------------------------------------------------------------------------------------------------------------
	 * Private properties
	 */

	ProgressDialog progressDialog;
	final PIPMirrorEffectScreen screen;

	/* -----------------------------------------------------------------------------------------------------------------
	 * Constructor
	 */

	LoadImageTask(PIPMirrorEffectScreen screen) {
		this.screen = screen;
	}

	/* -----------------------------------------------------------------------------------------------------------------
	 * Worker
	 */

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadImage(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is created here, and showResult dismisses it; AsyncTask runs onPreExecute
		// before onPostExecute, so the dialog is set by the time it is dismissed.
		progressDialog = new ProgressDialog(screen);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(screen.getString(R.string.message_loading));
		progressDialog.show();
	}

	/* -----------------------------------------------------------------------------------------------------------------
	 * Custom methods
	 */

	protected Bitmap loadImage(String... params) {
		// The varargs are ignored, and the path comes from the screen. Any exception is printed
		// and becomes a null result, which showResult treats as a failed load.
		try {
			return screen.loadScaledBitmap(screen.imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void showResult(Bitmap result) {
		progressDialog.dismiss();

		if (result != null) {
			// Set the image source
			result = BitmapScaler.scaleBitmap(result, screen.displaySize.x, screen.displaySize.y,
					BitmapScaler.ScaleMode.FIT);
			// The bitmap scaled to displaySize in FIT mode becomes both the shown image and
			// blurBitmap, which ApplyEffectTask later filters.
			screen.mirrorView.setOriginalBitmap(result);

			// Prepare the blur image
			screen.blurBitmap = result;

			// Apply Filter
			screen.new BlurTask().execute();
		} else {
			Toast.makeText(screen, screen.getString(R.string.unable_to_load), Toast.LENGTH_LONG)
					.show();
			screen.finish();
		}
	}

}
