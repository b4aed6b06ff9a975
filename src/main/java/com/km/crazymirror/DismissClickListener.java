/*
 * Dialog button handler that only dismisses its dialog; the activity reference is kept but the
 * click never reads it.
 */
package com.km.crazymirror;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CutActivity activity;
	final AlertDialog dialog;
	
	DismissClickListener(CutActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
