/*
 * Composes the mirror editor. Each draw clips to a centred rectangle of the chosen aspect ratio,
 * lets a MirrorController paint the reflected bitmap, overlays either a texture or a mask plus a
 * frame, then clips to the bitmap's fitted area for MirrorImage objects before adding paths, brush
 * strokes and touch guides. Touches take one of three routes: free-hand mode builds BrushStroke
 * objects from the brush settings, mirror mode forwards events inside the square rectangle to the
 * controller, and otherwise GestureHandler drives the ObjectCanvas callbacks hitTest,
 * selectObject, describeObject and applyObjectTouch. The controller is built from originalBitmap
 * and the current view size, so the bitmap should be set and the view laid out before a mirror
 * type is chosen.
 */
package com.km.crazymirror.photomirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.km.crazymirror.photomirror.FourMirrorLayout.FourMirrorSide;
import com.km.crazymirror.photomirror.GestureHandler.ObjectCanvas;
import com.km.crazymirror.photomirror.GestureHandler.TouchPoint;
import com.km.crazymirror.photomirror.MirrorController.MirrorType;
import com.km.crazymirror.photomirror.MirrorImage.Transform;
import com.km.crazymirror.photomirror.TwoMirrorLayout.TwoMirrorSide;
import com.km.drawonphotolib.brushes.BlurStroke;
import com.km.drawonphotolib.brushes.BrushDrawingObject;
import com.km.drawonphotolib.brushes.BrushStroke;
import com.km.drawonphotolib.brushes.CalligraphyStroke;
import com.km.drawonphotolib.brushes.ChalkStroke;
import com.km.drawonphotolib.brushes.CrayonStroke;
import com.km.drawonphotolib.brushes.DotStroke;
import com.km.drawonphotolib.brushes.GlowStroke;
import com.km.drawonphotolib.brushes.MarkerStroke;
import com.km.drawonphotolib.brushes.NeonStroke;
import com.km.drawonphotolib.brushes.OutlineStroke;
import com.km.drawonphotolib.brushes.PencilStroke;
import com.km.drawonphotolib.brushes.PenStroke;
import com.km.drawonphotolib.brushes.ShadowStroke;
import com.km.drawonphotolib.brushes.SmudgeStroke;
import com.km.drawonphotolib.brushes.SoftStroke;
import com.km.drawonphotolib.brushes.StampStroke;
import com.km.drawonphotolib.brushes.TextureStroke;
import com.km.drawonphotolib.brushes.WaterStroke;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MirrorView extends View implements ObjectCanvas {
	/**
	 * Turns on the green touch-point circles drawn on top of everything in onDraw.
	 */
	private boolean m_bShowGuides = true;
	/**
	 * List order is draw order: later items paint over earlier ones, and selectObject moves a
	 * touched item to the end.
	 */
	private ArrayList<Object> objects = new ArrayList<Object>();
	private GestureHandler m_gestureHandler = new GestureHandler(this);
	private TouchPoint touchPoint = new TouchPoint();
	private Paint pointPaint = new Paint();
	private float scaleRatio = 1.0f;

	/**
	 * Bit flags shared by every MirrorView instance. The value 1 sets the rotation flag passed to
	 * a Transform, and the value 2 switches from uniform scale to per-axis scale.
	 */
	public static int drawFlags = 1;
	/**
	 * Rebuilt on every draw while a bitmap is set. Holds the area the bitmap occupies once fitted
	 * into the view.
	 */
	public Rect clipRect = null;
	private Paint bitmapPaint = new Paint();
	public RectF contentRect = new RectF();

	private Bitmap originalBitmap;
	public Path brushPath;
	public Paint brushPaint;
	private ArrayList<BrushStroke> undoneStrokes;
	public ArrayList<BrushStroke> drawnStrokes;
	private BrushStroke currentStroke;
	private Bitmap textureBitmap;
	private Bitmap maskBitmap;
	private Bitmap frameBitmap;
	private MirrorController mirrorHelper;
	private Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private boolean mirrorMode;
	private boolean freeHandMode;
	private Context context;
	private int drawColor = Color.WHITE, brushSize = 10, brushType, brushVariant;
	private float brushParam;
	/**
	 * Committed strokes in drawing order. Undo and redo move entries between this list and
	 * undoneStrokes.
	 */
	private List<BrushStroke> brushStrokes = new ArrayList<BrushStroke>();
	private int brushColor;
	private int bitmapWidth;
	private int bitmapHeight;
	private List<Path> pathList;
	private Paint pathPaint;
	/**
	 * Stays null until onDraw runs with a controller present. Until then overlays span the whole
	 * view and mirror-mode touches are ignored.
	 */
	private RectF squareRect = null;
	public boolean ignoreTouch = false;
	private ObjectTapListener tapListener;

	public interface ObjectTapListener {
		public void onObjectTapped(Object obj, TouchPoint pt);
	}

	public interface ButtonClickListener {

	}

	public MirrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public MirrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MirrorView(Context context) {
		super(context);
		init(context);
	}

	public MirrorView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void init(Context context) {
		// Hardware acceleration began with Honeycomb, so only those versions need this view forced
		// onto a software layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context;

		brushPaint = new Paint();
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setAntiAlias(true);
		brushPaint.setDither(true);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);

		brushPaint.setColor(drawColor);
		brushPath = new Path();
		undoneStrokes = new ArrayList<BrushStroke>();
		drawnStrokes = new ArrayList<BrushStroke>();

		brushStrokes.clear();

		pathPaint = new Paint();
		pathPaint.setStrokeWidth(12);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setColor(Color.WHITE);
		pathPaint.setStrokeCap(Paint.Cap.SQUARE);
		pathPaint.setAntiAlias(true);
		pathPaint.setDither(true);

		invalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (mirrorHelper != null) {

			canvas.save();
			// Recomputed each frame, so a new aspect ratio or view size takes effect on the next
			// redraw.
			getSquareRect();
			canvas.clipRect(squareRect);
			mirrorHelper.draw(canvas);
		}


		// Falls back to the full view when no square rectangle has been computed yet.
		RectF overlayRect = squareRect != null ? squareRect : new RectF(0, 0, getWidth(), getHeight());
		// Texture and mask are exclusive: the mask is drawn only while no texture is set.
		if (textureBitmap != null) {

			canvas.drawBitmap(textureBitmap, null, overlayRect, null);
		} else if (maskBitmap != null && textureBitmap == null) {

			canvas.drawBitmap(maskBitmap, null, overlayRect, null);
		}

		// A recycled frame bitmap is skipped, because drawing it would throw.
		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			canvas.drawBitmap(frameBitmap, null, overlayRect, null);
		}

		int objectCount;
		if (originalBitmap != null) {
			// Fit the original bitmap's aspect ratio into the view and clip to it
			float ar = originalBitmap.getWidth() * 1.0f
					/ originalBitmap.getHeight() * 1.0f;
			float scaleWidth = getWidth() * 1.0f;
			float scaleHeight = scaleWidth / ar;

			contentRect.top = ((getHeight() - scaleHeight) / 2.0f);
			contentRect.bottom = ((getHeight() - scaleHeight) / 2.0f);
			contentRect.left = 0;
			contentRect.right = 0;
			// When the width-fit is taller than the view, the bitmap is fitted to the view height
			// instead and centred horizontally.
			if (scaleHeight > 1.0f * getHeight()) {
				scaleHeight = getHeight();
				scaleWidth = getHeight() * 1.0f * ar;
				contentRect.left = ((getWidth() - scaleWidth) / 2.0f);
				contentRect.right = ((getWidth() - scaleWidth) / 2.0f);
				contentRect.top = 0;
				contentRect.bottom = 0;
			}
			clipRect = new Rect((int) (contentRect.left),
					(int) (contentRect.top), (int) (scaleWidth + contentRect.left),
					(int) (scaleHeight + contentRect.top));
			canvas.clipRect(clipRect);

			objectCount = objects.size();
			// A failure in one object is logged and skipped, so the objects after it still draw.
			for (int i = 0; i < objectCount; i++) {
				try {
					if (objects.get(i) instanceof MirrorImage) {
						((MirrorImage) objects.get(i)).draw(canvas);
					}
				} catch (Exception e) {
					Log.v("KM", "Error drawing");
				}
			}
		}

		if (pathList != null) {
			for (int i = 0; i < pathList.size(); i++) {
				canvas.drawPath(pathList.get(i), pathPaint);
			}
		}

		// Committed strokes are drawn first, then the stroke still in progress on top of them.
		for (BrushStroke stroke : brushStrokes) {
			stroke.draw(canvas);
		}

		if (currentStroke != null) {
			currentStroke.draw(canvas);
		}

		if (m_bShowGuides) {
			drawGuides(canvas);
		}

		super.onDraw(canvas);
	}

	private void drawGuides(Canvas canvas) {
		// Guides are drawn only while a finger is down. At most two pointers get a circle, with
		// radius pointer size times 40, and two pointers are also joined by a line.
		if (touchPoint.isDown()) {
			pointPaint.setColor(Color.GREEN);
			pointPaint.setStrokeWidth(1);
			pointPaint.setStyle(Paint.Style.STROKE);
			pointPaint.setAntiAlias(true);
			float[] px = touchPoint.getXs();
			float[] py = touchPoint.getYs();
			float[] radius = touchPoint.getSizes();
			int ptrcount = touchPoint.getPointerCount();
			ptrcount = Math.min(ptrcount, 2);
			for (int i = 0; i < ptrcount; i++) {
				canvas.drawCircle(px[i], py[i], radius[i] * 20 * 2, pointPaint);
			}
			if (ptrcount == 2) {
				pointPaint.setStrokeWidth(2);
				canvas.drawLine(px[0], py[0], px[1], py[1], pointPaint);
			}
		}
	}

	/**
	 * Sets squareRect to the largest rectangle of the ratio scaleRatio (width to height, square
	 * by default) that fits centred in the view. This throws if mirrorHelper is null while a
	 * bitmap is set.
	 */
	public void getSquareRect() {
		if (originalBitmap != null) {
			RectF originalRect;
			if (mirrorHelper.getTwoMirrorType() == TwoMirrorSide.LEFT_MIRROR
					|| mirrorHelper.getTwoMirrorType() == TwoMirrorSide.RIGHT_MIRROR) {

				bitmapWidth = originalBitmap.getWidth();
				bitmapHeight = originalBitmap.getHeight();
			} else {
				bitmapWidth = originalBitmap.getWidth();
				bitmapHeight = originalBitmap.getHeight();
			}

			// The rectangle keeps the bitmap height and sets its width to height times scaleRatio.
			// Example: bitmap height 1000 with ratio 4/3 gives 1333x1000; in a 1080x1920 view
			// CENTER scales it by 0.81 to 1080x810, placed at top 555.
			originalRect = new RectF(0, 0, bitmapHeight * 1.0f * scaleRatio,
					bitmapHeight * 1.0f);
			RectF displayRect = new RectF(0, 0, getWidth(), getHeight());
			Matrix matrix = new Matrix();
			matrix.setRectToRect(originalRect, displayRect, Matrix.ScaleToFit.CENTER);
			squareRect = new RectF(originalRect);
			matrix.mapRect(squareRect);
		} else {
			Toast.makeText(context, R.string.msg_no_bitmap_found_at_rect,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (freeHandMode) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				// Committing the stroke clears the redo list, and the up event is still passed on
				// so the stroke can finish its path before the reference is dropped.
				if (currentStroke != null) {
					brushStrokes.add(currentStroke);
					undoneStrokes.clear();

					currentStroke.onTouchEvent(event);
					currentStroke = null;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// Each new stroke takes brushColor and brushSize. An unmatched brushType leaves
				// currentStroke as it was, and after an up event that is null, so moves draw
				// nothing.
				if (brushType == BrushStyle.PEN) {
					currentStroke = new PenStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.NEON) {
					currentStroke = new NeonStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.CALLIGRAPHY) {
					currentStroke = new CalligraphyStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.CHALK) {
					currentStroke = new ChalkStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.TEXTURE) {
					// Texture and blur strokes are given the view size.
					currentStroke = new TextureStroke(getWidth(), getHeight());
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.BLUR) {
					currentStroke = new BlurStroke(getWidth(), getHeight());
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.SOFT) {
					currentStroke = new SoftStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					// Only the soft brush uses brushParam, as its hardness.
					currentStroke.setHardness(brushParam);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.PENCIL) {
					currentStroke = new PencilStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.CRAYON) {
					currentStroke = new CrayonStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.WATER) {
					currentStroke = new WaterStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.SMUDGE) {
					currentStroke = new SmudgeStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.GLOW) {
					currentStroke = new GlowStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.SHADOW) {
					currentStroke = new ShadowStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.OUTLINE) {
					currentStroke = new OutlineStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					// Outline, dot, brush, marker and stamp strokes receive brushVariant as their
					// density.
					currentStroke.setDensity(brushVariant);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.DOT) {
					currentStroke = new DotStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.setDensity(brushVariant);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.BRUSH) {
					currentStroke = new BrushDrawingObject();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.setDensity(brushVariant);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.MARKER) {
					currentStroke = new MarkerStroke();
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.setDensity(brushVariant);
					currentStroke.onTouchEvent(event);

				} else if (brushType == BrushStyle.STAMP) {
					currentStroke = new StampStroke(context);
					currentStroke.setColor(brushColor);
					currentStroke.setSize(brushSize);
					currentStroke.setDensity(brushVariant);
					currentStroke.setStrokeCap(Paint.Cap.ROUND);
					currentStroke.onTouchEvent(event);
				}

				break;
			case MotionEvent.ACTION_MOVE:

				if (currentStroke != null) {
					currentStroke.onTouchEvent(event);
				}
				break;
			}
			invalidate();
			return true;
		} else if (mirrorMode) {

			if (mirrorHelper != null) {

				// Touches outside the square rectangle, or any touch before it exists, are
				// consumed but change nothing.
				if (squareRect != null
						&& squareRect.contains(event.getX(), event.getY())) {
					mirrorHelper.onTouch(event);
					invalidate();
				}

				return true;
			}
		} else {
			return m_gestureHandler.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * A new stroke clears undoneStrokes, so redo brings back only strokes undone since the last
	 * drawing.
	 */
	public void undo() {
		if (brushStrokes.size() > 0) {
			undoneStrokes.add(brushStrokes.remove(brushStrokes.size() - 1));
			invalidate();
		}
	}

	/**
	 * Restores the most recently undone stroke. This only works until the next stroke is drawn,
	 * since that clears undoneStrokes.
	 */
	public void redo() {
		if (undoneStrokes.size() > 0) {
			brushStrokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
			invalidate();
		}
	}

	public void setFreHandDrawMode(boolean b) {
		freeHandMode = b;
	}

	public void setFourMirrorType(FourMirrorSide side) {
		// Builds a fresh controller on each call from the current bitmap and size. Before layout,
		// getWidth and getHeight return 0.
		mirrorHelper = new MirrorController(getContext(), originalBitmap,
				MirrorType.MIRROR_TYPE_FOUR, getWidth(), getHeight());
		mirrorHelper.setFourMirrorType(side);
		invalidate();
	}

	public void setTwoMirrorType(TwoMirrorSide side) {
		mirrorHelper = new MirrorController(getContext(), originalBitmap,
				MirrorType.MIRROR_TYPE_TWO, getWidth(), getHeight());
		mirrorHelper.setTwoMirrorType(side);
		invalidate();
	}

	/**
	 * Does not switch between two and four mirrors. It keeps the current type and side, and
	 * reloads originalBitmap into the controller.
	 */
	public void toggleMirrorType() {
		// Without a controller a two-mirror one is built, keeping its default side.
		if (mirrorHelper == null || mirrorHelper.getType() == MirrorType.MIRROR_TYPE_TWO) {
			if (mirrorHelper != null) {
				mirrorHelper.setBitmap(originalBitmap);
			} else {
				mirrorHelper = new MirrorController(getContext(), originalBitmap,
						MirrorType.MIRROR_TYPE_TWO, getWidth(), getHeight());
			}
			// Reads the side back and sets it again, so it is re-applied to the newly set bitmap.
			TwoMirrorSide side = mirrorHelper.getTwoMirrorType();
			mirrorHelper.setTwoMirrorType(side);
		} else {
			FourMirrorSide side = mirrorHelper.getFourMirrorType();
			if (mirrorHelper != null) {
				mirrorHelper.setBitmap(originalBitmap);
			} else {
				mirrorHelper = new MirrorController(getContext(), originalBitmap,
						MirrorType.MIRROR_TYPE_FOUR, getWidth(), getHeight());
			}
			mirrorHelper.setFourMirrorType(side);
		}
		invalidate();
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	/**
	 * This and the following getters and setters dereference mirrorHelper, so they throw until a
	 * mirror type has been set.
	 */
	public void setTwoMirrorReflactionType(MirrorStyle mirrorStyle) {
		mirrorHelper.setStyle(mirrorStyle);
	}

	public MirrorStyle getTwoMirrorreflactionType() {
		return mirrorHelper.getStyle();
	}

	public int getTwoMirrorEffect() {
		return mirrorHelper.getAlpha();
	}

	public void setTwoMirrorEffect(int alpha) {
		mirrorHelper.setAlpha(alpha);

	}

	public TwoMirrorSide getTwoMirrorType() {
		return mirrorHelper.getTwoMirrorType();
	}

	/**
	 * Renders the whole view through draw into a new ARGB_8888 bitmap of view size. Guides are
	 * included if a finger happens to be down.
	 */
	public Bitmap getFinalBitmap() {
		Bitmap emptyBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(emptyBitmap);
		draw(canvas);
		return emptyBitmap;
	}

	@Override
	public void onObjectTapped(Object obj, TouchPoint pt) {

		// Throws if no listener has been set through setOnTapListener.
		tapListener.onObjectTapped(obj, pt);
	}

	public void addObject(Object obj) {
		objects.add(obj);
	}

	/**
	 * With applyToAll true, only the last object is set up, and only if it is a MirrorImage; an
	 * empty list throws at index -1. Otherwise the first locked MirrorImage, or the last item, is
	 * set up.
	 */
	public void applyEffect(Context context, boolean applyToAll, int[] offset) {
		Resources res = context.getResources();
		int count = objects.size();
		if (applyToAll) {
			if (objects.get(count - 1) instanceof MirrorImage) {
				((MirrorImage) objects.get(count - 1)).setup(res, offset);

			}
		} else {
			for (int i = 0; i < objects.size(); i++) {
				if (objects.get(i) instanceof MirrorImage) {
					if (((MirrorImage) objects.get(i)).isLocked()
							|| objects.size() == i + 1) {
						((MirrorImage) objects.get(i)).setup(res, offset);

						return;
					}
				} else {
					// Example: for [MirrorImage A, locked DrawableItem B], the scan reaches B at
					// index 1, steps back to 0, and sets up A.
					if ((objects.get(i) instanceof DrawableItem && ((DrawableItem) objects.get(i)).isLocked())
							|| objects.size() == i + 1) {
						// Steps back one index, as an item that is not a MirrorImage takes no setup.
						i = i != 0 ? i - 1 : i;
						if (objects.get(i) instanceof MirrorImage) {
							((MirrorImage) objects.get(i)).setup(res, offset);
						}

						return;
					}
				}
			}
		}

	}

	public void setOnTapListener(ObjectTapListener listener) {
		tapListener = listener;
	}

	@Override
	public Object hitTest(TouchPoint pt) {
		float x = pt.getX();
		float y = pt.getY();

		final int lastIndex = objects.size() - 1;
		Object obj;

		for (int i = lastIndex; i >= 0; --i) {
			obj = objects.get(i);

			if (obj instanceof DrawableItem && ((DrawableItem) obj).contains(x, y)) {
				return obj;
			}
		}

		for (int i = lastIndex; i >= 0; --i) {
			obj = objects.get(i);
			if (obj instanceof ImageItem && ((ImageItem) obj).contains(x, y)) {
				return obj;
			}
		}

		for (int i = lastIndex; i >= 0; --i) {
			obj = objects.get(i);
			if (obj instanceof MirrorImage
					&& ((MirrorImage) obj).contains(x, y)) {
				return obj;
			}
		}
		return null;
	}

	@Override
	public void selectObject(Object obj, TouchPoint pt) {
		touchPoint.set(pt);
		if (obj != null) {
			// Moves the selected object to the end of the list, so it is drawn on top and hit
			// first next time.
			objects.remove(obj);
			objects.add(obj);
		}
		invalidate();
	}

	@Override
	public void describeObject(Object obj, Transform transform) {
		if (obj instanceof DrawableItem) {
			DrawableItem item = (DrawableItem) obj;
			// Uniform scale is the mean of the two axes. With the default drawFlags of 1, the
			// booleans passed are true for uniform, false for per-axis and true for rotation.
			transform.set(item.getCenterX(), item.getCenterY(),
					(drawFlags & 2) == 0,
					(item.getScaleX() + item.getScaleY()) / 2,
					(drawFlags & 2) != 0,
					item.getScaleX(), item.getScaleY(),
					(drawFlags & 1) != 0,
					item.getRotation());
		} else if (obj instanceof MirrorImage) {
			MirrorImage img = ((MirrorImage) obj);
			transform.set(img.getCenterX(), img.getCenterY(),
					(drawFlags & 2) == 0,
					(img.getScaleX() + img.getScaleYValue()) / 2,
					(drawFlags & 2) != 0,
					img.getScaleX(), img.getScaleYValue(),
					(drawFlags & 1) != 0,
					img.getRotation());
		} else {
			// Any object that is neither DrawableItem nor MirrorImage is cast here, so a foreign
			// type throws ClassCastException.
			ImageItem img = ((ImageItem) obj);
			transform.set(img.getCenterX(), img.getCenterY(),
					(drawFlags & 2) == 0,
					(img.getScaleX() + img.getScaleY()) / 2,
					(drawFlags & 2) != 0,
					img.getScaleX(), img.getScaleY(),
					(drawFlags & 1) != 0,
					img.getRotation());
		}
	}

	@Override
	public boolean applyObjectTouch(Object obj, Transform transform, TouchPoint pt) {
		touchPoint.set(pt);
		boolean result = false;
		// Only MirrorImage objects accept gesture transforms. Others return false and trigger no
		// redraw.
		if (obj instanceof MirrorImage) {
			result = ((MirrorImage) obj).applyTransform(transform);
		}
		if (result)
			this.invalidate();
		return result;
	}

	public Bitmap getBitmap() {
		return originalBitmap;
	}

	/**
	 * Always returns 0. An existing controller keeps its old bitmap until a mirror type is set or
	 * toggled again.
	 */
	public int setOriginalBitmap(Bitmap bitmap) {
		this.originalBitmap = bitmap;
		invalidate();

		return 0;
	}

	public void removeObject(Object obj) {
		objects.remove(obj);
		invalidate();

	}

	public void setMaskBitmap(Bitmap bitmap) {
		maskBitmap = bitmap;
		invalidate();
	}

	public Bitmap getMaskBitmap() {
		return maskBitmap;
	}

	/**
	 * Does not invalidate, so the texture appears on the next redraw.
	 */
	public void setTexture(Bitmap texture) {
		textureBitmap = texture;
	}

	public Bitmap getTexture() {

		return textureBitmap;
	}

	public void setMirrorMode(boolean b) {
		mirrorMode = b;
	}

	public void setBrushSize(int size) {
		this.brushSize = size;
		brushPaint.setStrokeWidth(brushSize);
		invalidate();
	}

	/**
	 * New strokes take their color from brushColor, which only setDrawingObject sets, not from
	 * this value.
	 */
	public void setDrawColor(int color) {
		this.drawColor = color;
		brushPaint.setColor(drawColor);
		invalidate();
	}

	public void setDrawingObject(Object o) {
		// A non-BrushStroke argument throws here. Its settings are copied so later ACTION_DOWN
		// events build strokes of the same style, and it becomes the stroke that receives moves
		// and gets drawn.
		currentStroke = (BrushStroke) o;
		brushColor = currentStroke.getColor();
		brushSize = currentStroke.getSize();
		brushParam = currentStroke.getHardness();
		brushVariant = currentStroke.getDensity();
		brushType = currentStroke.getBrushStyle();
	}

	public void setAspectRatio(int width, int height) {

		// Example: 16 and 9 give about 1.78. A height of 0 gives infinity.
		scaleRatio = width / (float) height;
	}

	public void setFrame(int resId) {
		// Decodes a new bitmap on every call. The previous one is not recycled here.
		frameBitmap = BitmapFactory.decodeResource(getResources(),
				resId);
		invalidate();
	}

	public void setPathList(List<Path> pathDataList) {
		pathList = pathDataList;
		invalidate();

	}

	public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {

	}

}
