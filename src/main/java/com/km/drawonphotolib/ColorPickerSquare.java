/*
 * Paints a saturation/brightness square for the hue held in hsv, rebuilding its gradients on each
 * draw so they follow the view size. setHue stores the hue and asks for a redraw.
 */
package com.km.drawonphotolib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation/brightness square of one hue: saturation grows to the right, brightness upward.
 */
public class ColorPickerSquare extends View {
    private final Paint paint = new Paint();
    /**
     * Saturation and value stay at 1, so HSVToColor gives the pure hue.
     */
    private final float[] hsv = {0f, 1f, 1f};

    public ColorPickerSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Shader brightness = new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0, 0, getWidth(), 0, Color.WHITE, Color.HSVToColor(hsv), Shader.TileMode.CLAMP);
        // Multiplying the two gradients makes the top-left white, the top-right the pure hue, and
        // the whole bottom edge black.
        paint.setShader(new ComposeShader(brightness, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
