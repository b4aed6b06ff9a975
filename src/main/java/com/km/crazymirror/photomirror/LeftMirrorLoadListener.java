/*
 * Waits for the mirror view's first layout, then fits the static source bitmap to the view's size
 * and shows it with a left two-way mirror. When a preview bitmap exists, it also starts a
 * MirrorApplyTask for the left mirror. Without a source bitmap the screen closes.
 */
package com.km.crazymirror.photomirror;

import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.km.drawonphotolib.brushstyles.BitmapScaler;
import com.km.photo.mirrormania.R;

class LeftMirrorLoadListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    final PhotoMirrorEffectScreen screen;

    LeftMirrorLoadListener(PhotoMirrorEffectScreen screen) {
        this.screen = screen;
    }

    /**
     * Runs once after layout so the mirror view's width and height are known before the source is
     * scaled to fit.
     */
    @Override
    public void onGlobalLayout() {
        screen.mirrorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int maxWidth = screen.mirrorView.getWidth();
        int maxHeight = screen.mirrorView.getHeight();

        if (PhotoMirrorEffectScreen.sourceBitmap != null) {
            // The fitted copy replaces the static field, so EffectApplyTask and other readers see
            // the scaled bitmap from here on.
            PhotoMirrorEffectScreen.sourceBitmap = BitmapScaler.scaleBitmap(PhotoMirrorEffectScreen.sourceBitmap,
                    maxWidth, maxHeight, BitmapScaler.ScaleMode.FIT);
            screen.mirrorView.setOriginalBitmap(PhotoMirrorEffectScreen.sourceBitmap);
            screen.mirrorView.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR);
            // MirrorApplyTask mirrors MirrorAssets.previewBitmap, so the task starts only when
            // that bitmap exists.
            if (MirrorAssets.previewBitmap != null) {
                new MirrorApplyTask(screen.mirrorView, screen, MirrorMode.LEFT, 204, MirrorStyle.NORMAL).
                        execute("");
            }
        } else {
            Toast.makeText(screen, R.string.unable_to_load_bitmap, Toast.LENGTH_SHORT).show();
            screen.finish();
        }
    }
}
