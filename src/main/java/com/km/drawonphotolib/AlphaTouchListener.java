package com.km.drawonphotolib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Maps a vertical touch on the alpha strip to an alpha value, then previews the current colour
 * with that alpha.
 */
class AlphaTouchListener implements View.OnTouchListener {
    final DrawingView owner;

    AlphaTouchListener(DrawingView ambilWarnaDialog) {
        owner = ambilWarnaDialog;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // Reacts only to ACTION_MOVE (2), ACTION_DOWN (0) and ACTION_UP (1); other actions are
        // left unconsumed.
        if (motionevent.getAction() == 2 || motionevent.getAction() == 0
                || motionevent.getAction() == 1) {
            float y = motionevent.getY();
            if (y < 0.0F)
                y = 0.0F;
            if (y > (float) owner.alphaView.getMeasuredHeight())
                y = (float) owner.alphaView.getMeasuredHeight() - 1E-003F;
            // The top is opaque and the bottom is transparent: with height 256, y=0 gives 255 and
            // y=128 gives round(127.5)=128.
            int i = Math.round(255F - 255F
                    / (float) owner.alphaView.getMeasuredHeight() * y);
            owner.setAlpha(i);
            owner.updateAlphaPointer();
            int j = i << 24
                    | owner.getColor() & 0xffffff;
            owner.newColorView.setBackgroundColor(j);
            owner.updateColorDisplay();
            return true;
        } else {
            return false;
        }
    }
}
