/*
 * Builds a mirrored picture view inside a bounds rectangle. It shows sourceBitmap in the right
 * half and a filtered copy in the left half, plus two more pictures clipped to two paths. The
 * constructor filters the bitmaps, splits the bounds and measures the paths, then sizes each
 * picture to cover its area at 1.1 times the cover size. Single-finger drags shift the pictures,
 * and any pair that would expose its area is rolled back. setScale resizes all four rects about
 * their current centres, and draw paints them clipped, one after another.
 */
package com.km.crazymirror.mpip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.km.crazymirror.photomirror.BitmapFilters;
import com.km.crazymirror.photomirror.MirrorStyle;

import java.util.List;

/**
 * A two-part mirror effect selected by Orientation. Only LEFT_MIRROR sets up the rects, the path
 * bitmap and dragging; the other orientations build only the filtered copy, which rescale places.
 * For them the other fields stay null, and draw skips any part whose rect is null.
 */
public class DirectionalMirror implements MirrorEffect {
	/**
	 * Filtered copy of sourceBitmap, painted in the left half.
	 */
	private Bitmap mirroredBitmap;
	/**
	 * Filtered copy of pathBitmap, painted inside the second path.
	 */
	private Bitmap mirroredPathBitmap;
	public enum Orientation {
		LEFT_MIRROR, RIGHT_MIRROR, TOP_MIRROR, BOTTOM_MIRROR
	}
	
	private Orientation orientation = Orientation.LEFT_MIRROR;
	private Context context;
	private MirrorStyle mode = MirrorStyle.NORMAL;
	/**
	 * Filter index handed to BitmapFilters; the constructor always overwrites this default.
	 */
	private int effectIndex = -1;
	private RectF rightHalf;
	private RectF leftHalf;
	private Bitmap pathBitmap;
	private Bitmap sourceBitmap;
	private int width;
	private int height;
	private int halfWidth;
	private int halfHeight;
	/**
	 * Absolute size factor last accepted by setScale; rescale multiplies each cover scale by it.
	 */
	private float zoom = 1.0f;
	/**
	 * Both the initial enlargement used by layoutBitmaps and the lowest value setScale accepts.
	 * The extra 10% is the slack a drag can use before an edge shows.
	 */
	private float minZoom = 1.1f;
	private int deltaX;
	private int deltaY;
	/**
	 * Previous touch position; each MOVE measures its step from here.
	 */
	private int lastX;
	private int lastY;
	private boolean dragging;
	/**
	 * Only entries 0 and 1 are read. Entry 0 clips pathBitmap and entry 1 clips
	 * mirroredPathBitmap.
	 */
	private List<Path> paths;

	/**
	 * Each *Dest rect is where a bitmap is drawn. Each pathBounds rect is the bounding box of a
	 * clip path, used as the fit target and drag limit.
	 */
	private RectF mirroredRect, sourceRect, pathDest0, pathBounds0, pathDest1, pathBounds1;
	private RectF bounds;
	/**
	 * source becomes pathBitmap. The call order below matters: layoutBitmaps reads the rects from
	 * initRects and mirroredBitmap from loadBitmaps. For LEFT_MIRROR, paths needs at least two
	 * entries and bounds must be non-null, or initRects throws.
	 */
	public DirectionalMirror(Context context, Bitmap source,
			Bitmap sourceBitmap, int width, int height, Orientation orientation, int index,
			MirrorStyle mode, List<Path> paths, RectF bounds) {
		this.mode = mode;
		this.effectIndex = index;
		this.context = context;
		this.orientation = orientation;
		this.pathBitmap = source;
		this.width = width;
		this.height = height;
		// Integer halves, so an odd width of 1081 gives 540. Only rescale's non-LEFT branches read
		// them.
		this.halfWidth = this.width / 2;
		this.halfHeight = this.height / 2;
		this.paths = paths;
		this.bounds = bounds;
		this.sourceBitmap = sourceBitmap;
		loadBitmaps();
		initRects();

		layoutBitmaps();

	}

