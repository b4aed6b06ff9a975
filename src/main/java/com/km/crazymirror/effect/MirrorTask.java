/*
 * Applies one of four mirror flips to BitmapHolder.sharedBitmap off the main thread, showing a
 * progress dialog that cannot be cancelled. The background step replaces sharedBitmap with
 * BitmapTransform's result for LEFT, RIGHT, TOP or BOTTOM and leaves it unchanged for any other
 * mode. Back on the main thread, the bitmap is published to CutPasteConfig.trimmedBitmap and, when
 * one was given, to the EraseView. sharedBitmap must hold the source bitmap before execute is
 * called.
 */
package com.km.crazymirror.effect;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.km.crazymirror.EraseView;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

public class MirrorTask extends AsyncTask<String, Integer, String> {
    private MirrorType mode;
    private EraseView eraseView;
    private Context context;
    private ProgressDialog progressDialog;

    public MirrorTask(EraseView eraseView, Context context, MirrorType mode) {

        this.eraseView = eraseView;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.applying_effect));
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... Params) {
        return applyMirror(Params);
    }

    /**
     * The result travels through BitmapHolder.sharedBitmap rather than the returned value, which
     * is always null.
     */
    protected String applyMirror(String... Params) {

        if (mode.equals(MirrorType.LEFT)) {

            BitmapHolder.sharedBitmap = BitmapTransform.mirrorLeft(BitmapHolder.sharedBitmap);

        } else if (mode.equals(MirrorType.RIGHT)) {

            BitmapHolder.sharedBitmap = BitmapTransform.mirrorRight(BitmapHolder.sharedBitmap);

        } else if (mode.equals(MirrorType.TOP)) {

            BitmapHolder.sharedBitmap = BitmapTransform.mirrorTop(BitmapHolder.sharedBitmap);

        } else if (mode.equals(MirrorType.BOTTOM)) {

            BitmapHolder.sharedBitmap = BitmapTransform.mirrorBottom(BitmapHolder.sharedBitmap);

        }

        return null;
    }

    protected void showResult(String result) {

        // Falls back to CutPasteConfig.croppedBitmap when no usable bitmap is left, that is, when
        // it is null or already recycled.
        if (BitmapHolder.sharedBitmap == null || BitmapHolder.sharedBitmap.isRecycled()) {
            BitmapHolder.sharedBitmap = CutPasteConfig.croppedBitmap;
        }

        if (eraseView != null) {
            CutPasteConfig.trimmedBitmap = BitmapHolder.sharedBitmap;
            eraseView.setEffectBitmap(CutPasteConfig.trimmedBitmap);
        } else {
            CutPasteConfig.trimmedBitmap = BitmapHolder.sharedBitmap;
        }
        // The dialog opened in onPreExecute closes only here, after the bitmap has been handed
        // over.
        progressDialog.dismiss();

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }
}
