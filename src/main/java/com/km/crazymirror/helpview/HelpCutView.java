/*
 * Draws a fixed model image fitted inside the view and replays a scripted free-form cut outline
 * over it, one point per call, as a help demonstration. initialize loads the image and paints, and
 * must run before drawing or replay. The first onDraw that lays out the image derives a scale
 * factor from its on-screen width and posts postDrawRunnable. addPreviewStep maps the current
 * previewStep to a start, extend or finish call, and each of these grows the shared cutPath in
 * view coordinates. On the last step, finishSelection closes the outline and hands its bounds,
 * path and raw points to the OnActionListener. Sticker items share the canvas: they are drawn,
 * hit-tested and reordered through the CanvasController callbacks.
 */
package com.km.crazymirror.helpview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.km.crazymirror.CutSelectionScreen;
import com.km.crazymirror.sticker.CanvasController;
import com.km.crazymirror.sticker.ImageSticker;
import com.km.crazymirror.sticker.Sticker;
import com.km.crazymirror.sticker.TextSticker;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View that renders the "Model" image and replays a demo cut outline on it
 * for the help screen
 */
public class HelpCutView extends View implements CanvasController.CutViewListener {
    private static final int backgroundColor = Color.parseColor("#37343b");
    /**
     * Screen rectangle the model image was last drawn into. onDraw and getViewSizeImage recompute
     * it, and it stays null until one of them has run with a loaded bitmap.
     */
    public Rect clippingRect;
    /**
     * Only the left and top of this rect carry meaning: the image offset within the view. Right
     * and bottom are set to the same values as left and top.
     */
    public RectF imageBounds = new RectF();

    // Animation handler
    Handler handler = new Handler();
    // Paint
    private Paint basePaint;
    private Paint blackPaint;
    // Bitmap
    private Bitmap bitmap;
    /* screen height */
    private int screenHeight;
    /* screen width */
    private int screenWidth;

    /* just a scale factor */
    private float zoom;

    /**
     * Passes this view to the controller as its CutViewListener, so the controller can call back
     * into hitTest, applyItemAction, visitItem, bringToFront and onItemMoved.
     */
    private CanvasController controller = new CanvasController(this);

    /**
     * Copy of the latest controller event, refreshed in applyItemAction and bringToFront.
     * drawGuides reads it to mark the touch points.
     */
    private CanvasController.ActionEvent touchInput = new CanvasController.ActionEvent();
    /**
     * Canvas items in back-to-front order: later entries are drawn over earlier ones and are
     * hit-tested first.
     */
    private ArrayList<Object> items = new ArrayList<Object>();

    /* Keeps track of the current movable object */
    private Object dragState;

    /* true if user is making a free-form curved cut */
    private boolean curvedCut;

    /**
     * While true, onDraw adds the touch-point guides after the items.
     */
    private boolean showOverlay = true;

    /* flags which modifiers (such as scale and rotation) are active */
    private int modifierFlags = 1;


    private Paint strokePaint = new Paint();

    /**
     * Unscaled demo coordinates of every accepted outline point, starting with the first. They are
     * handed to the listener as-is, not in view space.
     */
    private List<Point> pathPoints = new ArrayList<Point>();
    /**
     * lastX and lastY are the view-space position of the last accepted outline point, against
     * which extendPath measures its minimum step.
     */
    private float lastX;
    private float lastY;
    /**
     * Gates both the shape-path rebuild and the selection handles in onDraw. setMode changes it.
     */
    private boolean drawingEnabled = true;
    private CutSelectionScreen.CutShape cutMode = CutSelectionScreen.CutShape.FREE_FORM;
    private Paint edgePaint = new Paint();

    private OnActionListener actionListener;
    /**
     * Shared outline in view coordinates. startPath and extendPath grow it, buildCutPath
     * regenerates it for preset shapes, and finishSelection closes and then clears it.
     */
    private Path cutPath;
    private Path tempPath;
    /**
     * Selection box used to generate preset shapes and to place the handles. finishSelection
     * overwrites it with the bounds of the closed free-form path.
     */
    private RectF selectionBounds = new RectF();
    private Bitmap edgeImage;


    private Drawable widthHandle;
    private Drawable heightHandle;
    private Drawable moveHandle;
    /**
     * scaledRect is a square of side screenWidth / 1.5 anchored at the origin, so a
     * 1080-pixel-wide screen gives a 720 by 720 square. smallRect copies its size.
     */
    private Rect scaledRect, smallRect;
    private Rect scratchRect;