	private void layoutBitmaps() {
		float scale, left, right, top, bottom;
		switch (orientation) {
		case LEFT_MIRROR:
			// Cover fit: first match the half's width, and if the scaled height falls short, match
			// the height instead. Example: half 400x800, bitmap 600x400 gives 400/600=0.667. The
			// height 266.7 is below 800, so scale becomes 2.
			scale = (1.0f * rightHalf.width()) / (pathBitmap.getWidth() * 1f);
			if (pathBitmap.getHeight() * scale < rightHalf.height()) {
				scale = (1.0f * rightHalf.height()) / (pathBitmap.getHeight() * 1f);
			}

			// Centred on the half and enlarged by minZoom, so the example spans centerX±660 and
			// centerY±440. getWidth()/2 is integer division, which drops an odd pixel before
			// scaling.
			left = rightHalf.centerX() - ((pathBitmap.getWidth() / 2) * scale * minZoom);
			right = rightHalf.centerX() + ((pathBitmap.getWidth() / 2) * scale * minZoom);
			top = rightHalf.centerY() - ((pathBitmap.getHeight() / 2) * scale * minZoom);
			bottom = rightHalf.centerY() + ((pathBitmap.getHeight() / 2) * scale * minZoom);

			// Sized from pathBitmap's dimensions; draw stretches sourceBitmap to fill this rect.
			sourceRect = new RectF(left, top, right, bottom);
			
			scale = (1.0f * leftHalf.width()) / (mirroredBitmap.getWidth() * 1f);
			if (mirroredBitmap.getHeight() * scale < leftHalf.height()) {
				scale = (1.0f * leftHalf.height()) / (mirroredBitmap.getHeight() * 1f);
			}

			left = leftHalf.centerX() - ((mirroredBitmap.getWidth() / 2) * scale * minZoom);
			right = leftHalf.centerX() + ((mirroredBitmap.getWidth() / 2) * scale * minZoom);
			top = leftHalf.centerY() - ((mirroredBitmap.getHeight() / 2) * scale * minZoom);
			bottom = leftHalf.centerY() + ((mirroredBitmap.getHeight() / 2) * scale * minZoom);

			mirroredRect = new RectF(left, top, right, bottom);

			// Same cover fit against the first path's bounding box, so the clipped picture fills
			// that box at 1.1 times the size. The float rect width makes this a floating-point
			// division.
			scale = pathBounds0.width() / pathBitmap.getWidth();
			if (pathBitmap.getHeight() * scale < pathBounds0.height()) {
				scale = pathBounds0.height() / pathBitmap.getHeight();
			}

			left = pathBounds0.centerX() - ((pathBitmap.getWidth() / 2) * scale * minZoom);
			right = pathBounds0.centerX() + ((pathBitmap.getWidth() / 2) * scale * minZoom);
			top = pathBounds0.centerY() - ((pathBitmap.getHeight() / 2) * scale * minZoom);
			bottom = pathBounds0.centerY() + ((pathBitmap.getHeight() / 2) * scale * minZoom);

			pathDest0 = new RectF(left, top, right, bottom);

			// Fitted with mirroredBitmap's dimensions; draw fills this rect with
			// mirroredPathBitmap.
			scale = (1.0f * pathBounds1.width()) / mirroredBitmap.getWidth();
			if (mirroredBitmap.getHeight() * scale < pathBounds1.height()) {
				scale = (1.0f * pathBounds1.height()) / mirroredBitmap.getHeight();
			}

			left = pathBounds1.centerX() - ((mirroredBitmap
					.getWidth() / 2) * scale * minZoom);
			right = pathBounds1.centerX() + ((mirroredBitmap
					.getWidth() / 2) * scale * minZoom);
			top = pathBounds1.centerY() - ((mirroredBitmap
					.getHeight() / 2) * scale * minZoom);
			bottom = pathBounds1.centerY() + ((mirroredBitmap
					.getHeight() / 2) * scale * minZoom);

			pathDest1 = new RectF(left, top, right, bottom);

			break;
		case RIGHT_MIRROR:
			break;
		case TOP_MIRROR:
			break;
		case BOTTOM_MIRROR:
			break;
		}
	}

