/*
 * Shows sourceBitmap in the right half of a bounds rectangle and a filtered copy in the left half.
 * Two rotated copies of a second bitmap, source, are clipped to the outlines of two drawn shapes.
 * The constructor sorts the shapes by order, measures the first two, builds the filtered and
 * rotated bitmaps, and sizes each picture to cover its area at 1.1 times the cover size.
 * Single-finger drags and setScale then move or resize the four destination rects that draw reads.
 */
package com.km.crazymirror.mpip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.km.shapes.DrawnShape;
import com.km.crazymirror.photomirror.BitmapFilters;
import com.km.crazymirror.photomirror.MirrorStyle;

import java.util.Collections;
import java.util.List;

public class SplitMirror implements MirrorEffect {
	private Bitmap mirroredBitmap;
	
	private Context context;
	private MirrorStyle filter = MirrorStyle.NORMAL;
	private int effectIndex = -1;
	private RectF rightHalf;
	private RectF leftHalf;
	/**
	 * Rotated once per shape for the path pictures; its dimensions also size sourceRect.
	 */
	private Bitmap source;
	/**
	 * Drawn in the right half and filtered for the left half.
	 */
	private Bitmap sourceBitmap;
	private int width;
	private int height;
	private int halfWidth;
	private int halfHeight;
	private float zoom = 1.0f;
	/**
	 * Initial enlargement and the lowest value setScale accepts. The extra 10% lets a drag move a
	 * picture before its edge shows.
	 */
	private float minZoom = 1.1f;
	private int deltaX;
	private int deltaY;
	private int lastX;
	private int lastY;
	private boolean dragging;
	/**
	 * Sorted in place by the constructor; only the first two shapes are read.
	 */
	private List<DrawnShape> paths;

	/**
	 * Rotated copies of source, one per shape, each turned by that shape's rotation.
	 */
	private Bitmap pathBitmap0,pathBitmap1;
	private RectF mirroredRect, sourceRect, pathDest0, pathBounds0, pathDest1, pathBounds1;
	private RectF bounds;
	/**
	 * Needs at least two shapes, or initRects throws. The list is sorted in place, so the caller
	 * sees the new order.
	 */
	public SplitMirror(Context context, Bitmap source,
			Bitmap sourceBitmap, int width, int height, int index,
			MirrorStyle mode, List<DrawnShape> paths, RectF bounds) {
		this.filter = mode;
		this.effectIndex = index;
		this.context = context;
		this.source = source;
		this.width = width;
		this.height = height;
		this.halfWidth = this.width / 2;
		this.halfHeight = this.height / 2;
		this.paths = paths;
		this.sourceBitmap = sourceBitmap;
		
		// Sorting comes first because initRects and loadBitmaps both take shapes 0 and 1. Example:
		// orders 3, 1, 2 become 1, 2, 3, so the shapes with orders 1 and 2 are used.
		Collections.sort(this.paths, new ItemComparator());

		this.bounds = bounds;

		// layoutBitmaps needs the rects from initRects and the bitmaps from loadBitmaps, so it
		// runs last.
		initRects();
		loadBitmaps();

		layoutBitmaps();

	}

