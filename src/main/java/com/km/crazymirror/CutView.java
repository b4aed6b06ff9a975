/*
 * Shows a photo fitted inside the view, lets the user trace a cut selection over it, and draws
 * movable stickers on top. In cut mode, touches inside the fitted image area (clippingRect) either
 * build a freehand path or drag a resizable heart, star, circle or square outline. Outside cut
 * mode, events go to a CanvasController, which calls back into hitTest, visitItem,
 * applyItemAction, bringToFront and onItemMoved to transform the stickers. onDraw recomputes
 * clippingRect, and the touch and magnifier code reads it, so a draw pass must run before cut
 * touches are accepted. A freehand selection that closes is reported through the CutCallback set
 * with setOnActionListener.
 */
package com.km.crazymirror;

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
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.km.crazymirror.sticker.CanvasController;
import com.km.crazymirror.sticker.CanvasController.ActionEvent;
import com.km.crazymirror.sticker.CanvasController.CutViewListener;
import com.km.crazymirror.sticker.ImageSticker;
import com.km.crazymirror.sticker.Sticker;
import com.km.crazymirror.sticker.TextSticker;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;
import java.util.List;

public class CutView extends View implements CutViewListener {
	/**
	 * Fill colour of the disc drawn behind the magnifier loupe.
	 */
	private static final int DEFAULT_FRAME_COLOR = Color.parseColor("#37343b");
	/**
	 * Multiplied by pointer pressure and 2 in drawGuides, so a pressure of 0.5 gives a circle of
	 * radius 20.
	 */
	private static final float TOUCH_CIRCLE_DRAW_RADIUS = 20.0f;
	private static final float TOUCH_CIRCLE_STROKE_WIDTH = 1.0f;
	private static final float TOUCH_LINE_STROKE_WIDTH = 2.0f;
	/**
	 * Smallest shape selection width that resizeSelection allows; the minimum height is derived
	 * from it.
	 */
	private static final float MIN_CROP_WIDTH = 25.0f; // pixels
	/**
	 * Distance in view pixels within which getTouchRegion treats a touch as grabbing a selection
	 * edge.
	 */
	private static final int TOUCH_RADIUS = 20;
	/**
	 * A freehand point is recorded only after moving at least this far on one axis; a move of 3 px
	 * in x and 2 px in y is dropped.
	 */
	private static final int DEFAULT_TOUCH_TOLERANCE = 4;

	/**
	 * When true, onTouchEvent runs the cut logic and consumes every event; when false, events go
	 * to touchController.
	 */
	private boolean modeEnabled;
	private CutActivity.CutMode mDrawMode;
	/**
	 * Holds a CutDragMode value and is compared by reference; the handles are drawn only while it
	 * is Move or Grow.
	 */
	private Object mDragMode;
	/**
	 * Region mask captured on ACTION_DOWN and reused by every ACTION_MOVE until the finger lifts.
	 */
	private int dragRegion;
	private boolean keepAspect;
	/**
	 * Width-to-height ratio used when keepAspect is set; it stays 1 here, so aspect-locked shapes
	 * grow equally in both axes.
	 */
	private float cropAspectRatio;
	private Drawable widthHandle;
	private Drawable heightHandle;
	private Drawable moveHandle;
	/**
	 * Previous touch position, so that each move applies only the delta since the last event.
	 */
	private float mLastX, mLastY;
	private BitmapDrawable backgroundTexture;
	private boolean backgroundTextureMode;
	private Paint linePaint;
	private Bitmap glassBitmap;
	private Paint blackPaint;
	/**
	 * Draws into loupeBitmap, which is cleared and recomposed on every magnifier frame and then
	 * copied to the screen.
	 */
	private Canvas loupeCanvas;
	/**
	 * Same size as the glass but at the origin; it is the drawing target inside loupeBitmap.
	 */
	private Rect bitmapRect;
	private Rect mImageBounds;
	/**
	 * On-screen square where the loupe is shown. Its left edge is 0 until drawMagnifier first
	 * places it.
	 */
	private Rect mGlassBounds;
	private Bitmap loupeBitmap;
	private int screenWidth, screenHeight;
	private Paint maskPaint;
	private boolean showMagnifier;
	private Bitmap edgeBitmap;
	/**
	 * Touch position converted to imageBitmap pixel coordinates by getExactTouchPoint.
	 */
	private float tempTouchX, tempTouchY;
	/**
	 * Bitmap pixels per view pixel across the fitted image.
	 */
	private float imageScale;
	private int touchX, touchY;
	/**
	 * Area of the view where the image is drawn. It is rebuilt by onDraw and getViewSizeImage and
	 * is null before either runs.
	 */
	public Rect clippingRect;
	private Bitmap imageBitmap;
	private Bitmap cutBitmap;
	private Bitmap previewBitmap;
	private CutCallback cutListener;
	/**
	 * In freehand mode this accumulates the traced path. In shape modes buildCutPath regenerates
	 * it on every draw.
	 */
	private Path cutPath;
	/**
	 * Freehand trace kept in loupe-scaled bitmap coordinates for drawing inside the magnifier.
	 */
	private Path magnifierPath;
	/**
	 * Despite their names, startX/startY end up as the last accepted freehand point, because
	 * addPathPoint overwrites them on every accepted segment.
	 */
	private float startX;
	private float startY;
	private Context context;