	private void initRects() {
		switch (orientation) {
		case LEFT_MIRROR:
			// Splits bounds at its horizontal centre; the right half holds the unfiltered picture.
			rightHalf = new RectF(bounds.centerX(), bounds.top, bounds.right,
					bounds.bottom);
			// The left half starts at bounds.left.
			leftHalf = new RectF(bounds.left, bounds.top, bounds.centerX(), bounds.bottom);
			pathBounds0 = new RectF();
			pathBounds1 = new RectF();

			// Bounding boxes of the first two paths. They are the fit targets in layoutBitmaps and
			// rescale, and the limits checked in moveBitmaps.
			paths.get(0).computeBounds(pathBounds0, true);
			paths.get(1).computeBounds(pathBounds1, true);
			break;
		case RIGHT_MIRROR:
			break;
		case TOP_MIRROR:
			break;
		case BOTTOM_MIRROR:
			break;
		}
	}

	private void loadBitmaps() {
		switch (orientation) {
		case LEFT_MIRROR:

			// The filter is applied once here with the index and style held at construction;
			// release recycles these results.
			mirroredBitmap = BitmapFilters.applyFilter(context.getResources(),
					sourceBitmap, effectIndex, mode);
			mirroredPathBitmap = BitmapFilters.applyFilter(context.getResources(),
					pathBitmap, effectIndex, mode);
			break;

		case RIGHT_MIRROR:
			mirroredBitmap = BitmapFilters.applyFilter(context.getResources(),
					sourceBitmap, effectIndex, mode);
			break;
		case TOP_MIRROR:
			mirroredBitmap = BitmapFilters.applyFilter(context.getResources(),
					sourceBitmap, effectIndex, mode);
			break;
		case BOTTOM_MIRROR:
			mirroredBitmap = BitmapFilters.applyFilter(context.getResources(),
					sourceBitmap, effectIndex, mode);
			break;
		}

	}

	@Override
	public void onTouchEvent(MotionEvent event) {
 
		// Events with two or more pointers are dropped, so a pinch neither moves the pictures nor
		// ends a drag.
		if (event.getPointerCount() > 1) {
		} else {
			handleTouch(event);
		}
	}

