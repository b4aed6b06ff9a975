/*
 * Shows a photo mirrored by a PipMirrorController inside a clip rectangle, with texture or mask,
 * frame, MirrorImage items, freehand brush strokes and touch guides drawn over it in that order.
 * Touches go to one of three handlers: freehand mode builds BrushDrawingObject strokes with undo
 * and redo stacks; mirror mode forwards touches inside clipRect to the GestureHelper and the
 * controller; otherwise GestureHandler drives hit testing, selection and transforms through this
 * view's ObjectCanvas callbacks. getSquareRect must fill clipRect before the controller is built,
 * and each set*MirrorType call does that first. The source, blur bitmap and path lists should be
 * set before the first set*MirrorType call, because they are handed to the controller then.
 */
package com.km.crazymirror.mpip;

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

import com.km.crazymirror.photomirror.DrawableItem;
import com.km.crazymirror.photomirror.MirrorStyle;
import com.km.crazymirror.photomirror.GestureHandler;
import com.km.crazymirror.photomirror.ImageItem;
import com.km.crazymirror.photomirror.MirrorImage;
import com.km.crazymirror.photomirror.MirrorView;
import com.km.crazymirror.utils.GestureHelper;
import com.km.drawonphotolib.brushes.BlurStroke;
import com.km.drawonphotolib.brushes.BrushDrawingObject;
import com.km.drawonphotolib.brushes.CalligraphyStroke;
import com.km.drawonphotolib.brushes.ChalkStroke;
import com.km.drawonphotolib.brushes.CrayonStroke;
import com.km.drawonphotolib.brushes.DotStroke;
import com.km.drawonphotolib.brushes.GlowStroke;
import com.km.drawonphotolib.brushes.MarkerStroke;
import com.km.drawonphotolib.brushes.NeonStroke;
import com.km.drawonphotolib.brushes.OutlineStroke;
import com.km.drawonphotolib.brushes.PenStroke;
import com.km.drawonphotolib.brushes.PencilStroke;
import com.km.drawonphotolib.brushes.ShadowStroke;
import com.km.drawonphotolib.brushes.SmudgeStroke;
import com.km.drawonphotolib.brushes.SoftStroke;
import com.km.drawonphotolib.brushes.SprayStroke;
import com.km.drawonphotolib.brushes.StampStroke;
import com.km.drawonphotolib.brushes.TextureStroke;
import com.km.drawonphotolib.brushes.WaterStroke;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.shapes.DrawnShape;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PIPMirrorView extends View implements
		GestureHandler.ObjectCanvas, GestureHelper.GestureListener {

	/**
	 * Stays null until setFourMirrorType, setTwoMirrorType or setTildeMirrorType runs;
	 * switchMirrorType, onScale and the reflection and effect accessors call it directly, so one
	 * of those setters must come first.
	 */
	private PipMirrorController mirror;

	// bit 1: allow rotation, bit 2: scale x and y separately
	public static int mirrorFlags = 1;
	/**
	 * Handed to the controller when it is built, and also used by onDraw to fit bounds to the
	 * view.
	 */
	private Bitmap originalBitmap;
	/**
	 * When set, it is drawn over the mirror and the mask is not drawn at all.
	 */
	private Bitmap textureBitmap;
	private Bitmap maskBitmap;
	/**
	 * Decoded from a resource by setFrame and drawn into clipRect; it is skipped once recycled.
	 */
	private Bitmap frameBitmap;
	/**
	 * Read only when a controller is constructed, so changing it later affects only controllers
	 * built after that.
	 */
	private Bitmap blurBitmap;

	/**
	 * Holds mixed item types; list order is paint order and hit order, and selectObject moves a
	 * picked item to the end.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	/**
	 * Gets the touches that are neither freehand nor mirror touches, and calls back into hitTest,
	 * selectObject, describeObject and applyObjectTouch.
	 */
	private GestureHandler touchHandler = new GestureHandler(this);
	/**
	 * Last touch state copied from the gesture callbacks; drawGuides reads it to draw finger
	 * circles.
	 */
	private GestureHandler.TouchPoint touchState = new GestureHandler.TouchPoint();
	private MirrorView.ObjectTapListener tapListener;
	private boolean showGuides = true;

	private Paint linePaint = new Paint();
	/**
	 * Recomputed on every onDraw while originalBitmap is set, so writes from outside are
	 * overwritten on the next frame.
	 */
	public RectF bounds = new RectF();
	public Path drawPath;
	public Paint drawPaint;
	private int drawColor = Color.WHITE;
	private int brushSize = 10;
	private boolean mirrorMode;
	/**
	 * Passed to the controller on every set*MirrorType and switchMirrorType call; changing the
	 * list does nothing until one of those runs.
	 */
	private List<Path> pathList;
	private List<DrawnShape> pathSegments;
	private boolean freeHandMode;
	private Paint guidePaint;
	/**
	 * Width over height, set by setAspectRatio; the default of 1 gives a square clip area.
	 */
	private float aspectRatio = 1;
	private int frameWidth;
	private int frameHeight;
	/**
	 * Filled by getSquareRect; onDraw clips the mirror to it and stretches the texture, mask and
	 * frame over it.
	 */
	private RectF clipRect = null;
	private ArrayList<BrushDrawingObject> redoStack;
	public ArrayList<BrushDrawingObject> drawnStrokes;
	/**
	 * Finished strokes in drawing order; undo moves the last one to redoStack and redo moves it
	 * back.
	 */
	private List<BrushDrawingObject> strokes = new ArrayList<BrushDrawingObject>();
	private Context context;
	/**
	 * The stroke being drawn between ACTION_DOWN and ACTION_UP; setDrawingObject also sets it, and
	 * onDraw draws it whenever it is non-null.
	 */
	private BrushDrawingObject currentBrush;
	/**
	 * Style, color, hardness and density are copied from the object given to setDrawingObject and
	 * used to build each new stroke.
	 */
	private int brushStyle;
	private int brushColor;
	private float brushHardness;
	private int brushDensity;
	public boolean locked = false;
	/**
	 * Integer copy of bounds, rebuilt in each onDraw that has an originalBitmap.
	 */
	public Rect drawRect = null;
	private Paint overlayPaint = new Paint();
	private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	/**
	 * clipRect is not recomputed here; it changes only when getSquareRect runs.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	/**
	 * All four constructors end in initView, so every instance starts with the same paints, empty
	 * stroke lists and a new GestureHelper.
	 */
	public PIPMirrorView(Context context) {
		super(context);
		initView(context);
	}

	public PIPMirrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PIPMirrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PIPMirrorView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	public void initView(Context context) {
		// Rendering is forced into a software layer from API 11 on; older versions keep their
		// default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context;
		drawPaint = new Paint();
		drawPaint.setStrokeWidth(brushSize);
		drawPaint.setAntiAlias(true);
		drawPaint.setDither(true);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		drawPaint.setColor(drawColor);
		drawPath = new Path();
		redoStack = new ArrayList<BrushDrawingObject>();
		drawnStrokes = new ArrayList<BrushDrawingObject>();
		// initView is public, so calling it again empties the committed strokes and replaces both
		// stroke lists with new ones.
		strokes.clear();

		guidePaint = new Paint();
		guidePaint.setStrokeWidth(12);
		guidePaint.setStyle(Paint.Style.STROKE);
		guidePaint.setColor(Color.WHITE);
		guidePaint.setStrokeCap(Paint.Cap.SQUARE);
		guidePaint.setAntiAlias(true);
		guidePaint.setDither(true);
		// Must exist before any mirror-mode touch, since onTouchEvent passes every accepted event
		// to it.
		gestureHelper = new GestureHelper(this);

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (mirror != null) {
			// save and restore keep the clip on the mirror only, so strokes and guides drawn later
			// can cover the whole view.
			canvas.save();
			canvas.clipRect(clipRect);
			mirror.draw(canvas);
			canvas.restore();
		}

		// The texture wins over the mask; both are stretched to fill clipRect whatever their own
		// size.
		if (textureBitmap != null) {
			canvas.drawBitmap(textureBitmap, null, clipRect, null);
		} else if (maskBitmap != null && textureBitmap == null) {
			canvas.drawBitmap(maskBitmap, null, clipRect, null);
		}

		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			canvas.drawBitmap(frameBitmap, null, clipRect, null);
		}

		// Item count is read once, before the loop.
		int size = items.size();
		if (originalBitmap != null) {

			// Fits the photo to the view width, then to the height if it would be too tall. With a
			// 1080x1920 view and a 2000x1000 photo, the ratio is 2.0 and the height is 540, so the
			// bounds are 0, 690, 1080, 1230. With a 1000x2000 photo, the height would be 2160,
			// which exceeds 1920, so the width becomes 960 and the bounds are 60, 0, 1020, 1920.
			float imgRatio = (1.0f * originalBitmap.getWidth() / originalBitmap
					.getHeight()) * 1.0f;
			float imgHeight = (getWidth() * 1.0f) / imgRatio;
			float imgWidth = getWidth();
			bounds.top = (getHeight() - imgHeight) / 2.0f;
			bounds.bottom = bounds.top + imgHeight;
			bounds.left = 0.0f;
			bounds.right = imgWidth;

			if (imgHeight > (getHeight() * 1.0f)) {
				imgHeight = getHeight();
				imgWidth = (getHeight() * 1.0f) * imgRatio;
				bounds.left = (getWidth() - imgWidth) / 2.0f;
				bounds.right = bounds.left + imgWidth;
				bounds.top = 0.0f;
				bounds.bottom = imgHeight;
			}

			// The casts truncate toward zero, so drawRect can be up to a pixel smaller than
			// bounds.
			drawRect = new Rect((int) bounds.left, (int) bounds.top,
					(int) (imgWidth + bounds.left),
					(int) (imgHeight + bounds.top));

			// Only MirrorImage items are painted here. An item that throws is logged and skipped,
			// so the rest of the frame still draws.
			for (int i = 0; i < size; i++) {
				try {
					if (items.get(i) instanceof MirrorImage) {
						((MirrorImage) items.get(i)).draw(canvas);
					}
				} catch (Exception ex) {
					Log.v("KM", "Error drawing");
				}
			}
		}

		// Strokes are drawn in insertion order, so each newer stroke covers older ones where they
		// overlap.
		for (BrushDrawingObject brush : strokes) {
			brush.draw(canvas);
		}

		// Drawing the live stroke here makes it visible while the finger is still moving, before
		// ACTION_UP commits it.
		if (currentBrush != null) {
			currentBrush.draw(canvas);
		}

		if (showGuides) {
			drawGuides(canvas);
		}

		super.onDraw(canvas);
	}

	/**
	 * Draws only while a touch is down, and for at most two fingers. The drawn radius is 40 times
	 * the pressure, so a pressure of 0.5 gives a 20-pixel circle. With two fingers a line joins
	 * them.
	 */
	private void drawGuides(Canvas canvas) {
		if (touchState.isDown()) {
			linePaint.setColor(Color.GREEN);
			linePaint.setStrokeWidth(1);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setAntiAlias(true);

			float r;
			float[] xs = touchState.getXs();
			float[] ys = touchState.getYs();
			float[] pressures = touchState.getPressures();
			int fingers = Math.min(touchState.getPointerCount(), 2);

			for (int i = 0; i < fingers; i++) {
				r = 20f * pressures[i];
				canvas.drawCircle(xs[i], ys[i], r * 2, linePaint);
			}

			if (fingers == 2) {
				linePaint.setStrokeWidth(2);
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1],
						linePaint);
			}
		}

	}

	/**
	 * Gives nothing back; the result goes into clipRect, and frameWidth and frameHeight are reset
	 * to 480. The width is multiplied by the ratio and the height divided by it, so the
	 * rectangle's own ratio is aspectRatio squared. setAspectRatio(2, 1) gives 960 by 240; in a
	 * 1080x1920 view CENTER scaling uses min(1.125, 8) = 1.125, giving 0, 825, 1080, 1095. With
	 * the default ratio of 1 the result is a 1080 square starting at 420.
	 */
	public void getSquareRect() {
		frameWidth = 480;
		frameHeight = 480;
		RectF picSize = new RectF(0, 0, frameWidth * 1.0f * aspectRatio,
				frameHeight * 1.0f / aspectRatio);
		RectF viewSize = new RectF(0, 0, getWidth(), getHeight());

		Matrix matrix = new Matrix();
		matrix.setRectToRect(picSize, viewSize, Matrix.ScaleToFit.CENTER);
		clipRect = new RectF(picSize);
		matrix.mapRect(clipRect);
	}

	/**
	 * Always returns 0 and does not redraw; an existing controller keeps the bitmap it was built
	 * with until switchMirrorType rebuilds it.
	 */
	public int setOriginalBitmap(Bitmap b) {
		this.originalBitmap = b;
		return 0;
	}

	private GestureHelper gestureHelper;
	/**
	 * Freehand mode is checked first, then mirror mode, and only when both are off does
	 * GestureHandler see the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (freeHandMode == true) {
			// Uses getAction rather than the masked action, so secondary-pointer events carry
			// index bits and fall to default.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each branch builds a new stroke for the chosen style. SOFT also gets hardness;
				// OUTLINE, DOT, SPRAY, MARKER and STAMP get density; TEXTURE and BLUR get the view
				// size; STAMP gets the context and a round cap. A style matched by no branch
				// leaves currentBrush as it was.
				if (brushStyle == BrushStyle.PEN) {
					currentBrush = new PenStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.NEON) {
					currentBrush = new NeonStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.CALLIGRAPHY) {
					currentBrush = new CalligraphyStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.CHALK) {
					currentBrush = new ChalkStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.TEXTURE) {
					currentBrush = new TextureStroke(getWidth(), getHeight());
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.BLUR) {
					currentBrush = new BlurStroke(getWidth(), getHeight());
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.SOFT) {
					currentBrush = new SoftStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.setHardness(brushHardness);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.PENCIL) {
					currentBrush = new PencilStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.CRAYON) {
					currentBrush = new CrayonStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.WATER) {
					currentBrush = new WaterStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.SMUDGE) {
					currentBrush = new SmudgeStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.GLOW) {
					currentBrush = new GlowStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.SHADOW) {
					currentBrush = new ShadowStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.OUTLINE) {
					currentBrush = new OutlineStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.setDensity(brushDensity);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.DOT) {
					currentBrush = new DotStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.setDensity(brushDensity);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.BRUSH) {
					currentBrush = new BrushDrawingObject();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.SPRAY) {
					currentBrush = new SprayStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.setDensity(brushDensity);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.MARKER) {
					currentBrush = new MarkerStroke();
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.setDensity(brushDensity);
					currentBrush.onTouchEvent(event);
				} else if (brushStyle == BrushStyle.STAMP) {
					currentBrush = new StampStroke(context);
					currentBrush.setColor(brushColor);
					currentBrush.setSize((float) brushSize);
					currentBrush.setDensity(brushDensity);
					currentBrush.setStrokeCap(Paint.Cap.ROUND);
					currentBrush.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (currentBrush != null) {
					currentBrush.onTouchEvent(event);
				}
				break;
			// The stroke is committed before it gets its up event; both refer to the same object,
			// so it finishes inside the list. A new stroke clears redoStack so redo cannot restore
			// strokes across it.
			case MotionEvent.ACTION_UP:
				if (currentBrush != null) {
					strokes.add(currentBrush);
					redoStack.clear();
					currentBrush.onTouchEvent(event);
					currentBrush = null;
				}
				break;
			default:
				break;
			}
			// Every freehand event redraws and is consumed, including the ones ignored by default.
			invalidate();
			return true;
		}else if (mirrorMode) {
			if (mirror != null) {
				// Touches outside the mirror area, other than the lift, are ignored but still
				// reported as consumed, so they never reach touchHandler.
				if (clipRect != null && (clipRect.contains(event.getX(), event.getY())
						|| event.getAction() == MotionEvent.ACTION_UP)) {
						// The GestureHelper gets the event first; pinch scaling comes back through
						// onScale into the controller.
						gestureHelper.onTouchEvent(event);
						mirror.onTouchEvent(event);
						invalidate();
					}
				}
				return true;
			}

		return touchHandler.onTouchEvent(event);
	}

	/**
	 * Does nothing when no stroke is committed; otherwise the newest stroke moves onto the redo
	 * stack.
	 */
	public void undo() {
		if (strokes.size() > 0) {
			redoStack.add(strokes.remove(strokes.size() - 1));
			invalidate();
		}
	}

	/**
	 * Moves back the most recently undone stroke; it does nothing after a new stroke has cleared
	 * redoStack.
	 */
	public void redo() {
		if (redoStack.size() > 0) {
			strokes.add(redoStack.remove(redoStack.size() - 1));
			invalidate();
		}
	}

	/**
	 * While true, this overrides mirror mode in onTouchEvent.
	 */
	public void setFreHandDrawMode(boolean freeDrawMode) {
		this.freeHandMode = freeDrawMode;
	}

	/**
	 * Only the first call picks the controller type. Later calls reuse the existing controller,
	 * whatever type it was built with, and only update paths, bounds and the four-way mode.
	 * getWidth and getHeight are read when it is built, so the view should be laid out by then.
	 */
	public void setFourMirrorType(MirrorView2.MirrorMode mode) {
		getSquareRect();
		if (mirror == null) {
			mirror = new PipMirrorController(getContext(), originalBitmap,
					blurBitmap, PipMirrorController.MirrorType.MIRROR_TYPE_FOUR, getWidth(),
					getHeight());
			mirror.setPaths(pathList);
			mirror.setBounds(clipRect);
			mirror.setFourMirrorType(mode);
		} else {
			mirror.setPaths(pathList);
			mirror.setBounds(clipRect);
			mirror.setFourMirrorType(mode);
		}
		invalidate();
	}

	/**
	 * Works like setFourMirrorType, but the first call builds a two-way controller and the
	 * orientation is set instead.
	 */
	public void setTwoMirrorType(DirectionalMirror.Orientation type) {
		getSquareRect();
		if (mirror == null) {
			mirror = new PipMirrorController(getContext(), originalBitmap,
					blurBitmap, PipMirrorController.MirrorType.MIRROR_TYPE_TWO, getWidth(),
					getHeight());
			mirror.setPaths(pathList);
			mirror.setBounds(clipRect);
			mirror.setTwoMirrorType(type);
		} else {
			mirror.setPaths(pathList);
			mirror.setBounds(clipRect);
			mirror.setTwoMirrorType(type);
		}
		invalidate();
	}

	/**
	 * Besides paths and bounds, the shapes list is passed and the type is set explicitly, even on
	 * a controller that was built with another type.
	 */
	public void setTildeMirrorType() {
		getSquareRect();
		if (mirror == null) {
			mirror = new PipMirrorController(getContext(), originalBitmap,
					blurBitmap, PipMirrorController.MirrorType.MIRROR_TYPE_TWO_TILD, getWidth(),
					getHeight());
			mirror.setPaths(pathList);
			mirror.setShapes(pathSegments);
			mirror.setBounds(clipRect);
			mirror.setMirrorType(PipMirrorController.MirrorType.MIRROR_TYPE_TWO_TILD);
		} else {
			mirror.setPaths(pathList);
			mirror.setShapes(pathSegments);
			mirror.setBounds(clipRect);
			mirror.setMirrorType(PipMirrorController.MirrorType.MIRROR_TYPE_TWO_TILD);
		}
		invalidate();

	}

	/**
	 * Builds a new controller of the current type, so it picks up the current originalBitmap and
	 * blurBitmap. Only the two-way orientation or four-way mode is carried over; settings made
	 * through setFrame, setIndex or setScale on the old one are lost. clipRect is reused, not
	 * recomputed.
	 */
	public void switchMirrorType() {
		DirectionalMirror.Orientation twoMirrorType;
		MirrorView2.MirrorMode fourMirrorType;

		PipMirrorController.MirrorType mirrortype = mirror.getMirrorType();
		if (mirrortype == PipMirrorController.MirrorType.MIRROR_TYPE_TWO) {
			twoMirrorType = mirror.getTwoMirrorType();
			mirror = new PipMirrorController(getContext(), originalBitmap,
					blurBitmap, PipMirrorController.MirrorType.MIRROR_TYPE_TWO, getWidth(),
					getHeight());
			mirror.setPaths(pathList);
			mirror.setBounds(clipRect);
			mirror.setTwoMirrorType(twoMirrorType);
		} else if (mirrortype == PipMirrorController.MirrorType.MIRROR_TYPE_FOUR) {
			fourMirrorType = mirror.getFourMirrorType();

			mirror = new PipMirrorController(getContext(), originalBitmap,
					blurBitmap, PipMirrorController.MirrorType.MIRROR_TYPE_FOUR, getWidth(),
					getHeight());
			mirror.setPaths(pathList);
			mirror.setBounds(clipRect);
			mirror.setFourMirrorType(fourMirrorType);
		} else {
			mirror = new PipMirrorController(getContext(), originalBitmap,
					blurBitmap, PipMirrorController.MirrorType.MIRROR_TYPE_TWO_TILD, getWidth(),
					getHeight());
			mirror.setPaths(pathList);
			mirror.setShapes(pathSegments);
			mirror.setBounds(clipRect);
			mirror.setMirrorType(PipMirrorController.MirrorType.MIRROR_TYPE_TWO_TILD);
		}
		invalidate();
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	/**
	 * Delegates to the controller; the reflection style and effect index below need a controller
	 * to exist.
	 */
	public void setTwoMirrorReflactionType(MirrorStyle style) {
		mirror.setFrame(style);
	}

	public MirrorStyle getTwoMirrorreflactionType() {
		return mirror.getFrame();
	}

	public int getTwoMirrorEffect() {
		return mirror.getIndex();
	}

	public void setTwoMirrorEffect(int i) {
		mirror.setIndex(i);
	}

	public DirectionalMirror.Orientation getTwoMirrorType() {
		return mirror.getTwoMirrorType();
	}

	/**
	 * Renders the whole view at its current size through draw, including guides if a touch is in
	 * progress. The caller gets a new ARGB_8888 bitmap.
	 */
	public Bitmap getFinalBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The listener is ignored.
	 */
	public void setOnButtonClickListener(
			ButtonClickListener buttonListener) {

	}

	/**
	 * Needs setOnTapListener to have been called first; the tap is forwarded unchanged.
	 */
	@Override
	public void onObjectTapped(Object o, GestureHandler.TouchPoint p) {
		tapListener.onObjectTapped(o, p);

	}

	/**
	 * Does not redraw; the item appears at the next invalidate.
	 */
	public void addItem(Object o) {
		items.add(o);
	}

	/**
	 * When doAll is true, only the last item is set up, and the list must not be empty. Otherwise
	 * the first locked item, or the final item, selects the item just before it, or item 0 when it
	 * is the first one; only a MirrorImage is set up.
	 */
	public void applyEffect(Context context, boolean doAll, int[] optionId) {
		Resources res = context.getResources();
		int size = items.size();
		if (doAll == true) {
			if (items.get(size - 1) instanceof MirrorImage) {
				((MirrorImage) items.get(size - 1)).setup(res, optionId);
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof MirrorImage) {
					if (((MirrorImage) items.get(i)).isLocked()
							|| items.size() == i + 1) {
						// The item set up is the one before position i. With items A (MirrorImage,
						// unlocked), B (DrawableItem, locked), C, the loop stops at B and sets up
						// A. A single MirrorImage sets up itself. With an empty list nothing
						// happens.
						if (items.get(i != 0 ? i - 1 : i) instanceof MirrorImage)
							((MirrorImage) items.get(i != 0 ? i - 1 : i))
									.setup(res, optionId);
						break;
					}
				} else {
					// Items that are neither MirrorImage nor DrawableItem stop the loop only when
					// they are last.
					if ((items.get(i) instanceof DrawableItem && ((DrawableItem) items.get(i)).isLocked())
							|| items.size() == i + 1) {

						if (items.get(i != 0 ? i - 1 : i) instanceof MirrorImage)
							((MirrorImage) items.get(i != 0 ? i - 1 : i))
									.setup(res, optionId);
						break;
					}
				}
			}
		}
	}

	public void setOnTapListener(MirrorView.ObjectTapListener listener) {
		tapListener = listener;
	}

	@Override
	public Object hitTest(GestureHandler.TouchPoint p) {
		Object selectedItem = null;
		float x = p.getX();
		float y = p.getY();
		// The search runs from the end of the list, so the topmost item wins. DrawableItem is
		// checked first, then ImageItem, then MirrorImage, whatever their order in the
		// list.
		for (int i = items.size() - 1; i >= 0; i--) {
			Object o = items.get(i);
			if (o instanceof DrawableItem) {
				if (((DrawableItem) o).contains(x, y) == true) {
					selectedItem = o;
					return selectedItem;
				}
			}
		}

		for (int i = items.size() - 1; i >= 0; i--) {
			Object o = items.get(i);
			if (o instanceof ImageItem) {
				if (((ImageItem) o).contains(x, y) == true) {
					selectedItem = o;
					return selectedItem;
				}
			}
		}

		for (int i = items.size() - 1; i >= 0; i--) {
			Object o = items.get(i);
			if (o instanceof MirrorImage) {
				if (((MirrorImage) o).contains(x, y) == true) {
					selectedItem = o;
					return selectedItem;
				}
			}
		}

		// Null means no item contains the point.
		return selectedItem;
	}

	/**
	 * Moving the object to the end puts it on top, and hitTest then finds it before others of the
	 * same kind. A null object still records the touch for the guides.
	 */
	@Override
	public void selectObject(Object o, GestureHandler.TouchPoint p) {
		touchState.set(p);

		if (o != null) {
			items.remove(o);
			items.add(o);
		}

        invalidate();
	}

	/**
	 * mirrorFlags is static, so its bits apply to every instance. With the default 1, rotation is
	 * on and scaling is uniform, using the average of both axes; scaleX 1.2 and scaleY 0.8 give
	 * 1.0. ImageItem is the fallback, so any other type fails the cast.
	 */
	@Override
	public void describeObject(Object o, MirrorImage.Transform t) {
		if (o instanceof DrawableItem) {
			DrawableItem d = (DrawableItem) o;
			t.set(d.getCenterX(), d.getCenterY(), (mirrorFlags & 2) == 0,
					(d.getScaleX() + d.getScaleY()) / 2,
					(mirrorFlags & 2) != 0, d.getScaleX(), d.getScaleY(),
					(mirrorFlags & 1) != 0, d.getRotation());
		} else if (o instanceof MirrorImage) {
			MirrorImage d = (MirrorImage) o;
			t.set(d.getCenterX(), d.getCenterY(), (mirrorFlags & 2) == 0,
					(d.getScaleX() + d.getScaleYValue()) / 2,
					(mirrorFlags & 2) != 0, d.getScaleX(), d.getScaleYValue(),
					(mirrorFlags & 1) != 0, d.getRotation());
		} else {
			// Any object that is not a DrawableItem or MirrorImage is assumed to be an
			// ImageItem.
			ImageItem d = (ImageItem) o;
			t.set(d.getCenterX(), d.getCenterY(), (mirrorFlags & 2) == 0,
					(d.getScaleX() + d.getScaleY()) / 2,
					(mirrorFlags & 2) != 0, d.getScaleX(), d.getScaleY(),
					(mirrorFlags & 1) != 0, d.getRotation());
		}
	}

	@Override
	public boolean applyObjectTouch(Object o, MirrorImage.Transform t, GestureHandler.TouchPoint p) {
		boolean handled = false;
		// The touch is recorded for the guides even when the object does not accept the transform.
		touchState.set(p);
		// Only MirrorImage accepts transforms. For any other object, handled stays false and
		// nothing is redrawn.
		if (o instanceof MirrorImage)
			handled = ((MirrorImage) o).applyTransform(t);
        if (handled == true) {
            invalidate();
        }

        return handled;
    }

	/**
	 * Returns the same bitmap as getOriginalBitmap.
	 */
	public Bitmap getBitmap() {
		return originalBitmap;
	}

	public void removeItem(Object o) {
		items.remove(o);
		invalidate();
	}

	/**
	 * The mask is drawn only while no texture is set.
	 */
	public void setMaskBitmap(Bitmap bitmap) {
		maskBitmap = bitmap;
		invalidate();
	}

	public Bitmap getMaskBitmap() {
		return maskBitmap;
	}

	/**
	 * Unlike setMaskBitmap, this does not redraw.
	 */
	public void setTexture(Bitmap bitmap) {
		textureBitmap = bitmap;
	}

	public Bitmap getTexture() {

		return textureBitmap;
	}

	/**
	 * Takes effect only while freehand mode is off.
	 */
	public void setMirrorMode(boolean mirrorMode) {
		this.mirrorMode = mirrorMode;
	}

	/**
	 * Also sets the size of every stroke started after this call.
	 */
	public void setBrushSize(int brushsize) {
		this.brushSize = brushsize;
		drawPaint.setStrokeWidth(brushSize);
		invalidate();
	}

	public void setDrawColor(int color) {
		this.drawColor = color;
		drawPaint.setColor(drawColor);

		invalidate();
	}

	/**
	 * The object must be a BrushDrawingObject, or the cast throws. Its settings become the
	 * template for new strokes, and it becomes the current stroke, which onDraw draws until the
	 * next ACTION_DOWN replaces it.
	 */
	public void setDrawingObject(Object object) {
		this.currentBrush = ((BrushDrawingObject) object);
		this.brushColor = (this.currentBrush.getColor());
		this.brushSize = (this.currentBrush.getSize());
		this.brushHardness = (this.currentBrush.getHardness());
		this.brushDensity = (this.currentBrush.getDensity());
		this.brushStyle = (this.currentBrush.getBrushStyle());
	}

	public void setAspectRatio(int i, int j) {
		// The float casts prevent integer division: 16 and 9 give about 1.778 rather than 1. A j
		// of 0 gives infinity instead of an exception. The new ratio is used the next time
		// getSquareRect runs.
		aspectRatio = (float) i / (float) j;
	}

	/**
	 * Decodes synchronously on the calling thread; a resource that cannot be decoded gives null,
	 * which onDraw skips.
	 */
	public void setFrame(int resource) {
		frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                resource);
        invalidate();

	}

    /**
     * Stored by reference and passed to the controller only on the next set*MirrorType or
     * switchMirrorType call.
     */
    public void setPathList(List<Path> paths) {
        pathList = paths;
    }

    public void setPathSegmentList(List<DrawnShape> paths) {
        pathSegments = paths;
    }

    @Override
	public void onScale(GestureHelper helper) {
		// Passes the helper's current scale factor to the controller and redraws.
		mirror.setScale(helper.getScaleFactor());
		invalidate();

	}

	/**
	 * Resets only the helper's factor; the controller keeps its scale and nothing is redrawn until
	 * the next onScale.
	 */
	public void resetZoom() {
		gestureHelper.setScaleFactor(1.0f);
	}

	/**
	 * Read only when a new controller is built.
	 */
	public void setBlurBitmap(Bitmap bitmap) {
		blurBitmap = bitmap;
	}

	public interface OnTapListener {
		public void onTap(Object o, GestureHandler.TouchPoint p);
	}

	public interface ButtonClickListener {

	}
}
