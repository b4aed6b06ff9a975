package com.km.crazymirror.photomirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Interface implemented by the mirror layouts
 */
public interface MirrorLayer {

    /**
     * release resource
     */
    public void release();

    /**
     * draw the layer
     */
    public void draw(Canvas canvas);

    /**
     * handle a touch event
     */
    public void onTouch(MotionEvent event);

    /**
     * set mirror image style
     */
    public void setStyle(MirrorStyle style);

    /**
     * get mirror image style
     */
    public MirrorStyle getStyle();

    /**
     * get alpha
     */
    public int getAlpha();

    /**
     * Alpha
     */
    public void setAlpha(int alpha);

    /**
     * set bitmap
     */
    public void setBitmap(Bitmap bitmap);
}