	private void handleTouch(MotionEvent event) {

		switch (event.getAction()) {
		// The deltas set here are overwritten by the first MOVE before any use; only lastX and
		// lastY matter.
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			deltaX = (int) event.getX();
			deltaY = (int) event.getY();
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			break;

		case MotionEvent.ACTION_UP:
			dragging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Deltas are truncated to int. Example: lastX 100 and event x 112.7 give deltaX
				// 12, then lastX becomes 112, so a fraction can be lost on each step.
				deltaX = (int) (event.getX() - lastX);
				deltaY = (int) (event.getY() - lastY);
				switch (orientation) {
				// Only LEFT_MIRROR has rects to drag.
				case LEFT_MIRROR:
					moveBitmaps();
					break;
				case RIGHT_MIRROR:
					break;
				case TOP_MIRROR:
					break;
				case BOTTOM_MIRROR:
					break;
				}
				lastX = (int) event.getX();
				lastY = (int) event.getY();

			}
			break;
 
		}

	}

	/**
	 * sourceRect and pathDest1 follow the finger. mirroredRect and pathDest0 take the horizontal
	 * step negated, so a drag right by 10 moves them left by 10. All four move together
	 * vertically.
	 */
	private void moveBitmaps() { 
		sourceRect.offset(deltaX, deltaY);
		mirroredRect.offset(-deltaX, deltaY); 
		pathDest0.offset(-deltaX, deltaY);
		pathDest1.offset(deltaX, deltaY);
		// undo the move when a picture would no longer cover its area
		if (sourceRect.left > rightHalf.left
				|| sourceRect.right < rightHalf.right
				|| mirroredRect.left > leftHalf.left
				|| sourceRect.top > rightHalf.top
				|| sourceRect.bottom < rightHalf.bottom
				|| mirroredRect.right < leftHalf.right
				|| mirroredRect.top > leftHalf.top
				|| mirroredRect.bottom < leftHalf.bottom) {
			// The two half pictures are rolled back together, so a step that would uncover either
			// half moves neither one.
			sourceRect.offset(-deltaX, -deltaY);
			mirroredRect.offset(deltaX, -deltaY);
		}

		// The path pair is checked on its own, so it can keep moving while the half pair is held
		// at a limit, or the reverse. The limit is each path's bounding box, not its outline.
		if (pathDest0.left > pathBounds0.left
				|| pathDest0.right < pathBounds0.right
				|| pathDest1.left > pathBounds1.left
				|| pathDest1.right < pathBounds1.right
				|| pathDest0.top > pathBounds0.top
				|| pathDest0.bottom < pathBounds0.bottom
				|| pathDest1.top > pathBounds1.top
				|| pathDest1.bottom < pathBounds1.bottom) {
			// Each offset negates the earlier one, which restores both path rects exactly.
			pathDest0.offset(deltaX, -deltaY);
			pathDest1.offset(-deltaX, -deltaY);

		}

	}
	
	/**
	 * Painted as right half, left half, first path, second path, so the path pictures overlay the
	 * halves where they overlap. Each clip sits between save and restore so it does not carry into
	 * the next part or the caller's canvas.
	 */
	@Override
	public void draw(Canvas canvas) {

		if (rightHalf != null) {
			canvas.save();
			canvas.clipRect(rightHalf);
			canvas.drawBitmap(sourceBitmap, null, sourceRect, null);
			canvas.restore();
		}
		if (leftHalf != null) {
			canvas.save();
			canvas.clipRect(leftHalf);
			canvas.drawBitmap(mirroredBitmap, null, mirroredRect, null);
			canvas.restore();
		}
		// The path pictures are drawn only when initRects measured the paths, which happens for
		// LEFT_MIRROR.
		if (pathBounds0 != null) {
			canvas.save();
			canvas.clipPath(paths.get(0));
			canvas.drawBitmap(pathBitmap, null, pathDest0, null);
			canvas.restore();
		}
		if (pathBounds1 != null) {
			canvas.save();
			canvas.clipPath(paths.get(1));
			canvas.drawBitmap(mirroredPathBitmap, null, pathDest1, null);
			canvas.restore();
		}

	}

	@Override
	public void release() {
		if (mirroredBitmap != null) {
			mirroredBitmap.recycle();
			mirroredBitmap = null;
		}
		if(mirroredPathBitmap!=null){
			mirroredPathBitmap.recycle();
			mirroredPathBitmap = null;
		}
	}

	@Override
	public void setFrame(MirrorStyle mode) {
		this.mode = mode;
	}

	@Override
	public MirrorStyle getFrame() {
		return mode;
	}

	@Override
	public int getIndex() {
		return effectIndex;
	}

	@Override
	public void setIndex(int index) {
		effectIndex = index;
	}

	@Override
	public void setScale(float scale) {
		dragging = false;
		if (scale >= minZoom) {
			zoom = scale;
			rescale();
		}
	}

	/**
	 * zoom is absolute: each rect is rebuilt as cover scale times zoom around its current centre,
	 * so drag offsets survive and repeating a value keeps the size. Example: cover scale 2 and
	 * zoom 1.5 make a 600x400 bitmap span 1800x1200.
	 */
	public void rescale() {
		float scale, left, right, top, bottom;
		switch (orientation) {
		case LEFT_MIRROR: 
			scale = (1.0f * rightHalf.width()) / (pathBitmap.getWidth() * 1f);
			if (pathBitmap.getHeight() * scale < rightHalf.height()) {
				scale = (1.0f * rightHalf.height()) / (pathBitmap.getHeight() * 1f);
			}
			
			left = sourceRect.centerX() - ((pathBitmap.getWidth() / 2) * scale * zoom);
			right = sourceRect.centerX() + ((pathBitmap.getWidth() / 2) * scale * zoom);
			top = sourceRect.centerY() - ((pathBitmap.getHeight() / 2) * scale * zoom);
			bottom = sourceRect.centerY() + ((pathBitmap.getHeight() / 2) * scale * zoom);

			sourceRect = new RectF(left, top, right, bottom);
			
			scale = (1.0f * leftHalf.width()) / (mirroredBitmap.getWidth() * 1f);
			if (mirroredBitmap.getHeight() * scale < leftHalf.height()) {
				scale = (1.0f * leftHalf.height()) / (mirroredBitmap.getHeight() * 1f);
			}

			left = this.mirroredRect.centerX() - ((mirroredBitmap.getWidth() / 2) * scale * zoom);
			right = this.mirroredRect.centerX() + ((mirroredBitmap.getWidth() / 2) * scale * zoom);
			top = this.mirroredRect.centerY() - ((mirroredBitmap.getHeight() / 2) * scale * zoom);
			bottom = this.mirroredRect.centerY() + ((mirroredBitmap.getHeight() / 2) * scale * zoom);

			mirroredRect = new RectF(left, top, right, bottom);

			scale = pathBounds0.width() / pathBitmap.getWidth();
			if (pathBitmap.getHeight() * scale < pathBounds0.height()) {
				scale = pathBounds0.height() / pathBitmap.getHeight();
			}

			left = pathDest0.centerX() - ((pathBitmap.getWidth() / 2) * scale * zoom);
			right = pathDest0.centerX() + ((pathBitmap.getWidth() / 2) * scale * zoom);
			top = pathDest0.centerY() - ((pathBitmap.getHeight() / 2) * scale * zoom);
			bottom = pathDest0.centerY() + ((pathBitmap.getHeight() / 2) * scale * zoom);

			pathDest0 = new RectF(left, top, right, bottom);

			scale = (1.0f * pathBounds1.width()) / mirroredBitmap.getWidth();
			if (mirroredBitmap.getHeight() * scale < pathBounds1.height()) {
				scale = (1.0f * pathBounds1.height()) / mirroredBitmap.getHeight();
			}

			left = pathDest1.centerX() - ((mirroredBitmap
					.getWidth() / 2) * scale * zoom);
			right = pathDest1.centerX() + ((mirroredBitmap
					.getWidth() / 2) * scale * zoom);
			top = pathDest1.centerY() - ((mirroredBitmap
					.getHeight() / 2) * scale * zoom);
			bottom = pathDest1.centerY() + ((mirroredBitmap
					.getHeight() / 2) * scale * zoom);

			pathDest1 = new RectF(left, top, right, bottom);

			break;
		case RIGHT_MIRROR:
			// Natural bitmap size with no zoom, placed edge to edge at the view centre. Example:
			// width 1080 and a 500-wide bitmap give sourceRect from 40 to 540, with mirroredRect
			// starting at 540.
			sourceRect = new RectF(halfWidth
					- (pathBitmap.getWidth() ), halfHeight
					- (pathBitmap.getHeight() / 2), halfWidth,
					halfHeight + (pathBitmap.getHeight() / 2));
			mirroredRect = new RectF(halfWidth, halfHeight
					- (mirroredBitmap.getHeight() / 2), halfWidth
					+ (mirroredBitmap.getWidth()), halfHeight
					+ (mirroredBitmap.getHeight() / 2));
			break;
		case TOP_MIRROR:
			// The source goes below the centre line and the copy above it, both centred
			// horizontally.
			sourceRect = new RectF(halfWidth
					- (pathBitmap.getWidth() / 2), halfHeight,
					halfWidth + (pathBitmap.getWidth() / 2), halfHeight
							+ (pathBitmap.getHeight()));
			mirroredRect = new RectF(halfWidth
					- (mirroredBitmap.getWidth() / 2), halfHeight
					- (mirroredBitmap.getHeight()), halfWidth
					+ (mirroredBitmap.getWidth() / 2), halfHeight);
			break;
		case BOTTOM_MIRROR:
			// The source goes above the centre line and the copy below it.
			sourceRect = new RectF(halfWidth
					- (pathBitmap.getWidth() / 2), halfHeight
					- (pathBitmap.getHeight()), halfWidth
					+ (pathBitmap.getWidth() / 2), halfHeight);
			mirroredRect = new RectF(halfWidth
					- (mirroredBitmap.getWidth() / 2), halfHeight, halfWidth
					+ (mirroredBitmap.getWidth() / 2), halfHeight
					+ (mirroredBitmap.getHeight()));
			break;
		}
	}
}