    /**
     * cursorPoint holds the view-space start of the current outline, so finishSelection can draw
     * the closing segment back to it.
     */
    PointF pressPoint = new PointF();
    PointF cursorPoint = new PointF();

    /**
     * A 30 dp brush width converted to pixels and truncated to an int. On a density-3 display this
     * gives 90.
     */
    public float strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    public final int highlightColor = Color.argb(153, 255, 255, 0);
    public final int okColor = Color.argb(178, 0, 200, 0);
    public final int errorColor = Color.argb(178, 200, 0, 0);

    private int drawColor = 0;
    private BitmapDrawable textureDrawable;
    private boolean textureMode;
    private boolean firstDraw = true;
    /**
     * Ratio of the drawn image width to 480 demo units. It is zero until the first layout in
     * onDraw, and every demo coordinate is multiplied by it.
     */
    private float scaleFactor = 0;
    private boolean cutEnabled = true;
    private boolean useEdgeImage = false;

    private Paint xferPaint;
    private Bitmap glassBitmap;
    private Context context;
    /**
     * Index of the next demo step to replay. At -1 no step matches, and finishSelection and
     * resetPath both return it there.
     */
    int previewStep = -1;


    /**
     * Margins subtracted from the selection size when the star radius is computed. They are all
     * zero here, so the star simply fills the smaller side.
     */
    private int insetLeft = 0;
    private int insetRight = 0;
    private int insetTop = 0;
    private int insetBottom = 0;


    /**
     * The two shorter constructors chain into this one. The single-argument form also sets a black
     * background.
     */
    public HelpCutView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public HelpCutView(final Context context) {
        this(context, null);
        this.setBackgroundColor(Color.BLACK);
        this.context = context;
    }

    public HelpCutView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Initialise all graphics and objects
     */
    @SuppressLint("NewApi")
    public void initialize() {
        // Skips reinitialisation once the image and path exist, so repeated calls keep the outline
        // already drawn. After release sets bitmap to null, the next call loads everything again.
        if (bitmap != null && cutPath != null)
            return;

        // Re-arms the one-time scale computation and the animation post in onDraw.
        firstDraw = true;

        CutPasteConfig.brushSize = (int) strokeWidth;
        this.drawColor = highlightColor;

        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        basePaint = new Paint();
        blackPaint = new Paint();

        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.BLACK);

