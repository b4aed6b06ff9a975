/*
 * Decodes one image path with CutActivity.decodeBitmap on a background thread behind a spinner
 * dialog, then shows the bitmap in the activity's cutView. Any exception during decoding is
 * printed and becomes a null result, which showBitmap reports with a toast before finishing the
 * activity.
 */
package com.km.crazymirror;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.km.photo.mirrormania.R;

class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
	final CutActivity activity;
	ProgressDialog progressDialog;
	
	LoadBitmapTask(CutActivity activity) {
		super();
		this.activity = activity;
	}
	
    @Override
    protected Bitmap doInBackground(String... paths) {
    	Bitmap bm = null;
    	try {
    		// Only the first path is read; an empty argument array throws inside the try, so it
    		// also ends as a null result.
    		bm = activity.decodeBitmap(paths[0]);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return bm;
    }
    
    @Override
    protected void onPostExecute(Bitmap bm) {
    	showBitmap(bm);
    }

    @Override
    protected void onPreExecute() {
    	progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.message_loading));
        progressDialog.show();
    }
    
	protected void showBitmap(Bitmap bm) {
    	progressDialog.dismiss();
    	if (bm != null) {
    		activity.cutView.setSourceBitmap(bm);
	    	activity.cutView.invalidate();
    	} else {
    		Toast.makeText(activity, activity.getString(R.string.unable_to_load), Toast.LENGTH_LONG).show();
    		activity.finish();
    	}
	}
    
}