	/**
	 * Stickers in drawing order: the last one is drawn on top, and hitTest scans from the end.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	private CanvasController touchController = new CanvasController(this);
	/**
	 * Copy of the latest controller event; drawGuides reads its pointers.
	 */
	private ActionEvent touchPoint = new ActionEvent();
	private boolean showGuides = true;
	/**
	 * Bit mask read by visitItem: bit 1 enables rotation and bit 2 selects separate x/y scaling.
	 */
	private int transformMode = 1;
	private Paint paint = new Paint();
	public RectF imageRect = new RectF();
	/**
	 * Integer copies of every point accepted into cutPath, handed to onCutFinished.
	 */
	private List<Point> pathPoints = new ArrayList<Point>();
	private Paint mPaint = new Paint();
	/**
	 * lastPoint keeps the first point of a freehand stroke. downPoint receives the last accepted
	 * point when the stroke ends.
	 */
	PointF downPoint = new PointF(), lastPoint = new PointF();
	/**
	 * Bounds of the shape in shape modes. After finishSelection it holds the bounds of the closed
	 * freehand path.
	 */
	private RectF selectionRect = new RectF();
	/**
	 * Extra margins subtracted only when sizing the star; all are zero here.
	 */
	private int extraLeft = 0, extraRight = 0, extraTop = 0, extraBottom = 0;
	/**
	 * Set by drawMagnifier to tell whether the loupe should jump back to the top-right corner when
	 * the finger enters it.
	 */
	private boolean rightTop = true;
	/**
	 * 30 dp converted to pixels and truncated to an integer; at a density of 2.0 this gives 60.
	 */
	public float strokeWidth = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
	public final int yellowColor = Color.argb(153, 255, 255, 0);
	public final int greenColor = Color.argb(178, 0, 200, 0);
	public final int redColor = Color.argb(178, 200, 0, 0);
	private int drawColor = 0;
	/**
	 * When false, a closed freehand selection is not sent to cutListener.
	 */
	private boolean cutEnabled = true;
	/**
	 * Once set by setEdgeImg, onDraw draws only edgeBitmap and skips the image, cut overlay and
	 * stickers.
	 */
	private boolean useEdgeImage = false;

	/**
	 * Each public constructor ends up here. This one stores the context and runs init; the one-
	 * and two-argument forms then store the context and run init again.
	 */
	public CutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public CutView(Context context) {
		this(context, null);
		this.setBackgroundColor(Color.BLACK);
		this.context = context;
		init();
	}

