package com.km.crazymirror;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.crazymirror.sticker.CanvasController;
import com.km.crazymirror.sticker.CanvasController.ActionEvent;
import com.km.crazymirror.sticker.ImageSticker;
import com.km.crazymirror.sticker.Sticker;

import java.util.ArrayList;

/**
 * Canvas of the blend screen. Its stickers are drawn in the order they were added, so the last one
 * is the top image; one finger moves a sticker, two scale and turn it.
 */
public class BlendView extends View implements CanvasController.CutViewListener {
    /**
     * List order is drawing order: index 0 is at the bottom and the last index is the top image.
     */
    private final ArrayList<ImageSticker> stickers = new ArrayList<ImageSticker>();
    private final CanvasController touchController = new CanvasController(this);

    public BlendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(ImageSticker sticker) {
        stickers.add(sticker);
    }

    /**
     * Puts the last-added sticker (current) or every sticker with its top-left corner at origin.
     */
    public void placeSticker(Context context, boolean current, int[] origin) {
        // With current set, the loop starts at the last index. On an empty list that start is -1
        // and nothing runs.
        for (int i = current ? stickers.size() - 1 : 0; i < stickers.size(); i++) {
            stickers.get(i).placeOnScreen(context.getResources(), origin);
        }
    }

    public void setAlphaonTopImage(int alpha) {
        // The seek bar can move before any image has loaded, so an empty list is skipped.
        if (!stickers.isEmpty()) {
            stickers.get(stickers.size() - 1).setAlpha(alpha);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ImageSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchController.onTouchEvent(event);
    }

    @Override
    public Object hitTest(ActionEvent event) {
        // The search runs from the top down, so where stickers overlap the one drawn uppermost is
        // picked.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).containsPoint(event.getX(), event.getY())) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean applyItemAction(Object item, Sticker.ItemVisitor visitor, ActionEvent event) {
        // The view is redrawn only when the transform actually changed.
        boolean moved = ((ImageSticker) item).setTransform(visitor);
        if (moved) {
            invalidate();
        }
        return moved;
    }

    @Override
    public void visitItem(Object item, Sticker.ItemVisitor visitor) {
        ImageSticker sticker = (ImageSticker) item;
        // The single scale passed is the mean of the two axes, so scales of 1.0 and 2.0 give 1.5.
        visitor.set(sticker.getCenterX(), sticker.getCenterY(), true,
                (sticker.getScaleX() + sticker.getScaleY()) / 2.0F, false, sticker.getScaleX(),
                sticker.getScaleY(), true, sticker.getRotation());
    }

    /**
     * The order stays as loaded, so the overlay keeps the seek bar's alpha.
     */
    @Override
    public void bringToFront(Object item, ActionEvent event) {
    }

    @Override
    public void onItemMoved(Object item, ActionEvent event) {
    }
}
