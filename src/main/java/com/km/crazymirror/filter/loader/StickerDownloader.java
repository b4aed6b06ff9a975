/*
 * loadStickerList and download share one folder under the app's files directory. loadStickerList
 * reads that folder directly on the caller's thread. download runs on an AsyncTask and first reads
 * the whole name list from the list address. It then fetches each name from that same address with
 * the name appended, reporting progress after each one. Its end callbacks arrive on the main
 * thread through onPostExecute.
 */
package com.km.crazymirror.filter.loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.km.crazymirror.utils.IoUtils;
import com.km.photo.mirrormania.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches the filter asset files from the server (R.string.filter_asset_server_url lists their
 * names, one a line) into a private folder, and lists what that folder holds.
 */
public class StickerDownloader {

    /**
     * download calls startLoading on the caller's thread before the task starts. It calls
     * onProgress and then exactly one of onStickersLoaded or onLoadFailed from the task's
     * main-thread callbacks.
     */
    public interface StickerListener {
        void startLoading();

        void onStickersLoaded(String drawableDirectoryPath);

        void onProgress(int percent);

        void onLoadFailed();
    }

    /** The downloaded asset files in name order, or null when none were downloaded. */
    public File[] loadStickerList(Context context) {
        File[] files = getFolder(context).listFiles();
        // listFiles gives null when the folder is missing or unreadable; an empty folder is also
        // reported as null.
        if (files == null || files.length == 0) {
            return null;
        }
        // File sorts by pathname, and every file shares the same folder, so this is name order.
        Arrays.sort(files);
        return files;
    }

    /**
     * Downloads every asset the server lists, in the background; files already stored are kept
     * unless replaceExisting. The listener hears of the start, the progress and the end or failure.
     */
    public void download(Activity activity, final StickerListener listener, final boolean replaceExisting) {
        final String address = activity.getString(R.string.filter_asset_server_url);
        final File folder = getFolder(activity);
        listener.startLoading();
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    List<String> names = new ArrayList<>();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            new URL(address).openStream(), StandardCharsets.UTF_8));
                    try {
                        // Every line, blank ones included, is taken as a name.
                        for (String line; (line = reader.readLine()) != null; ) {
                            names.add(line);
                        }
                    } finally {
                        IoUtils.close(reader);
                    }
                    // Created only after the list was read, so a failed list fetch creates no
                    // folder.
                    folder.mkdirs();
                    for (int i = 0; i < names.size(); i++) {
                        File file = new File(folder, names.get(i));
                        if (replaceExisting || !file.exists()) {
                            // The file's address is the list address with the name appended as is.
                            copy(new URL(address + names.get(i)), file);
                        }
                        // Counts every name, fetched or skipped; with 3 names it reports 33, 66,
                        // 100. The multiply comes first so 1 × 100 / 3 is 33, not 0. An empty list
                        // skips the loop, so nothing divides by zero.
                        publishProgress((i + 1) * 100 / names.size());
                    }
                    return true;
                } catch (IOException e) {
                    // A failure in the list or any file ends the whole run as failed, but files
                    // already written stay in the folder.
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... percent) {
                listener.onProgress(percent[0]);
            }

            @Override
            protected void onPostExecute(Boolean done) {
                if (done) {
                    listener.onStickersLoaded(folder.getPath());
                } else {
                    listener.onLoadFailed();
                }
            }
        }.execute();
    }

    private static void copy(URL url, File file) throws IOException {
        InputStream in = url.openStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Only count bytes are written each time, since a read may fill less than the
            // 8192-byte buffer.
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }

    private static File getFolder(Context context) {
        // The same path is handed to onStickersLoaded, so callers read the files from here.
        return new File(context.getFilesDir(), "filter_assets");
    }
}
