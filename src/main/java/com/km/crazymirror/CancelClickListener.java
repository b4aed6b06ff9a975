/*
 * Click handler for a dialog button that only dismisses the given dialog; the stored activity is
 * never read here.
 */
package com.km.crazymirror;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final EditActivity activity;
	final AlertDialog dialog;
	
	CancelClickListener(EditActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
