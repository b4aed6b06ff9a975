/*
 * An eraser canvas: finger strokes either clear pixels of a shared base bitmap or, in restore
 * mode, paint an opaque light grey, while a round magnifier shows the area under the finger. In
 * zoom mode, one-finger drags pan the image and the gesture helpers scale and rotate it; in effect
 * mode touches are consumed and ignored. On each lifted finger, getErasedBitmap bakes the stroke
 * into a new base bitmap, which is pushed onto ImageHistory so undo/redo can swap whole bitmaps
 * back. The results are also published to static fields in CutPasteConfig and BitmapHolder for
 * other screens. setImages fits images to the current view size, so it needs a laid-out view; the
 * load listener fires on the first non-zero size for that purpose.
 */
package com.km.crazymirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.crazymirror.effect.BitmapHolder;
import com.km.crazymirror.utils.BitmapUtils;
import com.km.crazymirror.utils.BrushStroke;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.crazymirror.utils.DoneCallback;
import com.km.crazymirror.utils.GestureHelper;
import com.km.crazymirror.utils.ImageHistory;
import com.km.crazymirror.utils.RotationDetector;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;

public class EraseView extends View implements RotationDetector.RotationListener, GestureHelper.GestureListener {

    private static final int DEFAULT_BG_COLOR = Color.parseColor("#37343b");
    /**
     * Static, so every EraseView instance shares one base image; it is replaced after each stroke,
     * undo, redo and setEffectBitmap.
     */
    private static Bitmap baseBitmap;
    private Bitmap overlayBitmap;
    /**
     * Off-screen square where the magnifier image is composed before being drawn into loupeBounds
     * on the view.
     */
    private Bitmap loupeBitmap;
    private Canvas loupeCanvas;
    private ImageHistory history;
    private Bitmap glassBitmap;

    private Paint erasePaint;

    private Path erasePath;
    private Path loupePath;
    /**
     * Strokes are added in finishStroke and cleared at the end of that same call, so the list is
     * only non-empty while the bitmaps are being rebuilt.
     */
    private ArrayList<BrushStroke> strokes = new ArrayList<BrushStroke>();
    private int pathMode = 0;

    private Paint fillPaint;
    private Rect touchRect;
    private Rect loupeBounds;
    private Rect loupeRect;
    /**
     * Brush width in view pixels; the baked bitmaps divide it by zoomScale.
     */
    private int strokeWidth = 50;
    private int screenWidth, screenHeight;

    private Context context;
    private boolean loupeOnRight = true;
    private Paint tilePaint;
    private DoneCallback loadListener;
    public boolean zoomEnabled = false;
    public boolean pendingFlag = false;
    /**
     * Scales the source square the loupe samples: a larger value samples more area and magnifies
     * less.
     */
    private float loupeScale = 1.0f;
    private boolean effectMode = false;

    private RotationDetector rotationDetector;
    private GestureHelper scaleDetector;

    private float zoomScale = 1.0f;
    private float rotationAngle = 0f;
    private float rotationDelta = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    private float xTranslate;
    private float yTranslate;
    private float scale;
    private boolean touching = false;

    /**
     * lastX/lastY end the live stroke; rawX/rawY are the touch in view coordinates; localX/localY
     * are that touch mapped into base-bitmap coordinates by getExactTouchPoint.
     */
    private float lastX;
    private float lastY;
    private float localX;
    private float localY;
    private float rawX;
    private float rawY;

    int pointerCount = 0;
    /**
     * panStartX/Y hold the previous drag point, so each move adds only the distance since the last
     * event.
     */
    private float panStartX = 0;
    private float panStartY = 0;
    private float panDeltaX = 0;
    private float panDeltaY = 0;

    public boolean autoMode = false;

    private boolean panning = false;
    Paint maskPaint;
    boolean restoreMode;