	private void layoutBitmaps() {
		float scale, left, right, top, bottom;
		// Cover fit, example: half 500x1000 and source 800x600 give 0.625. The height 375 falls
		// short of 1000, so scale becomes 1.667, and with minZoom the rect spans centre±733 by
		// ±550.
		scale = (1.0f * rightHalf.width()) / (source.getWidth() * 1f);
		if (source.getHeight() * scale < rightHalf.height()) {
			scale = (1.0f * rightHalf.height()) / (source.getHeight() * 1f);
		}

		left = rightHalf.centerX() - ((source.getWidth() / 2) * scale * minZoom);
		right = rightHalf.centerX() + ((source.getWidth() / 2) * scale * minZoom);
		top = rightHalf.centerY() - ((source.getHeight() / 2) * scale * minZoom);
		bottom = rightHalf.centerY() + ((source.getHeight() / 2) * scale * minZoom);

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

		// Uses the rotated bitmap's size, so a 90-degree shape fits a bitmap whose width and
		// height are swapped.
		scale = pathBounds0.width() / pathBitmap0.getWidth();
		if (pathBitmap0.getHeight() * scale < pathBounds0.height()) {
			scale = pathBounds0.height() / pathBitmap0.getHeight();
		}

		left = pathBounds0.centerX() - ((pathBitmap0.getWidth() / 2) * scale * minZoom);
		right = pathBounds0.centerX() + ((pathBitmap0.getWidth() / 2) * scale * minZoom);
		top = pathBounds0.centerY() - ((pathBitmap0.getHeight() / 2) * scale * minZoom);
		bottom = pathBounds0.centerY() + ((pathBitmap0.getHeight() / 2) * scale * minZoom);

		pathDest0 = new RectF(left, top, right, bottom);


		scale = pathBounds1.width() / pathBitmap1.getWidth();
		if (pathBitmap1.getHeight() * scale < pathBounds1.height()) {
			scale = pathBounds1.height() / pathBitmap1.getHeight();
		}

		left = pathBounds1.centerX() - ((pathBitmap1.getWidth() / 2) * scale * minZoom);
		right = pathBounds1.centerX() + ((pathBitmap1.getWidth() / 2) * scale * minZoom);
		top = pathBounds1.centerY() - ((pathBitmap1.getHeight() / 2) * scale * minZoom);
		bottom = pathBounds1.centerY() + ((pathBitmap1.getHeight() / 2) * scale * minZoom);

		pathDest1 = new RectF(left, top, right, bottom);
		
	}

	/**
	 * The halves split bounds at its centre. The left half starts at bounds.left.
	 */
	private void initRects() {
		rightHalf = new RectF(bounds.centerX(), bounds.top, bounds.right,
				bounds.bottom);
		leftHalf = new RectF(bounds.left, bounds.top, bounds.centerX(), bounds.bottom);
		
		pathBounds0 = new RectF();
		pathBounds1 = new RectF();

		paths.get(0).getPath().computeBounds(pathBounds0, true);
		paths.get(1).getPath().computeBounds(pathBounds1, true);

	}

	private void loadBitmaps() {

		mirroredBitmap = BitmapFilters.applyFilter(context.getResources(),
				sourceBitmap, effectIndex, filter);
 
		// Rotation comes from each shape, so the two path pictures can be turned differently.
		pathBitmap0 = rotateBitmap(source, paths.get(0).getRotation());
 
		pathBitmap1 = rotateBitmap(source, paths.get(1).getRotation());
 
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
 
		// Multi-pointer events are dropped, so a pinch neither drags nor ends a drag.
		if (event.getPointerCount() > 1) {
		} else { 
			handleTouch(event);
		}
	}

