/*
 * Shows a loading dialog while the image loader fetches a picture and hands a loaded bitmap to the
 * screen's onImageLoaded. Failure and cancellation only close the dialog.
 */
package com.km.crazymirror.photomirror;

import android.graphics.Bitmap;
import android.view.View;

import com.km.crazymirror.utils.LoadingDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MirrorImageLoadListener implements ImageLoadingListener {
    private LoadingDialog progress;

    final PhotoMirrorEffectScreen screen;

    MirrorImageLoadListener(PhotoMirrorEffectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progress = new LoadingDialog(screen);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // progress is assigned only in onLoadingStarted, so the other callbacks rely on it having
        // run first.
        progress.dismissDialog();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        screen.onImageLoaded(loadedImage);
        progress.dismissDialog();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        progress.dismissDialog();
    }
}
