/*
 * Runs the selected filter over the screen's blurBitmap off the main thread and then hands the
 * result to the mirror view. The saving dialog is shown in onPreExecute and dismissed in
 * showResult, and both run on the main thread around the background work. A null result closes the
 * screen instead, and a missing blurBitmap also gives a null result.
 */
package com.km.crazymirror.mpip;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.km.photo.mirrormania.R;

class ApplyEffectTask extends AsyncTask<Void, Void, Bitmap> {

	/* -----------------------------------------------------------------------------------------------------------------
	 * Constructor
	 */

	final PIPMirrorEffectScreen screen;

	ApplyEffectTask(PIPMirrorEffectScreen screen) {
		this.screen = screen;
	}

	/* -----------------------------------------------------------------------------------------------------------------
	 * Workers
	 */

	@Override
	protected Bitmap doInBackground(Void... params) {
		return applyEffect(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		screen.savingDialog.show();
	}

	/* -----------------------------------------------------------------------------------------------------------------
	 * Custom methods
	 */

	protected Bitmap applyEffect(Void... params) {
		// blurBitmap is set only after LoadImageTask has a decoded image; returning null here
		// sends showResult to the toast-and-finish branch.
		if (screen.blurBitmap != null) {
			screen.filterHelper.setImage(screen.blurBitmap);
			return screen.filterHelper.applyEffect(screen.selectedFilter);
		} else {
			return null;
		}
	}

	protected void showResult(Bitmap result) {
		// The dialog is dismissed before the result is checked, so it closes on both outcomes.
		screen.savingDialog.dismiss();

		if (result != null) {
			screen.mirrorView.setOriginalBitmap(result);
			screen.mirrorView.switchMirrorType();

			// Save memory space
			System.gc();
		} else {
			Toast.makeText(screen, screen.getString(R.string.effect_return_no_result),
					Toast.LENGTH_SHORT).show();
			screen.finish();
		}
	}

}