	private void handleTouch(MotionEvent event) {

		switch (event.getAction()) {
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
				// Integer steps from the last position; lastX and lastY update afterwards so each
				// MOVE applies only the newest step.
				deltaX = (int) (event.getX() - lastX);
				deltaY = (int) (event.getY() - lastY);
				moveBitmaps();
				lastX = (int) event.getX();
				lastY = (int) event.getY();

			}
			break;
 
		}

	}

	/**
	 * sourceRect and pathDest1 follow the finger, while mirroredRect and pathDest0 move the
	 * opposite way horizontally. This keeps each pair mirrored about the split.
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
			// Both half pictures roll back together, so neither moves if either would expose its
			// half.
			sourceRect.offset(-deltaX, -deltaY);
			mirroredRect.offset(deltaX, -deltaY);
		}

		// Checked separately from the halves, against each shape's bounding box rather than its
		// outline.
		if (  pathDest0.left > pathBounds0.left
				|| pathDest0.right < pathBounds0.right
				|| 
				pathDest1.left > pathBounds1.left
				|| pathDest1.right < pathBounds1.right
				|| pathDest0.top > pathBounds0.top
				|| pathDest0.bottom < pathBounds0.bottom
				|| pathDest1.top > pathBounds1.top
				|| pathDest1.bottom < pathBounds1.bottom) {

			// Negating the earlier offsets restores both path rects exactly.
			pathDest0.offset(deltaX, -deltaY);
			pathDest1.offset(-deltaX, -deltaY);

		}

	}
	
	@Override
	public void draw(Canvas canvas) {

		// Later parts paint over earlier ones, so the shape pictures cover the halves where they
		// overlap.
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
		if (pathBounds0 != null) {
			canvas.save();
			// Clipped to the shape's actual outline, while the picture was fitted only to its
			// bounding box.
			canvas.clipPath(paths.get(0).getPath());
			canvas.drawBitmap(pathBitmap0, null, pathDest0, null);
			canvas.restore();
		}
		if (pathBounds1 != null) {
			canvas.save();
			canvas.clipPath(paths.get(1).getPath());
			canvas.drawBitmap(pathBitmap1, null, pathDest1, null);
			canvas.restore();
		}

	}

	@Override
	public void release() {
		if (mirroredBitmap != null) {
			mirroredBitmap.recycle();
			mirroredBitmap = null;
		}
	}

	@Override
	public void setFrame(MirrorStyle mode) {
		filter = mode;
	}

	@Override
	public MirrorStyle getFrame() {
		return filter;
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
	 * Each rect is rebuilt around its current centre as cover scale times zoom. The size depends
	 * only on zoom, not on earlier calls, and drag offsets are kept.
	 */
	public void rescale() {
		float scale, left, right, top, bottom;

		scale = (1.0f * rightHalf.width()) / (source.getWidth() * 1f);
		if (source.getHeight() * scale < rightHalf.height()) {
			scale = (1.0f * rightHalf.height()) / (source.getHeight() * 1f);
		}

		left = sourceRect.centerX() - ((source.getWidth() / 2)
				* scale * zoom);
		right = sourceRect.centerX() + ((source.getWidth() / 2)
				* scale * zoom);
		top = sourceRect.centerY() - ((source.getHeight() / 2)
				* scale * zoom);
		bottom = sourceRect.centerY() + ((source.getHeight() / 2)
				* scale * zoom);

		sourceRect = new RectF(left, top, right, bottom);

		scale = (1.0f * leftHalf.width()) / (mirroredBitmap.getWidth() * 1f);
		if (mirroredBitmap.getHeight() * scale < leftHalf.height()) {
			scale = (1.0f * leftHalf.height()) / (mirroredBitmap.getHeight() * 1f);
		}

		left = this.mirroredRect.centerX() - ((mirroredBitmap.getWidth() / 2)
				* scale * zoom);
		right = this.mirroredRect.centerX() + ((mirroredBitmap.getWidth() / 2)
				* scale * zoom);
		top = this.mirroredRect.centerY() - ((mirroredBitmap.getHeight() / 2)
				* scale * zoom);
		bottom = this.mirroredRect.centerY() + ((mirroredBitmap.getHeight() / 2)
				* scale * zoom);

		mirroredRect = new RectF(left, top, right, bottom);

		scale = pathBounds0.width() / pathBitmap0.getWidth();
		if (pathBitmap0.getHeight() * scale < pathBounds0.height()) {
			scale = pathBounds0.height() / pathBitmap0.getHeight();
		}

		left = pathDest0.centerX() - ((pathBitmap0.getWidth() / 2)
				* scale * zoom);
		right = pathDest0.centerX() + ((pathBitmap0.getWidth() / 2)
				* scale * zoom);
		top = pathDest0.centerY() - ((pathBitmap0.getHeight() / 2)
				* scale * zoom);
		bottom = pathDest0.centerY() + ((pathBitmap0.getHeight() / 2)
				* scale * zoom);

		pathDest0 = new RectF(left, top, right, bottom);

		scale = pathBounds1.width() / pathBitmap1.getWidth();
		if (pathBitmap1.getHeight() * scale < pathBounds1.height()) {
			scale = pathBounds1.height() / pathBitmap1.getHeight();
		}

		left = pathDest1.centerX() - ((pathBitmap1.getWidth() / 2) * scale * zoom);
		right = pathDest1.centerX() + ((pathBitmap1.getWidth() / 2) * scale * zoom);
		top = pathDest1.centerY() - ((pathBitmap1.getHeight() / 2) * scale * zoom);
		bottom = pathDest1.centerY() + ((pathBitmap1.getHeight() / 2) * scale * zoom);

		pathDest1 = new RectF(left, top, right, bottom);
		
	}
	/**
	 * Rotates about the centre. createBitmap returns the rotated bounding box, so 90 degrees turns
	 * 600x400 into 400x600 and 45 degrees gives a larger bitmap. The true flag smooths resampling.
	 */
	private Bitmap rotateBitmap(Bitmap bmp, float rotation) { 
		Matrix matrix = new Matrix();  
		matrix.postRotate(rotation, (bmp.getWidth()/2), (bmp.getHeight()/2));
		
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	
}
