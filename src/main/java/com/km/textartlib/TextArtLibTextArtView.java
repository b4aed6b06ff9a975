/*
 * A TextView that draws its text along a circular arc when its curving angle is nonzero and draws
 * as usual otherwise. Alongside that it stores editor state for callers through plain getters and
 * setters: seek bar values, selected font and style positions, a shadow color and an initial font
 * name. Its shadow override also turns on a software layer so the paint's shadow shows on the arc.
 */
package com.km.textartlib;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextArtLibTextArtView extends TextView {
    /**
     * The fields down to initialFontName, except path, are only stored and returned here; drawing
     * never reads them.
     */
    private int curveSeekBarValue;
    private int selectedFontPosition;
    private int selectedStylePosition;
    /**
     * Reused for every curved draw and reset first, so onDraw does not allocate a new path each
     * frame.
     */
    private Path path;
    private int shadowColor;
    private int textSizeSeekBarValue;
    private String initialFontName;

    /**
     * 0 means straight text drawn by TextView; any other value switches onDraw to the arc.
     */
    private int curvingAngle;


    public TextArtLibTextArtView(Context context) {
        super(context);
        // All four constructors set the same defaults, so a new field default has to go in each
        // one.
        this.path = new Path();
        this.curvingAngle = 0;
        this.selectedStylePosition = 0;
        // Opaque green (0xFF00FF00), the same default ColorPrefs uses for the shadow
        // color.
        this.shadowColor = Color.GREEN;
    }

    public TextArtLibTextArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.path = new Path();
        this.curvingAngle = 0;
        this.selectedStylePosition = 0;
        this.shadowColor = Color.GREEN;
    }

    public TextArtLibTextArtView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.path = new Path();
        this.curvingAngle = 0;
        this.selectedStylePosition = 0;
        this.shadowColor = Color.GREEN;
    }


    /**
     * This constructor exists only from API 21 onward, so it may only be called on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextArtLibTextArtView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.path = new Path();
        this.curvingAngle = 0;
        this.selectedStylePosition = 0;
        this.shadowColor = Color.GREEN;
    }

    public int getmShadowColor() {
        return shadowColor;
    }

    public void setmShadowColor(int mShadowColor) {
        this.shadowColor = mShadowColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The curved branch returns without calling super.onDraw, so TextView's own layout,
        // gravity and line breaking are skipped; save and restore keep any canvas state change
        // local.
        if (this.curvingAngle != 0) {
            canvas.save();
            drawCurvedText(canvas, 0.0f, 0.0f, 1.0f);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }


    // Draws the text along an arc whose sweep follows the curving angle.
    private void drawCurvedText(Canvas canvas, float x, float y, float direction) {
        // drawTextOnPath lays out a single run along one path, so line breaks become spaces.
        String text = getText().toString().replace("\n", " ");
        // The arc sweep is the angle plus 6, clamped to just under a full circle so addArc never
        // gets a 360-degree or larger sweep, and kept off 0, which would make the diameter below
        // infinite.
        int sweepAngle = this.curvingAngle + 6;
        if (sweepAngle >= 360) {
            sweepAngle = 359;
        } else if (sweepAngle <= -360) {
            sweepAngle = -359;
        } else if (sweepAngle == 0) {
            sweepAngle = 1;
        }
        float arcLength = getPaint().measureText(text);
        float horizontalOffset = 0.0f;
        // A stroke widens both ends: a width of 200 with stroke 4 becomes 208, and the text starts
        // 4 along the arc.
        if (getPaint().getStrokeWidth() > 0.0f) {
            arcLength += getPaint().getStrokeWidth() * 2.0f;
            horizontalOffset = 0.0f + getPaint().getStrokeWidth();
        }
        // Diameter of the circle whose arc of sweepAngle degrees has that length: width * 360 /
        // |span| / pi. Example: width 314, span 180 gives a diameter of 200.
        float diameter = (float) (arcLength * 360.0f / Math.abs(sweepAngle) / Math.PI);
        // Centers the circle horizontally: view width 400 and diameter 200 give offsetX 99.
        float offsetX = ((float) ((int) x)) + (((float) getWidth()) - 2.0f - diameter) / 2.0f;
        float offsetY = (float) ((int) y);
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        int startAngle;
        // Angles run clockwise from 3 o'clock, so a positive sweep centers the arc on 270, the
        // top, and the text bulges upward; subtracting the negative ascent moves the circle down
        // so the glyph tops stay inside the view.
        if (sweepAngle > 0) {
            startAngle = 270;
            offsetY -= metrics.ascent;
            if (getPaint().getStrokeWidth() > 0.0f) {
                offsetY += getPaint().getStrokeWidth();
            }
        } else {
            // A negative sweep centers the arc on 90, the bottom, which gives a bowl; the circle
            // is raised so its bottom sits at height times direction, less 2 and the descent.
            startAngle = 90;
            offsetY += ((float) getHeight()) * direction - 2.0f - diameter - metrics.descent;
            if (getPaint().getStrokeWidth() > 0.0f) {
                offsetY -= getPaint().getStrokeWidth();
            }
        }
        this.path.reset();
        // The start is the center angle less half the sweep, so the arc is symmetric about it: a
        // sweep of 180 centered at 270 runs from 180 to 360.
        this.path.addArc(new RectF(offsetX, offsetY, offsetX + diameter, offsetY + diameter), startAngle - sweepAngle / 2, (float) sweepAngle);
        // A vertical offset of zero puts the baseline on the arc; horizontalOffset shifts the
        // start along it.
        canvas.drawTextOnPath(text, this.path, horizontalOffset, 0.0f, getPaint());
    }


    public int getCurvingAngle() {
        return this.curvingAngle;
    }

    public void setCurvingAngle(int angle) {
        this.curvingAngle = angle;
    }

    public int getTextSizeSeekBarValue() {
        return textSizeSeekBarValue;
    }

    public void setTextSizeSeekBarValue(int textSizeSeekBarValue) {
        this.textSizeSeekBarValue = textSizeSeekBarValue;
    }

    /**
     * Software layer type is set so the paint's shadow is rendered on the custom path drawing
     * too.
     */
    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        getPaint().setShadowLayer(radius, dx, dy, color);
        // setLayerType exists only from API 11, so older devices get just the paint shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, getPaint());
        }
        invalidate();
        // The super call also stores the values in TextView so its getters and its own drawing
        // match the paint.
        super.setShadowLayer(radius, dx, dy, color);
    }

    public int getCurveseekbarvalue() {
        return curveSeekBarValue;
    }

    public void setCurveseekbarvalue(int curveseekbarvalue) {
        this.curveSeekBarValue = curveseekbarvalue;
    }

    public int getSelectedFontPosition() {
        return selectedFontPosition;
    }

    public void setSelectedFontPosition(int selectedFontPosition) {
        this.selectedFontPosition = selectedFontPosition;
    }

    public int getSelectedStylePosition() {
        return selectedStylePosition;
    }

    public void setSelectedStylePosition(int selectedStylePosition) {
        this.selectedStylePosition = selectedStylePosition;
    }

    public void setInitialFontName(String font){
        this.initialFontName=font;
    }

    public String getInitialFontName(){
        return this.initialFontName;
    }
}