        // Both resources are decoded at full resolution. Only bitmap is used for drawing in this
        // view.
        glassBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.glass);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.model_actual);


        // Software layers exist only from Honeycomb on, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        scratchRect = new Rect();
        scaledRect = new Rect(0, 0, (int) (screenWidth / 1.5f), (int) (screenWidth / 1.5f));
        smallRect = new Rect(0, 0, scaledRect.width(), scaledRect.height());

        Resources res = context.getResources();
        widthHandle = res.getDrawable(R.drawable.camera_crop_width);
        heightHandle = res.getDrawable(R.drawable.camera_crop_height);
        moveHandle = res.getDrawable(R.drawable.move_icon);

        zoom = 1.0f;
        curvedCut = false;
        cutMode = CutSelectionScreen.CutShape.FREE_FORM;
        cutPath = new Path();
        tempPath = new Path();


        edgePaint.setStrokeWidth(strokeWidth);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setAntiAlias(true);
        edgePaint.setDither(true);
        edgePaint.setStrokeJoin(Paint.Join.ROUND);
        edgePaint.setStrokeCap(Paint.Cap.ROUND);
        edgePaint.setColor(this.drawColor);
        xferPaint = new Paint();
        // SRC_IN keeps destination alpha and replaces the colour with the source.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        invalidate();
    }


    /**
     * Callbacks for completed selections and touched items.
     */
    public interface OnActionListener {
        /**
         * Called when a selection outline has been completed.
         */
        public void onSelectionMade(RectF selectionBounds, Path userSelection, List<Point> userPoints);

        /**
         * Called when an item on the canvas has been touched.
         */
        public void onItemTouched(Object checkedItem, CanvasController.ActionEvent touchInput);
    }

    /**
     * The listener must be set before finishSelection or onItemMoved run, because both call it
     * without a null check.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An edge image, once set, replaces the whole scene, including the model, texture, path,
        // items and guides. It is drawn unscaled at the origin.
        if (useEdgeImage) {
            canvas.drawBitmap(edgeImage, 0, 0, new Paint());
        } else {
            if (textureMode) {
                if (textureDrawable != null) {
                    // Because the texture tiles with REPEAT on both axes, stretching the bounds to
                    // the canvas fills it without distortion.
                    textureDrawable.setBounds(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
                    textureDrawable.draw(canvas);
                }
            } else {
                if (bitmap != null) {
                    float actualRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight()) * 1.0f;
                    float scaledHeight = getWidth() * 1.0f / actualRatio;

                    // Fit the image to the view width first
                    float actualModelWidth = getWidth();

                    // The image is first fitted to the view width and centred vertically. For a
                    // 1000x500 image in a 600x800 view, the scaled height is 300 and top is 250.
                    imageBounds.top = imageBounds.bottom = (getHeight() - scaledHeight) / 2;
                    imageBounds.left = imageBounds.right = 0;

                    // Width-fit is too tall, so the image is fitted to the height and centred
                    // horizontally instead. A 500x1000 image in a 600x800 view would first need
                    // height 1200, so it becomes 400 wide at left 100.
                    if (scaledHeight > (getHeight() * 1.0f)) {
                        // Too tall for the view: fit to the height and scale the width by the ratio
                        scaledHeight = getHeight();
                        actualModelWidth = getHeight() * 1.0f * actualRatio;
                        imageBounds.left = imageBounds.right = (getWidth() - actualModelWidth) / 2;
                        imageBounds.top = imageBounds.bottom = 0;
                    }

                    // Now identify mid point of screen and place it there
                    clippingRect = new Rect((int) imageBounds.left, (int) imageBounds.top, (int) (actualModelWidth + imageBounds.left), (int) (scaledHeight + imageBounds.top));

                    // A null source rect draws the whole bitmap, scaled into clippingRect.
                    canvas.drawBitmap(bitmap, null, clippingRect, null);


                    this.strokePaint.setColor(Color.BLUE);
                }

                if (isDrawingEnabled()) {
                    // Preset shapes are regenerated from selectionBounds on every frame, while a
                    // free-form path is left as built by the demo steps.
                    buildCutPath();
                    canvas.drawPath(cutPath, edgePaint);
                    // The handles sit at the midpoints of the selection's four edges, and Move
                    // also centres a move icon. Each handle is centred by subtracting half its
                    // intrinsic size.
                    if (dragState == DragMode.Grow || dragState == DragMode.Move) {
                        int left = (int) (selectionBounds.left + 1);
                        int right = (int) (selectionBounds.right + 1);
                        int top = (int) (selectionBounds.top + 4);
                        int bottom = (int) (selectionBounds.bottom + 3);

                        int widthLeft = widthHandle.getIntrinsicWidth() / 2;
                        int widthHeight = widthHandle.getIntrinsicHeight() / 2;
                        int heightHeight = heightHandle.getIntrinsicHeight() / 2;
                        int heightWidth = heightHandle.getIntrinsicWidth() / 2;

                        int xCenter = (int) (selectionBounds.left + (selectionBounds.right - selectionBounds.left) / 2);
                        int yCenter = (int) (selectionBounds.top + (selectionBounds.bottom - selectionBounds.top) / 2);

                        // Now draw the resize handles
                        if (dragState == DragMode.Move) {
                            moveHandle.setBounds(xCenter - widthLeft, yCenter - widthHeight,
                                    xCenter + widthLeft, yCenter + widthHeight);
                            moveHandle.draw(canvas);

                        }

                        widthHandle.setBounds(left - widthLeft, yCenter - widthHeight,
                                left + widthLeft, yCenter + widthHeight);
                        widthHandle.draw(canvas);

                        widthHandle.setBounds(right - widthLeft, yCenter - widthHeight,
                                right + widthLeft, yCenter + widthHeight);
                        widthHandle.draw(canvas);

                        heightHandle.setBounds(xCenter - heightWidth, top - heightHeight,
                                xCenter + heightWidth, top + heightHeight);
                        heightHandle.draw(canvas);

                        heightHandle.setBounds(xCenter - heightWidth, bottom - heightHeight,
                                xCenter + heightWidth, bottom + heightHeight);
                        heightHandle.draw(canvas);
                    }
                }
            }

            // The count is taken once, so both loops below walk the same range even if the list is
            // edited during drawing.
            int count = items.size();
            canvas.save();
            // Items are clipped to the image area, but only once the image has a usable width,
            // more than 10 pixels.
            if (clippingRect != null && clippingRect.width() > 10)
                canvas.clipRect(clippingRect);
            for (int i = 0; i < count; i++) {
                // A failure in one item's draw is logged and skipped so the remaining items still
                // draw.
                try {
                    if (items.get(i) instanceof Sticker)
                        ((Sticker) items.get(i)).draw(canvas);
                } catch (Exception e) {
                    Log.v("HelpCutView", "Error drawing");
                }

            }

            // A second pass draws text and image items. Any of them that are also Sticker
            // instances are drawn twice, the second time over everything from the first pass.
            for (int i = 0; i < count; i++) {
                if (items.get(i) instanceof TextSticker) {
                    ((TextSticker) items.get(i)).draw(canvas);
                } else if (items.get(i) instanceof ImageSticker)
                    ((ImageSticker) items.get(i)).draw(canvas);
            }
            canvas.restore();
            if (showOverlay)
                drawGuides(canvas);

        }

        // This runs only after a frame has produced clippingRect. For a 720-pixel-wide image,
        // scaleFactor is 720 / 480 = 1.5. The runnable is posted once, and a new post needs
        // initialize to re-arm firstDraw.
        if (firstDraw) {
            if (clippingRect != null) {
                scaleFactor = clippingRect.width() / 480.0f;
                handler.post(postDrawRunnable);
                firstDraw = false;
            }
        }
    }

    private void buildCutPath() {
        // Shapes are rebuilt from scratch each call, but a free-form path accumulates, so it is
        // never reset here.
        if (cutMode != CutSelectionScreen.CutShape.FREE_FORM)
            cutPath.reset();
        Rect rect = new Rect((int) selectionBounds.left, (int) selectionBounds.top,
                (int) selectionBounds.right, (int) selectionBounds.bottom);
        // The heart is laid out on a 130 by 120 grid stretched over the selection. A 260 by 240
        // box gives deltaX = deltaY = 2, so the top notch starts at (left + 130, top + 40).
        if (cutMode == CutSelectionScreen.CutShape.HEART) {
            int pathWidth = rect.width();
            int pathHeight = rect.height();
            float deltaX = (pathWidth * (1.0f) / 130) * (1.0f);
            float deltaY = (pathHeight * (1.0f) / 120) * (1.0f);
            cutPath.moveTo(rect.left + 65 * deltaX, rect.top + deltaY * 20);
            cutPath.cubicTo(rect.left + 65 * deltaX,
                    rect.top + 17 * deltaY, rect.left + 60 * deltaX, rect.top
                            + 5 * deltaY, rect.left + 45 * deltaX, rect.top + 5
                            * deltaY);
            cutPath.cubicTo(rect.left + 0 * deltaX,
                    rect.top + 5 * deltaY, rect.left + 0 * deltaX, rect.top
                            + deltaY * 42.5f, rect.left + deltaX * 0, rect.top + deltaY * 42.5f);
            cutPath.cubicTo(rect.left + deltaX * 0, rect.top + deltaY * 80, rect.left + 20 * deltaX,
                    rect.top + deltaY * 102, rect.left + 65 * deltaX, rect.top + deltaY * 120);
            cutPath.cubicTo(rect.left + deltaX * 110, rect.top + deltaY * 102, rect.left + deltaX * 130, rect.top + deltaY * 80,
                    rect.left + deltaX * 130, rect.top + deltaY * 42.5f);
            cutPath.cubicTo(rect.left + deltaX * 130, rect.top + deltaY * 42.5f, rect.left + deltaX * 130, rect.top + deltaY * 5,
                    rect.left + deltaX * 90, rect.top + deltaY * 5);
            cutPath.cubicTo(rect.left + deltaX * 75, rect.top + deltaY * 5, rect.left + deltaX * 65,
                    rect.top + deltaY * 17, rect.left + deltaX * 65, rect.top + deltaY * 20);
            cutPath.close();
        } else if (cutMode == CutSelectionScreen.CutShape.STAR) {
            int pathWidth = rect.width();
            int pathHeight = rect.height();
            // The smaller side of the box, less any insets, sets the star size, so a 300 by 200
            // box gives a radius of 200.
            double radius = Math.min(pathWidth - insetLeft - insetRight, pathHeight - insetTop - insetBottom);

            // totalHeight is the radius divided by cos 18°, and the shape is scaled so that its
            // two short sides plus twice the long side span that width. p1 is the half-width of
            // the base points.
            double totalHeight = radius / Math.cos(Math.toRadians(18));
            // Half part of the pentagram is R * Tan (18)
            double p1 = Math.tan(Math.toRadians(18)) * radius;

            double longSide = totalHeight / (Math.cos(Math.toRadians(72)) + 2 + Math.cos(Math.toRadians(72)));
            double shortSide = longSide * Math.cos(Math.toRadians(72));
            double yInc = longSide * Math.sin(Math.toRadians(72));

            int xCenter = rect.left + pathWidth / 2;
            int yCenter = rect.top;
            // The tip sits at the top centre. The lines visit a bottom point, the far-left arm,
            // the far-right arm and the other bottom point, then return to the tip, tracing a
            // five-pointed star.
            cutPath.moveTo(xCenter, yCenter);
            cutPath.lineTo((int) (xCenter + p1), (int) (yCenter + radius));
            cutPath.lineTo((int) (xCenter - shortSide - yInc), (int) (yCenter + yInc));
            cutPath.lineTo((int) (xCenter + shortSide + yInc), (int) (yCenter + yInc));
            cutPath.lineTo((int) (xCenter - p1), (int) (yCenter + radius));
            cutPath.lineTo(xCenter, yCenter);
            cutPath.close();
        } else if (cutMode == CutSelectionScreen.CutShape.CIRCLE) {
            float pathWidth = rect.width();
            float pathHeight = rect.height();
            // This required center and radius
            cutPath.addCircle(rect.left + pathWidth / 2, rect.top + pathHeight / 2, pathWidth / 2, Path.Direction.CW);
        } else if (cutMode == CutSelectionScreen.CutShape.SQUARE) {
            cutPath.addRect(new RectF(rect), Path.Direction.CW);
        } else if (cutMode == CutSelectionScreen.CutShape.FREE_FORM) {
            //ignore
        }
    }

    /**
     * Draw indicators for pointer touches
     *
     * @param canvas Canvas
     */
    private void drawGuides(Canvas canvas) {
        // This only draws while the last stored controller event reports a pointer down.
        if (touchInput.isDown()) {
            strokePaint.setColor(Color.GREEN);
            strokePaint.setStrokeWidth(1F);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);

            final float[] xs = touchInput.getXs();
            final float[] ys = touchInput.getYs();
            final float[] pressures = touchInput.getPressures();

            // Draw a circle around each of up to two touch points.
            final int count = Math.min(touchInput.getPointerCount(), 2);
            for (int i = 0; i < count; i++) {
                // Each circle's radius is 40 times the pointer pressure, since r is doubled when
                // drawn: a pressure of 0.5 gives a 20-pixel circle.
                final float r = 20f * pressures[i];

                canvas.drawCircle(xs[i], ys[i], r * 2f, strokePaint);
            }

            if (count == 2) {
                strokePaint.setStrokeWidth(2F);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], strokePaint);
            }
        }
    }

    public void setCutEnable(boolean flag) {
        cutEnabled = flag;
    }

    private int touchX, touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        touchX = (int) event.getX();
        touchY = (int) event.getY();
        // Returning false means the view does not consume the gesture, so Android sends it no
        // further events after the down. touchX and touchY are only recorded.
        return false;
    }

    public void finishSelection() {
        // Closes the outline with a line back to its starting point and measures its bounds. An
        // empty path shows a toast and stops before previewStep is reset.
        if (cutPath != null && !cutPath.isEmpty()) {
            cutPath.lineTo(cursorPoint.x, cursorPoint.y);
            cutPath.close();
            cutPath.computeBounds(selectionBounds, false);
            tempPath.reset();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.msg_select_some_Area), Toast.LENGTH_SHORT).show();
            return;
        }

        previewStep = -1;

        // The listener only receives outlines larger than 10 by 10 pixels. A thinner one shows the
        // same toast as an empty path.
        if (cutEnabled) {
            if (selectionBounds.width() > 10 && selectionBounds.height() > 10)
                actionListener.onSelectionMade(selectionBounds, cutPath, pathPoints);
            else
                Toast.makeText(getContext(), getContext().getString(R.string.msg_select_some_Area), Toast.LENGTH_SHORT).show();
        }

        // The path is cleared only after onSelectionMade, so the listener receives the closed
        // outline.
        cutPath.reset();
    }


    /**
     * Start a new path and set the first point
     *
     * @param x - x coordinate
     * @param y - y coordinate
     */
    private void startPath(float x, float y) {
        // If an outline is already in progress, a start request just adds a point, so replaying
        // from step 0 continues the old path rather than restarting it.
        if (!cutPath.isEmpty()) {
            extendPath(x, y);
        } else {
            // The raw demo point is stored unscaled, while the path itself starts at the scaled,
            // offset position. This needs clippingRect and scaleFactor from a previous onDraw.
            pathPoints.clear();
            pathPoints.add(new Point((int) x, (int) y));
            cutPath.reset();
            cutPath.moveTo(x * scaleFactor + clippingRect.left, y * scaleFactor + clippingRect.top);
            lastX = x * scaleFactor + clippingRect.left;
            lastY = y * scaleFactor + clippingRect.top;
            cursorPoint.x = lastX;
            cursorPoint.y = lastY;
            tempPath.reset();
        }
    }

    /**
     * Set the color of the brush
     *
     * @param color
     */
    public void setDrawColor(int color) {
        // Only the stored value changes. edgePaint keeps the colour set in initialize until that
        // runs again.
        this.drawColor = color;
    }


    public int getDrawColor() {
        return drawColor;
    }

    /**
     * Add a point to current path
     *
     * @param x - x coordinate
     * @param y - y coordinate
     */
    private void extendPath(float x, float y) {
        // The demo coordinate is scaled into view space first, like lastX/lastY, so the 4-pixel
        // threshold is measured in view pixels.
        float dx = Math.abs(x * scaleFactor + clippingRect.left - lastX);
        // With scaleFactor 1.5, a move from (204, 27) to (204, 51) is 36 view pixels and is
        // accepted. A 2-unit demo step is only 3 pixels and is dropped, with no stored point and
        // no line.
        float dy = Math.abs(y * scaleFactor + clippingRect.top - lastY);
        if (dx >= 4 || dy >= 4) {
            cutPath.lineTo(x * scaleFactor + clippingRect.left, y * scaleFactor + clippingRect.top);
            lastX = x * scaleFactor + clippingRect.left;
            lastY = y * scaleFactor + clippingRect.top;
            pathPoints.add(new Point((int) x, (int) y));
        }
    }

    @Override
    public Object hitTest(CanvasController.ActionEvent ev) {
        // Items are scanned from the end of the list backward, so the topmost match wins. Text and
        // image items are preferred over plain stickers even when the stickers are drawn above
        // them.
        float xpos = ev.getX();
        float ypos = ev.getY();
        int count = items.size();

        // Text and image items are checked first
        for (int i = count - 1; i >= 0; i--) {
            Object item = items.get(i);
            if (item instanceof TextSticker) {


                if (((TextSticker) item).containsPoint(xpos, ypos))
                    return item;
            } else if (item instanceof ImageSticker && ((ImageSticker) item).containsPoint(xpos, ypos)) {
                return item;
            }
        }

        for (int i = count - 1; i >= 0; i--) {
            Object item = items.get(i);
            if (item instanceof Sticker && ((Sticker) item).containsPoint(xpos, ypos)) {
                return item;
            }
        }


        return null;
    }

    @Override
    public boolean applyItemAction(Object item, Sticker.ItemVisitor visitor,
                                  CanvasController.ActionEvent ev) {
        // The event is stored before the transform so that drawGuides shows where this action
        // happened.
        touchInput.set(ev);
        final boolean changed;
        if (item instanceof ImageSticker) {
            changed = ((ImageSticker) item).setTransform(visitor);

        } else if (item instanceof Sticker) {
            // The order of checks matters: an ImageSticker that is also a Sticker takes the
            // setTransform branch above, never place.
            changed = ((Sticker) item).place(visitor);

        } else {
            // Any item that is neither an ImageSticker nor a Sticker is cast to TextSticker. Items of
            // any other type throw ClassCastException here.
            changed = ((TextSticker) item).place(visitor);
        }

        // The view only redraws when the item reports a change.
        if (changed)
            invalidate();
        return changed;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public ArrayList<Object> getImages() {
        // This returns the live list, so changes made by the caller alter what is drawn and
        // hit-tested.
        return items;
    }

    @Override
    public void onItemMoved(Object checkedItem, CanvasController.ActionEvent ev) {
        actionListener.onItemTouched(checkedItem, ev);
    }

    /**
     * Enable or disable the cut mode paint and move
     *
     * @param flag
     */
    public void setMode(boolean flag) {
        // This toggles drawingEnabled, which gates shape drawing and handles in onDraw. It is
        // separate from cutEnabled, which gates the listener.
        this.drawingEnabled = flag;
    }


    public boolean isDrawingEnabled() {
        return this.drawingEnabled;
    }


    public void setCutMode(CutSelectionScreen.CutShape mode) {
        this.cutMode = mode;
        // Switching modes discards any outline. Free-form also clears the bounds, so no old box
        // lingers.
        cutPath.reset();
        if (mode == CutSelectionScreen.CutShape.FREE_FORM)
            selectionBounds.setEmpty();
        // Circle, heart and star are flagged as curved, while square and free-form are not.
        if (mode == CutSelectionScreen.CutShape.CIRCLE
                || mode == CutSelectionScreen.CutShape.HEART
                || mode == CutSelectionScreen.CutShape.STAR)
            curvedCut = true;
        else
            curvedCut = false;

        // Preset shapes start in a fixed 300 by 300 box at (100, 300) in view pixels, whatever the
        // image layout is.
        if (mode != CutSelectionScreen.CutShape.FREE_FORM)
            this.selectionBounds = new RectF(100, 300, 400, 600);
        invalidate();
    }

    public CutSelectionScreen.CutShape getCutMode() {
        return this.cutMode;
    }


    public void setBackgroundTexture(int resId) {
        textureMode = true;
        // Once set, texture mode stays on: the texture replaces the model image for as long as the
        // view lives.
        this.textureDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(getResources(), resId));
        this.textureDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        invalidate();
    }

    public Bitmap getTextureBitmap() {
        // Renders the whole view, background and items included, into a new full-colour bitmap the
        // caller owns.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        this.draw(c);
        return b;
    }

    public enum DragMode {None, Move, Grow}

    public void setEdgeImg(Bitmap bmp) {
        this.edgeImage = bmp;
        this.useEdgeImage = true;
        invalidate();
    }

    @Override
    public void visitItem(Object item, Sticker.ItemVisitor visitor) {
        // Bit 1 enables rotation and bit 2 locks the aspect ratio. Uniform scale is offered only
        // when bit 2 is clear. With the value 1, rotation and uniform scale are on and the aspect
        // ratio is free.
        final boolean rotate = (modifierFlags & 1) != 0;
        final boolean scale = (modifierFlags & 2) == 0;
        final boolean aspectLocked = (modifierFlags & 2) != 0;

        if (item instanceof TextSticker) {
            TextSticker text = (TextSticker) item;
            // The uniform scale passed is the mean of the two axis scales, so 1.0 and 2.0 give
            // 1.5.
            visitor.set(
                    text.getCenterX(), text.getCenterY(),
                    scale, (text.getScaleX() + text.getScaleY()) / 2f,
                    aspectLocked, text.getScaleX(), text.getScaleY(),
                    rotate, text.getRotation());
        } else if (item instanceof ImageSticker) {
            ImageSticker image = (ImageSticker) item;
            visitor.set(
                    image.getCenterX(), image.getCenterY(),
                    scale, (image.getScaleX() + image.getScaleY()) / 2f,
                    aspectLocked, image.getScaleX(), image.getScaleY(),
                    rotate, image.getRotation());
        } else {
            // Anything other than text or image items is cast to Sticker, so an item of another
            // type throws here.
            Sticker sticker = (Sticker) item;
            visitor.set(
                    sticker.getCenterX(), sticker.getCenterY(),
                    scale, (sticker.getScaleX() + sticker.getScaleY()) / 2f,
                    aspectLocked, sticker.getScaleX(), sticker.getScaleY(),
                    rotate, sticker.getRotation());
        }
    }

    @Override
    public void bringToFront(Object item, CanvasController.ActionEvent touchInput) {
        this.touchInput.set(touchInput);

        if (item != null) {
            // Removing and re-adding the item moves it to the end of the list, so it is drawn last
            // and hit-tested first. A null item still stores the event and redraws.
            items.remove(item);
            items.add(item);
        }


        invalidate();
    }

    public Bitmap getViewSizeImage() {
        // ARGB_4444 stores four bits per channel, so this snapshot has coarser colour than
        // getTextureBitmap.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);


        if (bitmap != null) {
            float actualRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight()) * 1.0f;
            float scaledHeight = getWidth() * 1.0f / actualRatio;

            // Fit the image to the view width first
            float actualModelWidth = getWidth();

            // The same width-then-height fit as in onDraw, which also updates the shared
            // imageBounds and clippingRect without waiting for a frame.
            imageBounds.top = imageBounds.bottom = (getHeight() - scaledHeight) / 2;
            imageBounds.left = imageBounds.right = 0;

            if (scaledHeight > (getHeight() * 1.0f)) {
                // Too tall for the view: fit to the height and scale the width by the ratio
                scaledHeight = getHeight();
                actualModelWidth = getHeight() * 1.0f * actualRatio;
                imageBounds.left = imageBounds.right = (getWidth() - actualModelWidth) / 2;
                imageBounds.top = imageBounds.bottom = 0;
            }

            // Now identify mid point of screen and place it there
            clippingRect = new Rect((int) imageBounds.left, (int) imageBounds.top, (int) (actualModelWidth + imageBounds.left), (int) (scaledHeight + imageBounds.top));

            // Only the model image is drawn. Background, outline and items are left out.
            c.clipRect(clippingRect);
            c.drawBitmap(bitmap, null, clippingRect, null);
        }

        return b;
    }

    public Rect getClippingRect() {
        return clippingRect;
    }

    public Path getEdgePath() {
        // This returns the live path, which finishSelection and resetPath clear in place.
        return this.cutPath;
    }

    /**
     * Replays one step of the demo cut outline for the current preview step
     */
    public void addPreviewStep() {
        // Step 0 starts the outline, steps 1 to 40 each add one scripted point, and step 41 closes
        // it and resets previewStep to -1. Something outside this method must advance previewStep
        // between calls, and values outside 0 to 41 only trigger a redraw.
        switch (previewStep) {
            case 0:
                startPath(210.0f, 11.0f);
                break;
            case 1:
                extendPath(204.0f, 27.0f);
                break;
            case 2:
                extendPath(204.0f, 51.0f);
                break;
            case 3:
                extendPath(201.0f, 81.0f);
                break;
            case 4:
                extendPath(200.0f, 112.0f);
                break;
            case 5:
                extendPath(173.0f, 134.0f);
                break;
            case 6:
                extendPath(183.0f, 153.0f);
                break;
            case 7:
                extendPath(194.0f, 166.0f);
                break;
            case 8:
                extendPath(180.0f, 197.0f);
                break;
            case 9:
                extendPath(166.0f, 246.0f);
                break;
            case 10:
                extendPath(146.0f, 281.0f);
                break;
            case 11:
                extendPath(191.0f, 305.0f);
                break;
            case 12:
                extendPath(200.0f, 330.0f);
                break;
            case 13:
                extendPath(206.0f, 352.0f);
                break;
            case 14:
                extendPath(184.0f, 381.0f);
                break;
            case 15:
                extendPath(215.0f, 384.0f);
                break;
            case 16:
                extendPath(238.0f, 351.0f);
                break;
            case 17:
                extendPath(222.0f, 315.0f);
                break;
            case 18:
                extendPath(229.0f, 303.0f);
                break;
            case 19:
                extendPath(246.0f, 304.0f);
                break;
            case 20:
                extendPath(251.0f, 338.0f);
                break;
            case 21:
                extendPath(257.0f, 371.0f);
                break;
            case 22:
                extendPath(240.0f, 394.0f);
                break;
            case 23:
                extendPath(274.0f, 389.0f);
                break;
            case 24:
                extendPath(282.0f, 342.0f);
                break;
            case 25:
                extendPath(282.0f, 303.0f);
                break;
            case 26:
                extendPath(320.0f, 291.0f);
                break;
            case 27:
                extendPath(296.0f, 216.0f);
                break;
            case 28:
                extendPath(276.0f, 137.0f);
                break;
            case 29:
                extendPath(272.0f, 91.0f);
                break;
            case 30:
                extendPath(263.0f, 38.0f);
                break;
            case 31:
                extendPath(270.0f, 14.0f);
                break;
            case 32:
                extendPath(247.0f, 3.0f);
                break;
            case 33:
                extendPath(236.0f, 24.0f);
                break;
            case 34:
                extendPath(249.0f, 45.0f);
                break;
            case 35:
                extendPath(251.0f, 91.0f);
                break;
            case 36:
                extendPath(236.0f, 79.0f);
                break;
            case 37:
                extendPath(221.0f, 81.0f);
                break;
            case 38:
                extendPath(219.0f, 53.0f);
                break;
            case 39:
                extendPath(222.0f, 16.0f);
                break;
            case 40:
                extendPath(212.0f, 11.0f);
                break;
            case 41:
                finishSelection();
                break;
            default:
                break;
        }
        // This redraws even when the step added nothing, for example a point under the 4-pixel
        // threshold.
        invalidate();
    }

    public void resetPath() {
        // Clears the outline so the next step 0 starts fresh instead of extending it.
        if (cutPath != null)
            cutPath.reset();
        previewStep = -1;
    }

    /**
     * Clean up used resources of the tile view if no longer needed
     */
    public void release() {
        // After recycling, bitmap is set to null so onDraw skips the image, and the next
        // initialize call reloads it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        // Stops any pending first-frame post from running after release.
        handler.removeCallbacks(postDrawRunnable);
    }

    /**
     * The ticker is given this view and is posted once by onDraw after the first layout.
     */
    Runnable postDrawRunnable = new AnimationTicker(this);


}