    public EraseView(Context context) {
        super(context);
        this.context = context;
        init(context);
        rotationDetector = new RotationDetector(this);
        scaleDetector = new GestureHelper(this);
    }

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
        rotationDetector = new RotationDetector(this);
        scaleDetector = new GestureHelper(this);
    }

    public EraseView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        init(context);
        rotationDetector = new RotationDetector(this);
        scaleDetector = new GestureHelper(this);
    }

    public void setLoadListener(DoneCallback listener) {
        this.loadListener = listener;
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        // Screen metrics are read from the display, not the view, because the view has no size yet
        // during construction.
        screenWidth =  context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight =  context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        history = new ImageHistory(getContext());

        this.context = context;

        erasePath = new Path();
        loupePath = new Path();

        //setting up the paint
        erasePaint = new Paint();

        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(strokeWidth);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setColor(Color.TRANSPARENT);
        setRestoreMode(false);
        // With a software layer, CLEAR strokes and the SRC_IN overlay composite against pixels
        // this view has already drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);

        glassBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.glass);

        touchRect = new Rect();

        // The loupe is a square of half the screen width minus 20; on a 1080 px wide screen that
        // is 520x520.
        loupeBounds = new Rect(0, 0, screenWidth / 2 - 20, screenWidth / 2 - 20);
        loupeRect = new Rect(0, 0,  loupeBounds.width(), loupeBounds.height());
        loupeBitmap = Bitmap.createBitmap(loupeBounds.width(), loupeBounds.height(), Bitmap.Config.ARGB_8888);
        loupeCanvas = new Canvas(loupeBitmap);

        Bitmap tile = BitmapFactory.decodeResource(getResources(), R.drawable.tr_tile);
        tilePaint = new Paint();
        BitmapShader tileBackgroundShader = new BitmapShader(tile, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);
        tilePaint.setShader(tileBackgroundShader);

        maskPaint = new Paint();
        // SRC_IN keeps source pixels only where the destination already has alpha, so the overlay
        // disappears wherever the base has been erased.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    }

	   /**
	    * Restore mode paints opaque #e5e5e5 with no transfer mode; erase mode clears to
	    * transparent. Both mutate the shared erasePaint, so the change applies to the next stroke
	    * drawn or baked.
	    */
	   public void setRestoreMode(boolean mode) {
	    	
	    	this.restoreMode=mode;
	        if(restoreMode) {
	        	erasePaint.setXfermode(null);
	        	erasePaint.setColor(Color.parseColor("#e5e5e5"));
	        }
	        else
	        {
	            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	            erasePaint.setColor(Color.TRANSPARENT);
	            erasePaint.setMaskFilter(null);
	        }
	    }
    

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener fires once, on the first positive size, and is then dropped so later
        // resizes do not call it again.
        if(w>0 &&h>0)
        {
            if(loadListener!=null)
            {
                loadListener.onDone();
                loadListener=null;
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);

    }
    /**
     * Only stores the width; onDraw and the bake methods apply it to erasePaint when they next
     * run.
     */
    public void setStrokeWidth(int progress) {
        strokeWidth = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Outside zoom mode, only the images get the pan/zoom/rotate transform; the live stroke is
        // drawn in plain view coordinates, because touches are recorded as raw view positions.
        if (!zoomEnabled && baseBitmap != null && !baseBitmap.isRecycled()) {
            canvas.save();

            canvas.translate(translateX, translateY);
            canvas.scale(zoomScale, zoomScale, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.rotate(rotationAngle + rotationDelta, canvas.getWidth() / 2, canvas.getHeight() / 2);

            canvas.drawBitmap(baseBitmap, 0, 0, null);
            canvas.restore();

            // These calls leave the matrix unchanged, so strokes appear exactly under the finger.
            canvas.save();
            canvas.translate(0, 0);
            canvas.scale(1, 1, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.rotate(0, canvas.getWidth() / 2, canvas.getHeight() / 2);

            for (BrushStroke b : strokes) { // Draw the strokes
                b.draw(canvas);
            }

            erasePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(erasePath, erasePaint);

            // The overlay is drawn again with the image transform after the strokes. Because of
            // SRC_IN, it shows only where base pixels remain.
            if (overlayBitmap != null) {

                canvas.save();
                canvas.translate(translateX, translateY);
                canvas.scale(zoomScale, zoomScale, canvas.getWidth() / 2, canvas.getHeight() / 2);
                canvas.rotate(rotationAngle + rotationDelta, canvas.getWidth() / 2, canvas.getHeight() / 2);
                canvas.drawBitmap(overlayBitmap, 0, 0, maskPaint);
                canvas.restore();
            }
            canvas.restore();
        } else if (baseBitmap != null && !baseBitmap.isRecycled() && zoomEnabled) {

            // In zoom mode, the image, strokes and overlay all share one transform; erasing is
            // disabled here, so the stroke list and live path are normally empty.
            canvas.save();
            canvas.translate(translateX, translateY);
            canvas.scale(zoomScale, zoomScale, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.rotate(rotationAngle + rotationDelta, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.drawBitmap(baseBitmap, 0, 0, null);
            for (BrushStroke b : strokes) { // Draw the strokes
                b.draw(canvas);
            }
            erasePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(erasePath, erasePaint);
            drawOverlay(canvas);
            canvas.restore();
        }
        // The loupe is shown only while a finger is down in erase mode, and the touch is mapped to
        // bitmap coordinates before sampling.
        if (touching && !zoomEnabled) {
            getExactTouchPoint();
            drawLoupe(canvas);
        }
        super.onDraw(canvas);

    }

    /**
     * Drawn at the origin in the canvas's current transform, with SRC_IN, so it appears only over
     * pixels that are not transparent.
     */
    private void drawOverlay(Canvas canvas) {
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, maskPaint);
        }
    }

    public void drawLoupe(Canvas canvas) {

        // On first use, left is still 0, so the loupe is placed 20 px from the left edge and
        // centred vertically.
        if (loupeBounds.left == 0)
            loupeBounds.offsetTo(20, (canvas.getHeight() / 2 - loupeBounds.height() / 2));

        if (getWidth() / 2 < loupeBounds.right)
            loupeOnRight = true;
        else if (getWidth() / 2 > loupeBounds.left)
            loupeOnRight = false;

        // If the finger moves inside the loupe, it jumps to the other side, 20 px from that edge,
        // according to loupeOnRight.
        if (loupeBounds.contains((int) rawX, (int) rawY) && loupeOnRight)
            loupeBounds.offsetTo(20, (canvas.getHeight() / 2 - loupeBounds.height() / 2));

        if (loupeBounds.contains((int) rawX, (int) rawY) && !loupeOnRight)
            loupeBounds.offsetTo(canvas.getWidth() - (loupeBounds.width() + 20), (canvas.getHeight() / 2 - loupeBounds.height() / 2));

        // The source half-size is a quarter of the loupe width. A 520 px loupe at loupeScale 1
        // gives distX 130, so a 260 px square is drawn into 520 px, a 2x magnification.
        int distX = (int) (loupeBounds.width() / 4 * loupeScale);
        int distY = distX;

        touchRect = new Rect((int) localX - distX, (int) localY - distY, (int) localX + distX, (int) localY + distY);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Path path = new Path();
        path.addCircle(loupeRect.centerX(), loupeRect.centerY(), loupeRect.width() / 2, Path.Direction.CW);
        // The clip is never restored, but intersecting with the same circle each frame leaves it
        // unchanged.
        loupeCanvas.clipPath(path);

        // An opaque disc is drawn first so the SRC_IN bitmap draw lands only inside the circle.
        loupeCanvas.drawCircle(loupeRect.centerX(), loupeRect.centerY(), loupeRect.width() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //loupe
        loupeCanvas.drawBitmap(baseBitmap, touchRect, loupeRect, paint);

        // The live stroke is replayed in 2x coordinates to match the magnification. Width 50 at
        // loupeScale 1 and zoom 1 becomes 100 px in the loupe.
        Paint mPaint = new Paint(erasePaint);
        mPaint.setStrokeWidth(strokeWidth * (1 / loupeScale) * 2 / zoomScale);
        if (loupePath.isEmpty()) {
            loupePath.moveTo(localX * 2, localY * 2);
        } else {
            loupePath.lineTo(localX * 2, localY * 2);
        }
        // The path is shifted so the current touch sits at the loupe centre, drawn, then shifted
        // back, so the next lineTo still gets absolute doubled coordinates.
        loupePath.offset(-localX * 2, -localY * 2);
        loupePath.offset(loupeBounds.width() / 2, loupeBounds.width() / 2);
        loupeCanvas.drawPath(loupePath, mPaint);
        loupePath.offset(-(loupeBounds.width() / 2), -(loupeBounds.width() / 2));
        loupePath.offset(localX * 2, localY * 2);
        if (overlayBitmap != null) {
            loupeCanvas.drawBitmap(overlayBitmap, touchRect, loupeRect, maskPaint);
        }

        //glass
        loupeCanvas.drawBitmap(glassBitmap, null, loupeRect, null);
        // The tiled disc goes underneath, so pixels cleared in the loupe bitmap show the tile
        // pattern.
        canvas.drawCircle(loupeBounds.centerX(), loupeBounds.centerY(), loupeBounds.width() / 2, tilePaint);

        canvas.save();
        // The loupe turns with the image so it matches the rotated view.
        canvas.rotate(rotationAngle + rotationDelta, loupeBounds.centerX(), loupeBounds.centerY());
        canvas.drawBitmap(loupeBitmap, null, loupeBounds, null);
        canvas.restore();
    }

    /**
     * Inverts onDraw's transform: it subtracts the pan, then rotates back and scales by 1/zoom
     * about the view centre. Rotation and uniform scaling about the same point commute, so their
     * order does not matter. At zoom 2 with no pan or rotation, a touch at (640, 960) in a
     * 1080x1920 view maps to (590, 960).
     */
    private void getExactTouchPoint() {
        localX = rawX - translateX;
        localY = rawY - translateY;

        Matrix matrix = new Matrix();
        matrix.postRotate(360f - (rotationAngle + rotationDelta), getWidth() / 2, getHeight() / 2);
        matrix.postScale(1 / zoomScale, 1 / zoomScale, getWidth() / 2, getHeight() / 2);
        float[] posConvert = {localX, localY};
        matrix.mapPoints(posConvert);
        localX = posConvert[0];
        localY = posConvert[1];
    }

    private void startStroke(float x, float y) {
        erasePath.reset();
        erasePath.moveTo(x, y);
        lastX = x;
        lastY = y;
        // The loupe path restarts with each stroke.
        loupePath.reset();

    }

    private void continueStroke(float x, float y) {
        erasePath.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void finishStroke() {
        // Ending on the last point gives even a tap without movement a segment, which the round
        // cap draws as a dot.
        erasePath.lineTo(lastX, lastY);
        strokes.add(new BrushStroke(erasePath, strokeWidth, pathMode, erasePaint));
        // The live path is replaced before baking, so the finished stroke is baked only once,
        // through the strokes list.
        erasePath = new Path();
        // croppedBitmap is read by getOrignalErasedBitmap before being replaced, and sharedBitmap
        // is rebuilt only if it was set. The strokes are cleared only after all three bitmaps are
        // built.
        baseBitmap = getErasedBitmap();
        CutPasteConfig.croppedBitmap = getOrignalErasedBitmap();
        if (BitmapHolder.sharedBitmap != null)
            BitmapHolder.sharedBitmap = getFlipedErasedBitmap();
        System.gc();
        history.push(baseBitmap);
        strokes.clear();

        invalidate();
        loupePath.reset();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();
        // getAction is not masked, so secondary-pointer down/up events match no case and are
        // ignored in erase mode.
        if (!isZoomEnabled() && !isEffectMode()) { // Neither zoom nor effect mode: erase
            rawX = event.getX();
            rawY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(rawX, rawY);
                    touching = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    continueStroke(rawX, rawY);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    finishStroke();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled stroke is dropped, not committed.
                    touching = false;
                    // Resetting without calling finishStroke leaves the base bitmap and history
                    // unchanged.
                    erasePath.reset();
                    loupePath.reset();
                    invalidate();
                    break;
                default:
                    break;
            }
        } else if (isZoomEnabled() && !isEffectMode()) { // Zoom enabled but not effect mode
            // Both detectors see every event before the pan handling below.
            rotationDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    rotationDelta = 0.0f;
                    if (pointerCount > 1) {
                        break;
                    }
                    handlePan(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    pointerCount = event.getPointerCount();
                    if (pointerCount > 1) {
                    } else {
                        handlePan(event);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    panStartX = 0;
                    panStartY = 0;
                    // On lift, the rotation so far is folded into rotationAngle, so the next
                    // rotate gesture builds on it.
                    rotationAngle += rotationDelta;
                    rotationDelta = 0.0f;
                    break;

            }
        }
        return true;
    }

    /**
     * Undo and redo swap in a whole bitmap from history and publish that same object to both
     * static holders.
     */
    public void undo() {
        if (history.canUndo()) {
            Bitmap b = history.undo();
            if (b != null) {
                baseBitmap = b;
                CutPasteConfig.croppedBitmap = baseBitmap;
                BitmapHolder.sharedBitmap = baseBitmap;
                System.gc();
            }
            invalidate();
        }

    }

    public void redo() {
        if (history.canRedo()) {
            Bitmap b = history.redo();
            if (b != null) {
                baseBitmap = b;
                CutPasteConfig.croppedBitmap = baseBitmap;
                BitmapHolder.sharedBitmap = baseBitmap;
                System.gc();
            }
            invalidate();
        }
    }

    public void setImages(Bitmap base, Bitmap extracted) {
        overlayBitmap = extracted;

        baseBitmap = base;

        // Both images are fitted to the current view size, so the view must already be laid out.
        baseBitmap = BitmapUtils.fitCenter(baseBitmap, getWidth(), getHeight());
        if (overlayBitmap != null) {
            overlayBitmap = BitmapUtils.fitCenter(overlayBitmap, getWidth(), getHeight());
        }
        fitToView();
        // The starting image also becomes the first history entry, which undo can return to.
        CutPasteConfig.croppedBitmap = CutPasteConfig.trimmedBitmap = baseBitmap;
        history.push(baseBitmap);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The base bitmap is static, so detaching any instance recycles the image shared by all of
        // them.
        if (baseBitmap != null)
            baseBitmap.recycle();

        if (CutPasteConfig.croppedBitmap != null) {
            CutPasteConfig.croppedBitmap.recycle();
            CutPasteConfig.croppedBitmap = null;
        }
        if (CutPasteConfig.trimmedBitmap != null) {
            CutPasteConfig.trimmedBitmap.recycle();
            CutPasteConfig.trimmedBitmap = null;
        }
        System.gc();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    public float getYTranslate() {
        return yTranslate;
    }

    public float getXTranslate() {
        return xTranslate;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Panning is incremental: from a start of (100, 100), a move to (130, 90) adds +30 and -10 to
     * the translation, then the start becomes (130, 90).
     */
    private void handlePan(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                panStartX = ev.getX();
                panStartY = ev.getY();
                panning = true;
                break;

            case MotionEvent.ACTION_UP:
                panStartX = 0;
                panStartY = 0;
                panDeltaX = 0;
                panDeltaY = 0;
                panning = false;

                break;

            case MotionEvent.ACTION_MOVE:
                if (panning) {
                    panDeltaX = ev.getX() - panStartX;
                    panDeltaY = ev.getY() - panStartY;

                    translateX += panDeltaX;
                    translateY += panDeltaY;

                    panStartX = ev.getX();
                    panStartY = ev.getY();

                    invalidate();
                }
                break;
        }
    }

    private void setZoomScale(float scale) {
        panning = false;
        // The detector's factor is assigned, not multiplied, so it stands for the total zoom.
        // Clearing panning stops a pinch from also dragging the image.
        zoomScale = scale;
    }

    @Override
    public void onScale(GestureHelper detector) {
        if (isZoomEnabled()) {
            setZoomScale(detector.getScaleFactor());

            invalidate();
        }
    }

    @Override
    public void onRotate(RotationDetector rotationDetector) {
        if (isZoomEnabled()) {
            panning = false;

            // The angle is kept as a delta until ACTION_UP folds it into rotationAngle.
            rotationDelta = rotationDetector.getAngle();

            invalidate();
        }
    }

    public void release() {
        // Clears the history as well as recycling and nulling the base and static bitmaps.
        history.clear(context);
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }

        if (CutPasteConfig.croppedBitmap != null) {
            CutPasteConfig.croppedBitmap.recycle();
            CutPasteConfig.croppedBitmap = null;
        }
        if (CutPasteConfig.trimmedBitmap != null) {
            CutPasteConfig.trimmedBitmap.recycle();
            CutPasteConfig.trimmedBitmap = null;
        }
        if (BitmapHolder.sharedBitmap != null) {
            BitmapHolder.sharedBitmap.recycle();
            BitmapHolder.sharedBitmap = null;
        }
        System.gc();
    }

    public Bitmap getErasedBitmap() {

        Bitmap originalBitmap;

        // Bakes into a new view-sized ARGB_4444 bitmap: the base is drawn untransformed at the
        // origin, then each stroke is mapped from view coordinates into bitmap coordinates.
        // Strokes that take the CLEAR transfer mode punch holes in it.
        originalBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas ca = new Canvas(originalBitmap);
        if (!baseBitmap.isRecycled())
            ca.drawBitmap(baseBitmap, 0, 0, null);

        for (BrushStroke b : strokes) {
            Path p = b.getPath();

            // Width is divided by zoom; a 50 px stroke at zoom 2 is 25 px in the bitmap.
            erasePaint.setStrokeWidth(b.getStrokeSize() * (1 / zoomScale));
            transformPath(p, 360f - rotationAngle, -translateX, -translateY, 1 / zoomScale, ca.getWidth() / 2, ca.getHeight() / 2);
            ca.drawPath(p, erasePaint);
        }
        erasePaint.setStrokeWidth(strokeWidth * (1 / zoomScale));
        // transformPath modifies erasePath in place, so after this the live path is in bitmap
        // coordinates.
        transformPath(erasePath, 360f - rotationAngle, -translateX, -translateY, 1 / zoomScale, ca.getWidth() / 2, ca.getHeight() / 2);
        ca.drawPath(erasePath, erasePaint);
        // Puts back the view-space width that onDraw expects.
        erasePaint.setStrokeWidth(strokeWidth);

        drawOverlay(ca);
        return originalBitmap;
    }

    // Maps a path from view coordinates back onto the untransformed bitmap
    private void transformPath(Path path, float angle, float dx, float dy, float scale, float cx, float cy) {
        // Offsets the path into the result argument, which is the path itself. Then it rotates and
        // scales about (cx, cy). With angle 0, scale 0.5 and centre (540, 960), the point (640,
        // 960) becomes (590, 960).
        path.offset(dx, dy, path);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle, cx, cy);
        matrix.postScale(scale, scale, cx, cy);
        path.transform(matrix);
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoom(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        invalidate();
    }

    public void setAutoMode(boolean flag) {
        this.autoMode = flag;

    }

    /**
     * Also recycles the glass and loupe bitmaps, so the loupe cannot be drawn after this.
     */
    public void recycleAll() {
        if (glassBitmap != null)
            glassBitmap.recycle();
        if (loupeBitmap != null)
            loupeBitmap.recycle();
        if (baseBitmap != null)
            baseBitmap.recycle();

        if (CutPasteConfig.croppedBitmap != null) {
            CutPasteConfig.croppedBitmap.recycle();
            CutPasteConfig.croppedBitmap = null;
        }
        if (CutPasteConfig.trimmedBitmap != null) {
            CutPasteConfig.trimmedBitmap.recycle();
            CutPasteConfig.trimmedBitmap = null;
        }
        System.gc();
    }

    // Fitting the image to the view
    private void fitToView() {
        // only when the bitmap is smaller than the view in both dimensions
        if (baseBitmap.getWidth() >= getWidth() || baseBitmap.getHeight() >= getHeight())
            return;
        // Uses the width scale if the image scaled that way still fits vertically, otherwise the
        // height scale. A 540x480 image in a 1080x1920 view gives widthScale 2, and 480*2 = 960
        // fits, so zoom is 2.
        float screenWidth = 1.0f * getWidth();
        float screenHeight = 1.0f * getHeight();
        float imageWidth = 1.0f * baseBitmap.getWidth();
        float imageHeight = 1.0f * baseBitmap.getHeight();

        float heightScale = screenHeight / imageHeight;
        float widthScale = screenWidth / imageWidth;

        if (imageHeight * widthScale <= screenHeight)
            zoomScale = widthScale;
        else
            zoomScale = heightScale;

        // The fitted scale is passed to the scale detector as well.
        scaleDetector.setScaleFactor(zoomScale);
    }

    public void setEffectBitmap(Bitmap bitmap) {
        // Replaces the base without fitting or publishing it to the static holders, and records it
        // so undo can return to the previous image.
        baseBitmap = bitmap;
        history.push(baseBitmap);
        invalidate();
    }

    public boolean isEffectMode() {
        return effectMode;
    }

    public void setEffectMode(boolean effectMode) {
        this.effectMode = effectMode;
    }

    public Bitmap getOrignalErasedBitmap() {

        Bitmap originalBitmap;
        // Built from CutPasteConfig.croppedBitmap, which must be non-null. Strokes are drawn by
        // BrushStroke itself with no mapping back to bitmap coordinates, and the overlay is then
        // kept only over the remaining pixels.
        originalBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas ca = new Canvas(originalBitmap);

        if (!CutPasteConfig.croppedBitmap.isRecycled())
            ca.drawBitmap(CutPasteConfig.croppedBitmap, 0, 0, null);

        for (BrushStroke b : strokes) {
            b.draw(ca);
        }
        erasePaint.setStrokeWidth(strokeWidth * (1 / zoomScale));
        ca.drawPath(erasePath, erasePaint);
        erasePaint.setStrokeWidth(strokeWidth);
        drawOverlay(ca);
        return originalBitmap;


    }

    /**
     * Applies the pending strokes, untransformed, onto sharedBitmap, then the overlay as
     * getOrignalErasedBitmap does. sharedBitmap must be non-null.
     */
    public Bitmap getFlipedErasedBitmap() {

        Bitmap originalBitmap;
        originalBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas ca = new Canvas(originalBitmap);

        if (!BitmapHolder.sharedBitmap.isRecycled())
            ca.drawBitmap(BitmapHolder.sharedBitmap, 0, 0, null);

        for (BrushStroke b : strokes) {
            Path p = b.getPath();

            erasePaint.setStrokeWidth(b.getStrokeSize() * (1 / zoomScale));
            ca.drawPath(p, erasePaint);
        }
        erasePaint.setStrokeWidth(strokeWidth * (1 / zoomScale));
        ca.drawPath(erasePath, erasePaint);
        erasePaint.setStrokeWidth(strokeWidth);
        drawOverlay(ca);
        return originalBitmap;

    }

    /**
     * Drops the live and pending strokes without touching the base bitmap or history.
     */
    public void clearStrokes() {
        erasePath.reset();
        strokes.clear();

    }

    /**
     * The argument is ignored. The overlay is recycled and dropped, so later draws and bakes skip
     * it.
     */
    public void setOriginalBmp(Object object) {
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
            System.gc();
        }
        overlayBitmap = null;

    }

}
