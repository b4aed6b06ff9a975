/*
 * Builds a mirrored thumbnail from MirrorAssets.previewBitmap in the background, using the given
 * mode, alpha and style, and stores it in MirrorAssets.thumbBitmap. On the UI thread it then shows
 * that bitmap in the mirror view, dismisses the loading dialog and notifies the context through
 * OnFinishedListener.
 */
package com.km.crazymirror.photomirror;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.km.crazymirror.utils.LoadingDialog;

/**
 * apply mirror effect on mirror. here it creates bitmap with mirror effect
 */
public class MirrorApplyTask extends AsyncTask<String, String, String> {

    private MirrorView view;
    private Context context;
    private MirrorMode mode;
    private LoadingDialog loadingDialog;
    OnFinishedListener listener;
    Resources resources;
    private int alpha;
    private MirrorStyle style;

    /**
     * Constructor
     */
    public MirrorApplyTask(MirrorView view, Context context, MirrorMode mode, int alpha, MirrorStyle style) {
        this.view = view;
        this.context = context;
        this.mode = mode;
        this.alpha = alpha;
        this.style = style;
        this.resources = this.context.getResources();
        // The context is cast here, so it must implement OnFinishedListener or construction throws
        // ClassCastException. The same context must also be an Activity for the loading dialog.
        listener = (OnFinishedListener) this.context;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog((Activity) context);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        return applyMirror(params);
    }


    protected String applyMirror(String... params) {
        // Only LEFT, RIGHT, TOP and BOTTOM produce a bitmap; any other mode leaves thumbBitmap as
        // it was, and onMirrorDone then shows that earlier value.
        if (mode.equals(MirrorMode.LEFT)) {
            MirrorAssets.thumbBitmap = BitmapFilters.mirrorLeft(MirrorAssets.previewBitmap, this.alpha, style, resources);
        } else if (mode.equals(MirrorMode.RIGHT)) {
            MirrorAssets.thumbBitmap = BitmapFilters.mirrorRight(MirrorAssets.previewBitmap, this.alpha, style, resources);
        } else if (mode.equals(MirrorMode.TOP)) {
            MirrorAssets.thumbBitmap = BitmapFilters.mirrorTop(MirrorAssets.previewBitmap, this.alpha, style, resources);
        } else if (mode.equals(MirrorMode.BOTTOM)) {
            MirrorAssets.thumbBitmap = BitmapFilters.mirrorBottom(MirrorAssets.previewBitmap, this.alpha, style, resources);
        }

        // The result is unused; the output travels through the static thumbBitmap field.
        return null;
    }


    @Override
    protected void onPostExecute(String res) {

        onMirrorDone(res);
    }


    /**
     * This method is being called when the mirrored bitmap is ready.
     */
    protected void onMirrorDone(String result) {
        view.setOriginalBitmap(MirrorAssets.thumbBitmap);
        view.invalidate();
        loadingDialog.dismissDialog();
        // The listener runs after the view holds the new bitmap and the dialog is gone.
        listener.onFinished();
        super.onPostExecute(result);
    }

    public interface OnFinishedListener {
        public void onFinished();
    }
}
