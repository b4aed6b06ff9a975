package com.km.crazymirror.photomirror;

import android.graphics.Bitmap;
import android.view.View;

import com.km.gallerywithstickerlibrary.sticker.LoadingProgressDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MirrorImageLoadListener implements ImageLoadingListener {
    private LoadingProgressDialog progress;

    final PhotoMirrorEffectScreen screen;

    MirrorImageLoadListener(PhotoMirrorEffectScreen v) {
        screen = v;
    }

    /**
     * The dialog is created when loading starts; the other callbacks assume it exists.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
        progress = new LoadingProgressDialog(screen);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        progress.dismiss();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        // The image is handed on before the dialog is dismissed.
        screen.onImageLoaded(loadedImage);
        progress.dismiss();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        progress.dismiss();
    }
}
