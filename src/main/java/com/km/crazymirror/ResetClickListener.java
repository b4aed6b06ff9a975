/*
 * Dialog button handler that clears the erase view's strokes and stored original bitmap, reapplies
 * the effect at the saved position and then closes the dialog.
 */
package com.km.crazymirror;

import android.app.AlertDialog;
import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final EditActivity activity;
	final int position;
	final AlertDialog dialog;
	
	ResetClickListener(EditActivity activity, int position, AlertDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.eraseView.clearStrokes();
        activity.eraseView.setOriginalBmp(null);
        activity.applyEffect(position);
        dialog.dismiss();
	}
}
