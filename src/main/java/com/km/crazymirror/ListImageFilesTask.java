/*
 * Lists the files under CutPasteConfig.CUT_DIR on a background thread while a non-cancelable
 * spinner dialog is shown, then hands the sorted list to the activity. onPreExecute builds and
 * shows the dialog on the UI thread, doInBackground calls listImageFiles, and onPostExecute passes
 * the result to showFileList. showFileList calls buildPasteItems and then dismisses the dialog.
 * The paths arguments are passed along but the listing ignores them.
 */
package com.km.crazymirror;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.km.crazymirror.utils.CutPasteConfig;
import com.km.crazymirror.utils.FileDateComparator;
import com.km.crazymirror.utils.TimedLabel;
import com.km.photo.mirrormania.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class ListImageFilesTask extends AsyncTask<String, Void, ArrayList<TimedLabel>> {
	final CutActivity activity;
	ProgressDialog progressDialog;
	
	ListImageFilesTask(CutActivity activity) {
		super();
		this.activity = activity;
	}
	
    @Override
    protected ArrayList<TimedLabel> doInBackground(String... paths) {
        return listImageFiles(paths);
    }
    
    @Override
    protected void onPostExecute(ArrayList<TimedLabel> result) {
    	showFileList(result);
    }

    @Override
    protected void onPreExecute() {
    	progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.message_loading));
        progressDialog.show();
    }
    
    protected ArrayList<TimedLabel> listImageFiles(String... paths) {		
    	ArrayList<TimedLabel> fileList = new ArrayList<TimedLabel>();
		// Each entry becomes a TimedLabel holding the file's absolute path and last-modified time;
		// subdirectories are skipped, and a missing directory yields an empty list.
		File path = new File(CutPasteConfig.CUT_DIR);
		if (path.exists()) {

			// listFiles can return null when the path is not a readable directory; the list then
			// stays empty.
			File[] files = path.listFiles();
			for(int i = 0; files != null && i< files.length; i++)
			{
				if(files[i].isFile()) {
					TimedLabel lbl = new TimedLabel();
					lbl.setTimestamp(files[i].lastModified());
					lbl.setLabel(files[i].getAbsolutePath());
					fileList.add(lbl);
				}
			}	
		}
		// The order comes from FileDateComparator; an empty list is still sorted and returned, so
		// this method never returns null.
		Collections.sort(fileList, new FileDateComparator());
    	return fileList;
	}
	
    protected void showFileList(ArrayList<TimedLabel> fileList) {
    	if (fileList != null)
    		activity.buildPasteItems(fileList);
    	// The guard covers a dialog that was never created or is no longer showing.
    	if (progressDialog != null && progressDialog.isShowing())
    		progressDialog.dismiss();
    	super.onPostExecute(fileList);
	}
}
