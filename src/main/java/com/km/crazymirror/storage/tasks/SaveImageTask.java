/*
 * Writes a bitmap to a new PNG in the gallery folder on a background thread, then on the main
 * thread either asks the media scanner to index the file and names its folder in a toast, or shows
 * a failure toast. doInBackground hands its result to onPostExecute as a File, with null standing
 * for every failure: no bitmap, a stream error or a failed compress.
 */
package com.km.crazymirror.storage.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.km.crazymirror.utils.CutPasteConfig;
import com.km.crazymirror.utils.IoUtils;
import com.km.photo.mirrormania.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a finished picture as a PNG in the gallery folder, has the media scanner index it and
 * tells the user. A null bitmap (nothing made yet) is reported as not saved.
 */
public class SaveImageTask extends AsyncTask<Void, Void, File> {
    private final Activity activity;
    private final Bitmap bitmap;

    public SaveImageTask(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected File doInBackground(Void... params) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(CutPasteConfig.GALLERY_DIR);
        dir.mkdirs();
        // The file is named by the current time in milliseconds, so saves made at different
        // moments get different names.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect; a false return from compress
            // becomes null.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.close(out);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(activity, R.string.msg_unable_to_save, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(activity, activity.getString(R.string.cut_saved_to, file.getParent()), Toast.LENGTH_SHORT).show();
    }
}
