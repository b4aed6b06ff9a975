/*
 * Implements Universal Image Loader's ImageLoadingListener with four empty callbacks, so no load
 * event changes any view. The AdvancedImageDisplayScreen passed to the constructor is kept in a
 * field, but none of the callbacks read it.
 */
package com.km.crazymirror;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading callbacks for AdvancedImageDisplayScreen; every event is ignored.
 */
class ImageLoadListener implements ImageLoadingListener {

    final AdvancedImageDisplayScreen screen;

    ImageLoadListener(AdvancedImageDisplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