	public CutView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		init();
	}

	/**
	 * Initialize view
	 */
	@SuppressLint("NewApi")
	void init() {
		// Shares the brush width through a static field; finishPath uses it as the distance for
		// closing a stroke.
		CutPasteConfig.brushSize = (int) strokeWidth;
		drawColor = yellowColor;
		// Only the screen width is used below, to size the loupe.
		screenWidth = context
				.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;

		linePaint = new Paint();

		blackPaint = new Paint();

		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setColor(Color.BLACK);

		glassBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.glass);

		// Layer types exist from API 11, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		mImageBounds = new Rect();
		// The loupe is a square two thirds of the screen width; a 1080 px wide screen gives 720 ×
		// 720.
		mGlassBounds = new Rect(0, 0, (int) (screenWidth / 1.5f),
				(int) (screenWidth / 1.5f));
		// The destination rectangle inside loupeBitmap, starting at the origin and matching the
		// glass size.
		bitmapRect = new Rect(0, 0, mGlassBounds.width(), mGlassBounds.height());
		loupeBitmap = Bitmap.createBitmap(mGlassBounds.width(), mGlassBounds.height(),
				Bitmap.Config.ARGB_8888);
		loupeCanvas = new Canvas(loupeBitmap);

		Resources res = context.getResources();

		widthHandle = res.getDrawable(R.drawable.camera_crop_width);
		heightHandle = res.getDrawable(R.drawable.camera_crop_height);
		moveHandle = res.getDrawable(R.drawable.move_icon);
		cropAspectRatio = 1.0f;
		keepAspect = false;

		mDrawMode = CutActivity.CutMode.FREE_FORM;

		cutPath = new Path();

		magnifierPath = new Path();
		// draw properties
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setColor(drawColor);

		maskPaint = new Paint();
		// SRC_IN keeps source pixels only where the destination already has alpha.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

	}

	/**
	 * Appended items are drawn last and hit-tested first.
	 */
	public void addItem(Object img) {

		items.add(img);
	}

	/**
	 * When current is true, the values go to the last item, and only if it is an ImageSticker; an
	 * empty list then fails on index -1. Otherwise the scan takes the first selected item, or the
	 * last item. For a TextSticker the values go to the item just before it. Example: for [image,
	 * text(selected)], the image at index 0 receives them.
	 */
	public void applyEffect(Context context, boolean current, int[] values) {

		Resources res = context.getResources();
		int len = items.size();
		if (current) {
			if ((items.get(len - 1) instanceof ImageSticker))
				((ImageSticker) items.get(len - 1)).placeOnScreen(res, values);
		} else {
			for (int k = 0; k < items.size(); k++) {
				if ((items.get(k) instanceof ImageSticker)) {
					if (((ImageSticker) items.get(k)).isSelected()
							|| items.size() == (k + 1)) {
						((ImageSticker) items.get(k)).placeOnScreen(res, values);
						return;
					}
				} else if (items.get(k) instanceof TextSticker) {
					if (((TextSticker) items.get(k)).isSelected()
							|| items.size() == (k + 1)) {
						// At index 0 the text item itself is chosen, and it is not an
						// ImageSticker, so nothing is applied.
						int index = k != 0 ? (k - 1) : k;
						if (items.get(index) instanceof ImageSticker)
							((ImageSticker) items.get(index)).placeOnScreen(res, values);
						return;
					}
				}
			}
		}
	}

	public void setOnActionListener(CutCallback onActionListener) {
		this.cutListener = onActionListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (useEdgeImage) {
			canvas.drawBitmap(edgeBitmap, 0, 0, new Paint());
		} else {
			if (backgroundTextureMode) {
				if (backgroundTexture != null) {
					backgroundTexture.setBounds(new Rect(0, 0, canvas
							.getWidth(), canvas.getHeight()));
					backgroundTexture.draw(canvas);
				}
			} else {
				if (imageBitmap != null) {
					// The image is first fitted to the view width and centred vertically.
					float aspectRatio = imageBitmap.getWidth() * 1.0f
							/ imageBitmap.getHeight() * 1.0f;
					float newWidth = getWidth();
					float newHeight = getWidth() * 1.0f / aspectRatio;

					this.imageRect.top = (getHeight() - newHeight) / 2;
					this.imageRect.bottom = (getHeight() - newHeight) / 2;
					this.imageRect.left = 0;
					this.imageRect.right = 0;
					// If the width fit is too tall, the image is fitted to the height instead.
					// Example: view 1080×1920, image 1000×2000, ratio 0.5: the width fit gives
					// height 2160, which exceeds 1920, so the width becomes 960, left becomes 60,
					// and clippingRect is (60,0,1020,1920).
					if (newHeight > getHeight() * 1.0f) {
						newWidth = getHeight() * 1.0f * aspectRatio;
						newHeight = getHeight();

						this.imageRect.left = (getWidth() - newWidth) / 2;
						this.imageRect.right = (getWidth() - newWidth) / 2;
						this.imageRect.top = 0;
						this.imageRect.bottom = 0;
                        Log.e("View",getHeight()+" height : newHeight" + newHeight);
					}
					// Touch filtering, getExactTouchPoint and the sticker clip all read this
					// rectangle.
					clippingRect = new Rect((int) this.imageRect.left,
							(int) this.imageRect.top, (int) (newWidth + this.imageRect.left),
							(int) (this.imageRect.top + newHeight));

					canvas.drawBitmap(imageBitmap, null, clippingRect, null);

					paint.setColor(Color.BLUE);
				}
				if (isCutMode()) {
					// Rebuilds the shape outline from selectionRect before it is drawn. A freehand
					// path is left as it is.
					buildCutPath();

					canvas.drawPath(cutPath, mPaint);
					if (showMagnifier) {
						getExactTouchPoint();
						drawMagnifier(canvas);
					}

					if (selectionRect != null && cutBitmap != null)
						selectionRect.isEmpty();
					if (selectionRect != null && previewBitmap != null)
						selectionRect.isEmpty();

					if (mDragMode == CutDragMode.Grow
							|| mDragMode == CutDragMode.Move) {

						// Handle anchors are nudged by a few pixels from the selection edges.
						int leftX = (int) (selectionRect.left + 1.0f);
						int rightX = (int) (selectionRect.right + 1.0f);
						int topY = (int) (selectionRect.top + 4.0f);
						int bottomY = (int) (selectionRect.bottom + 3.0f);
						// The move icon reuses the half-sizes of the width handle.
						int halfWidthW = this.widthHandle.getIntrinsicWidth() / 2;
						int halfWidthH = this.widthHandle.getIntrinsicHeight() / 2;
						int halfHeightH = this.heightHandle.getIntrinsicHeight() / 2;
						int halfHeightW = this.heightHandle.getIntrinsicWidth() / 2;
						int centerX = (int) (this.selectionRect.left + (this.selectionRect.right - this.selectionRect.left) / 2.0F);
						int centerY = (int) (this.selectionRect.top + (this.selectionRect.bottom - this.selectionRect.top) / 2.0F);
						if (mDragMode == CutDragMode.Move) {

							moveHandle.setBounds(centerX - halfWidthW, centerY - halfWidthH,
									centerX + halfWidthW, centerY + halfWidthH);
							moveHandle.draw(canvas);
						}
						widthHandle.setBounds(leftX - halfWidthW, centerY - halfWidthH, leftX + halfWidthW,
								centerY + halfWidthH);
						widthHandle.draw(canvas);
						widthHandle.setBounds(rightX - halfWidthW, centerY - halfWidthH, rightX + halfWidthW,
								centerY + halfWidthH);
						widthHandle.draw(canvas);
						heightHandle.setBounds(centerX - halfHeightW, topY - halfHeightH,
								centerX + halfHeightW, topY + halfHeightH);
						heightHandle.draw(canvas);
						heightHandle.setBounds(centerX - halfHeightW, bottomY - halfHeightH,
								centerX + halfHeightW, bottomY + halfHeightH);
						heightHandle.draw(canvas);
					}
				}
			}
			int len = items.size();

			// Stickers are clipped to the image area. The clip is skipped when clippingRect is 10
			// px wide or less, and restore drops it before the guides are drawn.
			canvas.save();
			if (clippingRect != null && clippingRect.width() > 10)
				canvas.clipRect(clippingRect);
			for (int d = 0; d < len; d++) {
				// Each item is wrapped so that an exception in one item's draw does not stop the
				// rest from drawing.
				try {
					if ((items.get(d) instanceof Sticker))
						((Sticker) items.get(d)).draw(canvas);
				} catch (Exception e) {
					Log.v("KM", "Error drawing");
				}
			}
			// Second pass that draws items by their TextSticker or ImageSticker type.
			for (int k = 0; k < len; k++) {
				if ((items.get(k) instanceof TextSticker))
					((TextSticker) items.get(k)).draw(canvas);
				else if ((items.get(k) instanceof ImageSticker))
					((ImageSticker) items.get(k)).draw(canvas);
			}
			canvas.restore();
			if (showGuides)
				drawGuides(canvas);
		}
	}

	/**
	 * Picks a corner for the loupe, maps a square of bitmap around the touch into a circle,
	 * overlays the trace, then adds the glass frame and a backing disc on the view canvas. It
	 * needs the values from getExactTouchPoint.
	 */
	public void drawMagnifier(Canvas canvas) {
		// On the first call the loupe is placed at the top-right with a 20 px margin.
		if (mGlassBounds.left == 0)
			mGlassBounds.offsetTo(canvas.getWidth() - (mGlassBounds.width() + 20), 20);
		// With the loupe at the top of a 1920 px view (bounds 20–740), 960 < 740 is false and 960
		// > 20 is true, so rightTop becomes false. At the bottom, 960 < 1880 is true, so rightTop
		// becomes true. A finger entering the loupe therefore sends it to the opposite corner.
		if (getHeight() / 2 < mGlassBounds.bottom)
			rightTop = true;
		else if (getHeight() / 2 > mGlassBounds.top)
			rightTop = false;
		if (mGlassBounds.contains(touchX, touchY) && !rightTop)
			mGlassBounds.offsetTo(canvas.getWidth() - (mGlassBounds.width() + 20),
					canvas.getHeight() - (mGlassBounds.height() + 20));

		if (mGlassBounds.contains(touchX, touchY) && rightTop)
			mGlassBounds.offsetTo(canvas.getWidth() - (mGlassBounds.width() + 20), 20);
		// Half of the source square is a quarter of the glass, converted to bitmap pixels, which
		// gives about 2× magnification. Example: glass 720, imageScale 1.5 → half-width 270, so
		// 540 bitmap px fill 720 loupe px.
		int sourceRectWidth = (int) ((mGlassBounds.width() / 4) * imageScale);

		mImageBounds = new Rect((int) tempTouchX - sourceRectWidth,
				(int) tempTouchY - sourceRectWidth, (int) tempTouchX
						+ sourceRectWidth, (int) tempTouchY + sourceRectWidth);

		// Loupe pixels per bitmap pixel; in the example above this is 720/540 ≈ 1.33.
		float newScale = (float) mGlassBounds.width() / mImageBounds.width();
		Paint bmPaint = new Paint();
		bmPaint.setAntiAlias(true);
		// The loupe is cleared and an opaque disc is drawn first, so that the SRC_IN bitmap draw
		// below lands only inside the circle.
		loupeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		loupeCanvas.drawCircle((float) bitmapRect.centerX(),
				(float) bitmapRect.centerY(), bitmapRect.width() / 2,
				bmPaint);
		bmPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		loupeCanvas.drawBitmap(imageBitmap, mImageBounds, bitmapRect, bmPaint);

		Paint strokePaint = new Paint();
		// The brush width is scaled into bitmap and then loupe units, so the trace matches the
		// magnified image.
		strokePaint.setStrokeWidth(strokeWidth * imageScale * newScale);
		strokePaint.setColor(drawColor);
		strokePaint.setDither(true);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setAlpha(127);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Each magnifier frame appends the current point to the loupe trace, scaled into loupe
		// units.
		float x = tempTouchX * newScale;
		float y = tempTouchY * newScale;
		if (magnifierPath.isEmpty()) {
			magnifierPath.moveTo(x, y);
		} else {
			magnifierPath.lineTo(x, y);
		}
		// center the path on the touch point inside the glass
		magnifierPath.offset(-x, -y);
		magnifierPath.offset(mGlassBounds.width() / 2,
				(mGlassBounds.width()) / 2);

		loupeCanvas.drawPath(magnifierPath, strokePaint);
		magnifierPath.offset(-(mGlassBounds.width() / 2),
				(-(mGlassBounds.width()) / 2));
		magnifierPath.offset(x, y);

		// The glass frame is drawn over the magnified content.
		loupeCanvas.drawBitmap(glassBitmap, null, bitmapRect, null);
		bmPaint.setXfermode(null);
		bmPaint.setColor(DEFAULT_FRAME_COLOR);
		canvas.drawCircle((float) mGlassBounds.centerX(),
				(float) mGlassBounds.centerY(),
				mGlassBounds.width() / 2, bmPaint);

		canvas.drawBitmap(loupeBitmap, null, mGlassBounds, null);
	}

	/**
	 * Needs imageBitmap and a clippingRect from onDraw. Example: left 60, width 960, bitmap width
	 * 1000 → scale ≈1.0417, so touch x 540 maps to (540−60)×1.0417 ≈ 500.
	 */
	private void getExactTouchPoint() {

		imageScale = (float) imageBitmap.getWidth()
				/ (float) (clippingRect.width());

		tempTouchX = touchX - clippingRect.left;
		tempTouchY = (touchY - clippingRect.top);

		tempTouchX = tempTouchX * imageScale;
		tempTouchY = tempTouchY * imageScale;

	}

	private void buildCutPath() {
		// Shape modes start from an empty path on every call. In freehand mode the traced path is
		// kept.
		if (mDrawMode != CutActivity.CutMode.FREE_FORM) {
			cutPath.reset();
		}
		Rect rect = new Rect((int) selectionRect.left, (int) selectionRect.top,
				(int) selectionRect.right, (int) selectionRect.bottom);
		if (mDrawMode == CutActivity.CutMode.HEART) {
			// heart outline laid out on a 130 x 120 grid
			float scaleX = rect.width() * 1.0f / 130.0f * 1.0f;
			float scaleY = rect.height() * 1.0f / 120.0f * 1.0f;
			cutPath.moveTo(rect.left + 65.0f * scaleX, rect.top + scaleY * 20.0f);
			cutPath.cubicTo(rect.left + 65.0f * scaleX, rect.top + 17.0f * scaleY,
					rect.left + 60.0f * scaleX, rect.top + scaleY * 5.0f,
					rect.left + 45.0f * scaleX, rect.top + scaleY * 5.0f);
			cutPath.cubicTo(rect.left + 0.0f * scaleX, rect.top + scaleY * 5.0f,
					rect.left + 0.0f * scaleX, rect.top + 42.5f * scaleY,
					rect.left + 0.0f * scaleX, rect.top + 42.5f * scaleY);
			cutPath.cubicTo(rect.left + 0.0f * scaleX, rect.top + 80.0f * scaleY,
					rect.left + 20.0f * scaleX, rect.top + 102.0f * scaleY,
					rect.left + 65.0f * scaleX, rect.top + scaleY * 120.0f);
			cutPath.cubicTo(rect.left + 110.0f * scaleX, rect.top + 102.0f * scaleY,
					rect.left + 130.0f * scaleX, rect.top + 80.0f * scaleY,
					rect.left + 130.0f * scaleX, rect.top + 42.5f * scaleY);
			cutPath.cubicTo(rect.left + 130.0f * scaleX, rect.top + 42.5f * scaleY,
					rect.left + 130.0f * scaleX, rect.top + scaleY * 5.0f,
					rect.left + 90.0f * scaleX, rect.top + scaleY * 5.0f);
			cutPath.cubicTo(rect.left + scaleX * 75.0f, rect.top + scaleY * 5.0f,
					rect.left + 65.0f * scaleX, rect.top + 17.0f * scaleY,
					rect.left + 65.0f * scaleX, rect.top + scaleY * 20.0f);
			cutPath.close();
		} else if (mDrawMode == CutActivity.CutMode.STAR) {
			// five-pointed star drawn with its apex at the top center
			int width = rect.width();
			int height = rect.height();
			double size = Math.min(width - extraLeft - extraRight, height - extraTop - extraBottom);
			double side = size / Math.cos(Math.toRadians(18.0));
			double halfBase = Math.tan(Math.toRadians(18.0)) * size;
			double arm = side / (Math.cos(Math.toRadians(72.0)) + 2.0 + Math.cos(Math.toRadians(72.0)));
			double armX = Math.cos(Math.toRadians(72.0)) * arm;
			double armY = Math.sin(Math.toRadians(72.0)) * arm;
			int apexX = rect.left + width / 2;
			int apexY = rect.top;
			cutPath.moveTo(apexX, apexY);
			cutPath.lineTo((int) (apexX + halfBase), (int) (size + apexY));
			cutPath.lineTo((int) (apexX - armX - armY), (int) (apexY + armY));
			cutPath.lineTo((int) (armX + apexX + armY), (int) (apexY + armY));
			cutPath.lineTo((int) (apexX - halfBase), (int) (size + apexY));
			cutPath.lineTo(apexX, apexY);
			cutPath.close();
		} else if (mDrawMode == CutActivity.CutMode.CIRCLE) {
			// The radius comes from the width alone; keepAspect keeps the height equal during
			// resizes.
			float width = rect.width();
			float height = rect.height();
			cutPath.addCircle(rect.left + width / 2.0f, rect.top + height / 2.0f,
					width / 2.0f, Path.Direction.CW);
		} else if (mDrawMode == CutActivity.CutMode.SQUARE) {
			cutPath.addRect(new RectF(rect), Path.Direction.CW);
		}
	}

	/**
	 * Draws a green circle at each of up to two active pointers, sized by pressure, and a line
	 * between them when there are two.
	 */
	private void drawGuides(Canvas canvas) {
		if (touchPoint.isDown()) {
			paint.setColor(Color.GREEN);
			paint.setStrokeWidth(TOUCH_CIRCLE_STROKE_WIDTH);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			float[] xs = touchPoint.getXs();
			float[] ys = touchPoint.getYs();
			float[] pressures = touchPoint.getPressures();
			int count = Math.min(touchPoint.getPointerCount(), 2);
			for (int i = 0; i < count; i++) {
				canvas.drawCircle(xs[i], ys[i], pressures[i] * TOUCH_CIRCLE_DRAW_RADIUS * 2.0f, paint);
			}
			if (count == 2) {
				paint.setStrokeWidth(TOUCH_LINE_STROKE_WIDTH);
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], paint);
			}
		}
	}

	public void setCutEnable(boolean value) {

		cutEnabled = value;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event records the raw view position, which drawMagnifier reads to decide where the
		// loupe goes.
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		// Cut handling runs only for touches inside the fitted image. Touches elsewhere hide the
		// magnifier and are not traced.
		if (isCutMode() && clippingRect != null && clippingRect.contains(touchX, touchY)) {
			showMagnifier = true;
			if (isCutMode() && mDrawMode == CutActivity.CutMode.FREE_FORM) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					startPath(touchX, touchY);

					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					addPathPoint(touchX, touchY);
					invalidate();
					break;
				case MotionEvent.ACTION_UP:

					finishPath(touchX, touchY);
					invalidate();
					break;

				default:
					break;
				}
			}
			if (mDrawMode == CutActivity.CutMode.CIRCLE || mDrawMode == CutActivity.CutMode.HEART
					|| mDrawMode == CutActivity.CutMode.SQUARE || mDrawMode == CutActivity.CutMode.STAR) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Region 1 means the touch hit neither an edge nor the inside, so no drag
					// starts. 32 moves the shape, and any edge mask resizes it.
					int region = getTouchRegion(event.getX(), event.getY());
					if (region != 1) {
						dragRegion = region;
						mLastX = event.getX();
						mLastY = event.getY();
						if (region == 32) {
							mDragMode = CutDragMode.Move;
						} else {
							mDragMode = CutDragMode.Grow;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					mDragMode = CutDragMode.None;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mDragMode != CutDragMode.None) {
						// Only the delta since the previous event is applied, so resizing and
						// moving are incremental.
						resizeByRegion(dragRegion, event.getX() - mLastX,
								event.getY() - mLastY);
						mLastX = event.getX();
						mLastY = event.getY();
					}
					break;
				default:
					break;
				}
			}
		} else {
			showMagnifier = false;
			// A lift outside the image still ends a shape drag.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mDragMode = CutDragMode.None;
			}
		}
		// The view is redrawn after every event, in both modes.
		invalidate();
		if (!isCutMode()) {
			// Outside cut mode the CanvasController decides whether the event is consumed.
			return touchController.onTouchEvent(event);
		} else {
			return true;
		}
	}

	/**
	 * Joins the path back to the stroke's first point, closes it and measures its bounds. It
	 * reports through cutListener only when both sides exceed 10 px and cutEnabled is true;
	 * otherwise it shows a toast. cutListener must be set beforehand.
	 */
	public void finishSelection() {
		if (cutPath != null && !cutPath.isEmpty()) {
			cutPath.lineTo(lastPoint.x, lastPoint.y);
			cutPath.close();
			cutPath.computeBounds(selectionRect, false);

			magnifierPath.reset();
			if (cutEnabled) {
				if (selectionRect.width() > 10 && selectionRect.height() > 10) {
					cutListener.onCutFinished(selectionRect, cutPath, pathPoints);
				} else {
					Toast.makeText(getContext(),
							getContext()
									.getString(R.string.msg_select_some_Area),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(getContext(),
					getContext().getString(R.string.msg_select_some_Area),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void startPath(float x, float y) {
		// A new press while a path already exists continues the same stroke, so lifting away from
		// the start does not discard the tracing.
		if (!cutPath.isEmpty()) {
			addPathPoint(x, y);
		} else {
			pathPoints.clear();
			pathPoints.add(new Point((int) (x), (int) (y)));
			cutPath.reset();
			cutPath.moveTo(x, y);

			startX = x;
			startY = y;

			lastPoint.x = startX;
			lastPoint.y = startY;

			magnifierPath.reset();
		}
	}

	public void setDrawColor(int value) {
		drawColor = value;
		mPaint.setColor(drawColor);
	}

	public int getDrawColor() {
		return drawColor;
	}

	/**
	 * The tolerance is measured from the last accepted point, not from the previous raw event.
	 */
	private void addPathPoint(float x, float y) {
		if (cutPath.isEmpty()) {
			startPath(x, y);
		} else {
			float dx = Math.abs(x - startX);
			float dy = Math.abs(y - startY);

			if (dx >= DEFAULT_TOUCH_TOLERANCE || dy >= DEFAULT_TOUCH_TOLERANCE) {
				cutPath.lineTo(x, y);
				startX = x;
				startY = y;

				pathPoints.add(new Point((int) x, (int) y));
			}
		}
	}

	/**
	 * Adds the final segment and closes the selection when the last accepted point lies strictly
	 * within brushSize of the first point. Example: brushSize 60, first point (100,100), last
	 * point (140,90) → it closes.
	 */
	private void finishPath(float x, float y) {
		showMagnifier = false;
		downPoint.x = startX;
		downPoint.y = startY;
		cutPath.lineTo(x, y);
		// close the selection once the stroke ends near its first point
		if (downPoint.x < lastPoint.x + CutPasteConfig.brushSize
				&& downPoint.x > lastPoint.x - CutPasteConfig.brushSize
				&& downPoint.y < lastPoint.y + CutPasteConfig.brushSize && downPoint.y > lastPoint.y
				- CutPasteConfig.brushSize) {
			finishSelection();
		}
	}

	@Override
	public Object hitTest(ActionEvent actionEvent) {
		float x = actionEvent.getX();
		float y = actionEvent.getY();
		int len = items.size();
		for (int i = len - 1; i >= 0; i--) {
			Object entity = items.get(i);
			if (entity instanceof TextSticker) {
				TextSticker textItem = (TextSticker) entity;
				if (textItem.containsPoint(x, y))
					return textItem;
			} else if (entity instanceof ImageSticker) {
				ImageSticker imgItem = (ImageSticker) entity;
				if (imgItem.containsPoint(x, y)) {
					return imgItem;
				}
			}
		}
		for (int k = len - 1; k >= 0; k--) {
			Object entity = items.get(k);
			if (entity instanceof Sticker) {
				if (((Sticker) entity).containsPoint(x, y)) {
					return entity;
				}
			}
		}

		return null;
	}

	@Override
	public boolean applyItemAction(Object object, Sticker.ItemVisitor itemVisitor,
			ActionEvent actionEvent) {
		this.touchPoint.set(actionEvent);
		boolean result = false;
		if ((object instanceof ImageSticker)) {
			if (((ImageSticker) object).setTransform(itemVisitor))
				result = true;
		} else if ((object instanceof Sticker)) {
			if (((Sticker) object).place(itemVisitor))
				result = true;
		} else if (((TextSticker) object).place(itemVisitor))
			result = true;
		if (result) {
			invalidate();
		}
		return result;
	}

	public Bitmap getBitmap() {
		return imageBitmap;
	}

	/**
	 * Returns 0 for a landscape bitmap and 1 otherwise, so a square bitmap also returns 1.
	 */
	public int setSourceBitmap(Bitmap bitmap) {
		if (bitmap.getWidth() > bitmap.getHeight()) {
			this.imageBitmap = bitmap;
			return 0;
		} else {
			this.imageBitmap = bitmap;
			return 1;
		}
	}

	public ArrayList<Object> getImages() {
		return items;
	}

	@Override
	public void onItemMoved(Object entity, ActionEvent touchEvent) {
		cutListener.onItemMoved(entity, touchEvent);

	}

	public void removeItem(Object entity) {
		items.remove(entity);
		invalidate();

	}

	public void setMode(boolean b) {
		this.modeEnabled = b;
	}

	public boolean isCutMode() {
		return this.modeEnabled;
	}

	/**
	 * Set the drawing mode.
	 * 
	 * @param drawMode
	 *            - the drawing mode to set, must be a value defined by
	 *            {@link CutActivity.CutMode}
	 */
	public void setCutMode(CutActivity.CutMode drawMode) {

		mDrawMode = drawMode;
		cutPath.reset();
		if (drawMode == CutActivity.CutMode.FREE_FORM) {
			selectionRect.setEmpty();
		}
		if (drawMode == CutActivity.CutMode.CIRCLE || drawMode == CutActivity.CutMode.HEART
				|| drawMode == CutActivity.CutMode.STAR) {
			keepAspect = true;
		} else {
			keepAspect = false;
		}
		if (drawMode != CutActivity.CutMode.FREE_FORM) {
			selectionRect = new RectF(100, 300, 400, 600);
		}
		invalidate();
	}

	/**
	 * Get the current drawing mode.
	 * 
	 * @return a value defined by {@link CutActivity.CutMode} for current
	 *         drawing mode
	 */
	public CutActivity.CutMode getCutMode() {
		return mDrawMode;
	}

	/**
	 * Returns a bit mask of the selection edges near the point: 2 left, 4
	 * right, 8 top, 16 bottom; 1 when none, 32 when inside the selection.
	 */
	public int getTouchRegion(float lastX, float lastY) {
		float touchRadius = TOUCH_RADIUS;
		float left = 0.0f;
		float top = 0.0f;
		float bottom = 0.0f;
		float right = 0.0f;
		boolean inTopRange = lastY >= selectionRect.top - touchRadius
				&& lastY < selectionRect.bottom + touchRadius;
		boolean inLeftRange = lastX >= selectionRect.left - touchRadius
				&& lastX < selectionRect.right + touchRadius;

		if ((Math.abs(selectionRect.left - lastX) < touchRadius) && inTopRange) {
			left = -1.0f;
		}
		if ((Math.abs(selectionRect.right - lastX) < touchRadius) && inTopRange) {
			right = 1.0f;
		}
		if ((Math.abs(selectionRect.top - lastY) < touchRadius) && inLeftRange) {
			top = -1.0f;
		}
		if ((Math.abs(selectionRect.bottom - lastY) < touchRadius) && inLeftRange) {
			bottom = 1.0f;
		}
		int miRegion = 1;
		if (left < 0.0f) {
			miRegion = miRegion | 2;
		}
		if (right > 0.0f) {
			miRegion = miRegion | 4;
		}
		if (top < 0.0f) {
			miRegion = miRegion | 8;
		}
		if (bottom > 0.0f) {
			miRegion = miRegion | 16;
		}
		if (miRegion == 1
				&& selectionRect.contains((int) lastX, (int) lastY))
			miRegion = 32;
		return miRegion;
	}

	/**
	 * Bits 2|4 (mask 6) mark horizontal edges and 8|16 (mask 24) vertical ones. The left or top
	 * bit flips the sign, so dragging the left edge by −10 becomes +10 and still grows the shape.
	 */
	public void resizeByRegion(int miRegion, float dx, float dy) {
		int left = 1;
		int top = 1;
		if ((miRegion & 2) != 0) {
			left = -1;
		}
		if ((miRegion & 8) != 0) {
			top = -1;
		}
		if (miRegion == 1) {
		} else if (miRegion == 32) {
			moveSelection(dx, dy);
		} else {
			resizeSelection(left * ((miRegion & 6) == 0 ? 0 : dx), top
					* ((miRegion & 24) == 0 ? 0 : dy));
		}
	}

	/**
	 * The selection is moved freely, with no check against the view or image bounds.
	 */
	void moveSelection(float dx, float dy) {
		selectionRect.offset(dx, dy);
		invalidate();
	}

	/**
	 * Negative insets grow the selection on both sides, so dx = 10 widens it by 20 and keeps it
	 * centred. With keepAspect, the axis that was not dragged follows the other through
	 * cropAspectRatio.
	 */
	void resizeSelection(float dx, float dy) {
		if (keepAspect) {
			if (dx != 0) {
				dy = dx / cropAspectRatio;
			} else if (dy != 0) {
				dx = dy * cropAspectRatio;
			}
		}
		selectionRect.inset(-dx, -dy);
		if (selectionRect.width() < MIN_CROP_WIDTH) {
			// Example: a width of 20 gives cx = 2.5, which widens the selection back to 25.
			float cx = (MIN_CROP_WIDTH - selectionRect.width()) / 2;
			selectionRect.inset(-cx, 0);
		}
		// With keepAspect the minimum height matches the aspect ratio; otherwise it is the same 25
		// px.
		float h = keepAspect ? MIN_CROP_WIDTH / cropAspectRatio : MIN_CROP_WIDTH;
		if (selectionRect.height() < h) {
			float cy = (h - selectionRect.height()) / 2;
			selectionRect.inset(0, -cy);
		}
		invalidate();
	}

	/**
	 * In texture mode onDraw tiles this texture instead of the image and draws no cut overlay.
	 */
	public void setBackgroundTexture(int resource) {
		backgroundTextureMode = true;

		backgroundTexture = new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(this.getResources(), resource));
		backgroundTexture.setTileModeXY(Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
		invalidate();
	}

	/**
	 * Renders the whole view, including background and guides, into a new bitmap of the view's
	 * size; the view needs a non-zero laid-out size.
	 */
	public Bitmap getTextureBitmap() {
		Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		this.draw(canvas);
		return bm;
	}

	@Override
	public void visitItem(Object entity, Sticker.ItemVisitor itemVisitor) {
		if ((entity instanceof TextSticker)) {
			TextSticker textItem = (TextSticker) entity;
			// Bit 2 of transformMode chooses between uniform and separate scaling, and bit 1 enables
			// rotation. With the default of 1, items get uniform scaling and rotation.
			itemVisitor.set(textItem.getCenterX(), textItem.getCenterY(),
					(transformMode & 2) == 0,
					(textItem.getScaleX() + textItem.getScaleY()) / 2.0F,
					(transformMode & 2) != 0, textItem.getScaleX(),
					textItem.getScaleY(), (transformMode & 1) != 0,
					textItem.getRotation());
		} else if ((entity instanceof ImageSticker)) {
			ImageSticker imgItem = (ImageSticker) entity;
			itemVisitor.set(imgItem.getCenterX(), imgItem.getCenterY(),
					(transformMode & 2) == 0,
					(imgItem.getScaleX() + imgItem.getScaleY()) / 2.0F,
					(transformMode & 2) != 0, imgItem.getScaleX(),
					imgItem.getScaleY(), (transformMode & 1) != 0,
					imgItem.getRotation());
		} else {
			Sticker sticker = (Sticker) entity;
			itemVisitor.set(sticker.getCenterX(), sticker.getCenterY(),
					(transformMode & 2) == 0,
					(sticker.getScaleX() + sticker.getScaleY()) / 2.0F,
					(transformMode & 2) != 0, sticker.getScaleX(),
					sticker.getScaleY(), (transformMode & 1) != 0,
					sticker.getRotation());
		}
	}

	@Override
	public void bringToFront(Object object, ActionEvent actionEvent) {
		touchPoint.set(actionEvent);
		if (object != null) {
			items.remove(object);
			items.add(object);
		}
		invalidate();

	}

	/**
	 * Draws only the image into a bitmap of the view's size, with the same fit as onDraw, and
	 * updates clippingRect as a side effect. Without an image it returns a blank bitmap.
	 */
	public Bitmap getViewSizeImage() {
		Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bm);
		if (imageBitmap != null) {
			float aspectRatio = imageBitmap.getWidth() * 1.0f
					/ imageBitmap.getHeight() * 1.0f;
			float newWidth = getWidth();
			float newHeight = getWidth() * 1.0f / aspectRatio;
			this.imageRect.top = (getHeight() - newHeight) / 2;
			this.imageRect.bottom = (getHeight() - newHeight) / 2;
			this.imageRect.left = 0;
			this.imageRect.right = 0;
			if (newHeight > getHeight() * 1.0f) {
				newWidth = getHeight() * 1.0f * aspectRatio;
				newHeight = getHeight();

				this.imageRect.left = (getWidth() - newWidth) / 2;
				this.imageRect.right = (getWidth() - newWidth) / 2;
				this.imageRect.top = 0;
				this.imageRect.bottom = 0;

			}
			clippingRect = new Rect((int) this.imageRect.left,
					(int) this.imageRect.top, (int) (newWidth + this.imageRect.left),
					(int) (this.imageRect.top + newHeight));

			canvas.clipRect(clippingRect);
			canvas.drawBitmap(imageBitmap, null, clippingRect, null);

		}
		return bm;
	}

	public Rect getClippingRect() {
		return clippingRect;
	}

	/**
	 * From this call on, onDraw shows only this bitmap at the origin; nothing in this class turns
	 * that mode off.
	 */
	public void setEdgeImg(Bitmap bmp) {
        edgeBitmap = bmp;
        useEdgeImage = true;
        invalidate();
    }

	/**
	 * Returns the same Path object that the view keeps editing.
	 */
	public Path getEdgePath() {
		return cutPath;
	}

	/**
	 * Receives the finished freehand selection and sticker moves, and is registered through
	 * setOnActionListener.
	 */
	public interface CutCallback {

		/**
		 * Called by {@link CutView} when the user closes a selection that is
		 * large enough to be cut out.
		 * 
		 * @param selectionRect
		 *            bounds of the selection path
		 * @param selectionPath
		 *            closed selection path
		 * @param pathPointList
		 *            points of the free-hand path
		 */
		void onCutFinished(RectF selectionRect, Path selectionPath,
				List<Point> pathPointList);

		/**
		 * Called by {@link CutView} when an item on the canvas is moved
		 * 
		 * @param object
		 *            item on which the action is performed
		 * @param actionEvent
		 *            event action
		 */
		void onItemMoved(Object object, CanvasController.ActionEvent actionEvent);

	}

	/**
	 * None means no drag, Move translates the shape and Grow resizes it. onDraw shows the handles
	 * only for Move and Grow.
	 */
	public enum CutDragMode {
		None, Move, Grow
	}
}
