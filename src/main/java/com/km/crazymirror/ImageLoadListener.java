package com.km.crazymirror;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b;
import com.c.a.b.f.a;

/**
 * Image loading callbacks for AdvancedImageDisplayScreen; every event is ignored.
 */
class ImageLoadListener implements a {

    /**
     * Held but unused, since every callback below does nothing.
     */
    final AdvancedImageDisplayScreen screen;

    ImageLoadListener(AdvancedImageDisplayScreen screen) {
        this.screen = screen;
    }

    /**
     * All four loader callbacks are no-ops, so image start, completion, failure and cancel leave
     * the screen unchanged.
     */
    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void a(String imageUri, View view, b failReason) {

    }

    @Override
    public void b(String imageUri, View view) {

    }
}
