/*
 * Draws the fitted picture through CropDrawView, then the crop window over it. Touch down and move
 * events go to that window. The screen only redraws after a move.
 */
package com.km.crazymirror.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The crop picture with its crop window drawn over it; touches move or resize the window.
 */
public class CropImageView extends CropDrawView {
    CropWindow cropWindow;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCropWindow(CropWindow window) {
        cropWindow = window;
        // Redraws at once so a new window shows without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropWindow != null) {
            cropWindow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a window the down event is not consumed, so this view gets no further events of
        // that gesture.
        if (cropWindow == null) {
            return false;
        }
        // Down picks the drag mode from where it lands. Move applies it. Up and other actions are
        // consumed but change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cropWindow.startTouch(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            cropWindow.moveTouch(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }
}
