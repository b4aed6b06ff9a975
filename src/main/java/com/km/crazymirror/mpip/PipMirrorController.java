/*
 * Owns the active MirrorEffect and forwards drawing, touch and scale to it. The constructor only
 * stores the bitmaps, size and type, so no effect exists until setMirrorType, setTwoMirrorType or
 * setFourMirrorType runs, and draw and touch do nothing before that. Paths, shapes and bounds are
 * read only when an effect is built, so setPaths, setShapes and setBounds must come first to take
 * effect. Each rebuild releases the old effect, and the two-mirror and split types carry its frame
 * and index over.
 */
package com.km.crazymirror.mpip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Toast;

import com.km.crazymirror.mpip.DirectionalMirror.Orientation;
import com.km.crazymirror.mpip.MirrorView2.MirrorMode;
import com.km.crazymirror.photomirror.MirrorStyle;
import com.km.photo.mirrormania.R;
import com.km.shapes.DrawnShape;

import java.util.List;

public class PipMirrorController
{

    /* -----------------------------------------------------------------------------------------------------------------
     * Enums
     */

    public enum MirrorType {
        /**
         * MIRROR_TYPE_TWO builds a DirectionalMirror, MIRROR_TYPE_FOUR a MirrorView2 and
         * MIRROR_TYPE_TWO_TILD a SplitMirror.
         */
        MIRROR_TYPE_TWO,
        MIRROR_TYPE_FOUR,
        MIRROR_TYPE_TWO_TILD,
    }

    // The Current Effect
    private MirrorType mirrorType = MirrorType.MIRROR_TYPE_TWO;
    /**
     * Null until a type is set; setFrame, getFrame, getIndex and setIndex call it without a check
     * and need it to exist.
     */
    private MirrorEffect mirrorEffect;

    // Store The Subtype of the Mirror
    private MirrorView2.MirrorMode fourMirrorType = MirrorMode.FOUR_MIRROR_DEFAULT;
    private Orientation twoMirrorType = Orientation.LEFT_MIRROR;

    // Context
    private Context context;

    // BITMAP
    private Bitmap bitmap;
    private Bitmap overlayBitmap;

    // WIDTH HEIGHT
    private int width;
    private int height;

    // PATH
    private List<Path> paths;

    // Shapes
    private List<DrawnShape> shapes;

    private RectF bounds;

    public PipMirrorController(Context context, Bitmap bitmap, Bitmap overlayBitmap, MirrorType mirrorType, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.mirrorType = mirrorType;
        this.bitmap = bitmap;
        this.overlayBitmap = overlayBitmap;
    }

    public Orientation getTwoMirrorType() {
        return twoMirrorType;
    }

    public void setTwoMirrorType(Orientation mirrorType) {
        this.twoMirrorType = mirrorType;
        this.mirrorType = MirrorType.MIRROR_TYPE_TWO;
        // The orientation is stored before the rebuild because the new DirectionalMirror is
        // constructed from twoMirrorType.
        setMirrorType(this.mirrorType);
    }

    public MirrorMode getFourMirrorType() {
        return fourMirrorType;
    }

    public void setFourMirrorType(MirrorMode fourMirrorType) {
        mirrorType = MirrorType.MIRROR_TYPE_FOUR;
        this.fourMirrorType = fourMirrorType;
        setMirrorType(mirrorType);
    }

    public void onTouchEvent(MotionEvent event) {
        if (mirrorEffect != null) {
            mirrorEffect.onTouchEvent(event);
        }
    }

    public void draw(Canvas canvas) {
        if (mirrorEffect != null) {
            mirrorEffect.draw(canvas);
        }
    }

    public PipMirrorController.MirrorType getMirrorType() {
        return mirrorType;
    }

    public void setMirrorType(MirrorType type) {
        this.mirrorType = type;
        switch (mirrorType) {
            case MIRROR_TYPE_TWO:
                // -1 and null are passed when there is no previous effect; otherwise the old
                // effect's index and frame are read before release so the new one starts with
                // them.
                int twoMirrorEffectIndex = -1;
                MirrorStyle frame = null;
                if (mirrorEffect != null) {
                    twoMirrorEffectIndex = mirrorEffect.getIndex();
                    frame = mirrorEffect.getFrame();
                    mirrorEffect.release();
                }

                // With no bitmap, only a toast is shown and no DirectionalMirror is built.
                if (bitmap == null) {
                    Toast.makeText(context, R.string.no_bitmap_found, Toast.LENGTH_SHORT).show();
                } else {
                    mirrorEffect = new DirectionalMirror(context, bitmap, overlayBitmap, width, height, twoMirrorType, twoMirrorEffectIndex, frame,paths,bounds);
                }

                break;

            case MIRROR_TYPE_FOUR:
                if (mirrorEffect != null) {
                    mirrorEffect.release();
                }

                // Unlike the other two cases, no index or frame is carried over and the bitmap is
                // not checked for null.
                mirrorEffect = new MirrorView2(context,bitmap,overlayBitmap, width, height, fourMirrorType,paths, bounds);
                break;

            case MIRROR_TYPE_TWO_TILD:

                int splitMirrorEffectIndex = -1;
                MirrorStyle frame1 = null;
                if (mirrorEffect != null) {
                    splitMirrorEffectIndex = mirrorEffect.getIndex();
                    frame1 = mirrorEffect.getFrame();
                    mirrorEffect.release();
                }
                if(context==null){
                    Toast.makeText(context, "No Running Context", Toast.LENGTH_SHORT).show();
                }else {
                    if (bitmap == null) {
                        Toast.makeText(context, R.string.no_bitmap_found, Toast.LENGTH_SHORT).show();
                    } else {
                        // The split mirror gets the drawn shapes, while the other two types get
                        // the paths.
                        mirrorEffect = new SplitMirror(context, bitmap, overlayBitmap, width, height, splitMirrorEffectIndex, frame1,shapes,bounds);
                    }
                }

                break;
        }
    }

    public void setFrame(MirrorStyle style) {
        mirrorEffect.setFrame(style);
    }

    public MirrorStyle getFrame() {
        return mirrorEffect.getFrame();
    }

    public int getIndex() {
        return mirrorEffect.getIndex();
    }

    public void setIndex(int index) {
        mirrorEffect.setIndex(index);
    }

    public void setScale(float scale) {
        if (mirrorEffect != null) {
            mirrorEffect.setScale(scale);
        }
    }

    /**
     * Only stored; the list reaches an effect the next time one is built.
     */
    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }

    public void setShapes(List<DrawnShape> shapes) {
        this.shapes = shapes;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

}
