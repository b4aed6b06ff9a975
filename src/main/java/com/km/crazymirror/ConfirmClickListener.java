/*
 * Dialog button handler that removes the stored item from the activity's cutView and then
 * dismisses the dialog holding the button.
 */
package com.km.crazymirror;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final CutActivity activity;
	final AlertDialog dialog;
	final Object item;
	
	ConfirmClickListener(CutActivity activity, Object item, AlertDialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.cutView.removeItem(item);
		dialog.dismiss();
	}
}
