package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A frosted veil: a wide, strongly blurred, half-transparent white band over the picture. The
 * picked colour is not used. The view size is taken as the callers give it; the veil needs none.
 */
public class BlurStroke extends BrushDrawingObject {

    public BlurStroke(int width, int height) {
    }

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // A fixed half-transparent white; the brush colour and its alpha play no part.
        paint.setColor(Color.argb(128, 255, 255, 255));
        // The band is twice the size wide, blurred by the size: size 10 gives a 20 px band with a
        // 10 px blur.
        paint.setStrokeWidth(getSize() * 2f);
        // The radius is kept at 1 or more because BlurMaskFilter needs a positive radius.
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1, getSize()), BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, paint);
    }
}
