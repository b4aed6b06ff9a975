package com.km.crazymirror.photomirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import com.km.photo.mirrormania.R;

/**
 * Controller which handles layers
 */
public class MirrorController {

    private MirrorType type = MirrorType.MIRROR_TYPE_TWO;
    private FourMirrorLayout.FourMirrorSide fourMirrorType = FourMirrorLayout.FourMirrorSide.FOUR_MIRROR_INVERTED;
    private TwoMirrorLayout.TwoMirrorSide twoMirrorType = TwoMirrorLayout.TwoMirrorSide.BOTTOM_MIRROR;
    private MirrorLayer layer;
    private Context context;
    private int width;
    private int height;
    private Bitmap bitmap;

    /**
     * Constructor
     */
    public MirrorController(Context context, Bitmap bitmap, MirrorType type, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.type = type;
        this.bitmap = bitmap;
    }

    /**
     * Get mirror Type
     */
    public TwoMirrorLayout.TwoMirrorSide getTwoMirrorType() {
        return twoMirrorType;
    }

    /**
     * Set mirror type
     */
    public void setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide twoMirrorType) {
        // The side must be stored before setMirrorType(), which reads it when building the layer.
        this.twoMirrorType = twoMirrorType;
        type = MirrorType.MIRROR_TYPE_TWO;
        setMirrorType(MirrorType.MIRROR_TYPE_TWO);
    }

    /**
     * Get 4 mirror type
     */
    public FourMirrorLayout.FourMirrorSide getFourMirrorType() {
        return fourMirrorType;
    }

    /**
     * set four mirror type
     */
    public void setFourMirrorType(FourMirrorLayout.FourMirrorSide fourMirrorType) {
        this.type = MirrorType.MIRROR_TYPE_FOUR;
        this.fourMirrorType = fourMirrorType;
        setMirrorType(MirrorType.MIRROR_TYPE_FOUR);
    }

    /**
     * Dispatches touch event to layer
     */
    public void onTouch(MotionEvent event) {
        if (layer != null) {
            layer.onTouch(event);
        }
    }

    /**
     * Draw layer
     */
    public void draw(Canvas canvas) {
        if (layer != null) {
            layer.draw(canvas);
        }
    }

    /**
     * get mirror type
     */
    public MirrorType getType() {
        return type;
    }

    /**
     * Set mirror type
     */
    public void setMirrorType(MirrorType type) {
        this.type = type;
        switch (type) {

            case MIRROR_TYPE_FOUR:

                // The old layer is released and dropped, so a new layer is built with the current
                // side and bitmap.
                if (layer != null) {
                    layer.release();
                    layer = null;
                }

                if (layer == null) {
                    layer = new FourMirrorLayout(context,
                            bitmap,
                            width,
                            height, fourMirrorType);
                } else {
                    layer.setBitmap(bitmap);
                }
                break;

            case MIRROR_TYPE_TWO:
                MirrorStyle style = null;
                // -1 and a null style are passed when no previous layer exists, so the new layer
                // has no earlier alpha or style to carry over.
                int alpha = -1;
                if (layer != null) {
                    alpha = layer.getAlpha();
                    style = layer.getStyle();
                    layer.release();
                    layer = null;
                }
                // With no bitmap a toast is shown and no layer is built, leaving layer null.
                if (bitmap == null) {
                    Toast.makeText(context, R.string.no_bitmap_found, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (layer == null) {
                    layer = new TwoMirrorLayout(context,
                            bitmap,
                            width,
                            height, twoMirrorType, alpha, style);
                } else {
                    layer.setBitmap(bitmap);
                }
                break;

        }

    }

    /**
     * Set mirror style
     */
    public void setStyle(MirrorStyle style) {
        if (layer != null) {
            layer.setStyle(style);
        }
    }

    /**
     * Get mirror style, null when no layer exists
     */
    public MirrorStyle getStyle() {
        return layer != null ? layer.getStyle() : null;
    }

    /**
     * Get alpha value of the mirror, -1 when no layer exists
     */
    public int getAlpha() {
        return layer != null ? layer.getAlpha() : -1;
    }

    /**
     * set alpha value
     */
    public void setAlpha(int alpha) {
        if (layer != null) {
            layer.setAlpha(alpha);
        }
    }

    /**
     * set bitmap to layer
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Enum which represents mirror type
     *
     */
    public enum MirrorType {
        MIRROR_TYPE_TWO,
        MIRROR_TYPE_FOUR
    }


}
