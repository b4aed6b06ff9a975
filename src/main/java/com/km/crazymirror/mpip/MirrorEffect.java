/*
 * Common contract for the mirror renderers that PipMirrorController swaps between; the controller
 * reads getIndex and getFrame before release so that the replacement can keep them.
 */
package com.km.crazymirror.mpip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.km.crazymirror.photomirror.MirrorStyle;

public interface MirrorEffect {

    public void draw(Canvas canvas);

    public void onTouchEvent(MotionEvent event);
    
    public void setScale(float scale);
    
    public void setIndex(int index);
    
    public void setFrame(MirrorStyle style);
    
    public MirrorStyle getFrame();
    
    public int getIndex();
    
    public void release();
    
}
