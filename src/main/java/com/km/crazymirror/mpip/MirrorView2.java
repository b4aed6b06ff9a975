/*
 * Draws a four-way mirrored collage inside a frame. The frame is split at its centre into four
 * quadrants, and each quadrant shows a copy of originalBitmap built by chained BitmapFilters
 * flips. Four template-path regions are painted on top with copies of sourceBitmap made the same
 * way. The constructor creates the flipped bitmaps, measures the quadrants and path bounds, and
 * gives each copy a destination rect that covers its region with overlapScale to spare.
 * Single-finger drags then shift all eight rects together, with directions set by MirrorMode, and
 * a move is undone when an edge would show. setScale resizes the rects around their current
 * centres, draw clips each copy to its region, and release recycles the bitmaps this class
 * created.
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
 * Lifecycle: the constructor does all setup, and after that onTouchEvent, setScale and draw may
 * interleave on one instance. release should come last, because it nulls the bitmaps that draw and
 * applyZoom dereference.
 */
public class MirrorView2 implements MirrorEffect
{

	/**
	 * Both values lay out identical quadrants and rects, since their cases in initRects,
	 * computeRects and applyZoom run the same code. The mode only decides which drag rule
	 * handleAction calls.
	 */
	public enum MirrorMode
	{
		FOUR_MIRROR_DEFAULT,
		FOUR_MIRROR_INVERTED;
	}

	/**
	 * Flipped copies of originalBitmap, created in loadBitmaps and drawn in the matching quadrant.
	 * The top-left quadrant draws originalBitmap itself, so it has no field here.
	 */
	private Bitmap topRightBitmap;
	private Bitmap bottomLeftBitmap;
	private Bitmap bottomRightBitmap;

	/**
	 * Destination rects for the quadrant copies. Each one starts larger than its quadrant, is
	 * shifted in place by drags, and is replaced by a new RectF in applyZoom.
	 */
	RectF topLeftImage, topRightImage, bottomLeftImage, bottomRightImage;

	/**
	 * Destination rects for the sourceBitmap copies inside pathBounds0..3, with the digit matching
	 * the path index. By the drag signs, overlayRect2 moves like the bottom-right copy and
	 * overlayRect3 like the bottom-left one.
	 */
	private RectF overlayRect0, overlayRect1, overlayRect2, overlayRect3;

	private MirrorMode mode = MirrorMode.FOUR_MIRROR_DEFAULT;
	private int width;

	/**
	 * At 1.1, every copy starts 10% larger than the smallest size that covers its region. That
	 * overhang is the slack a drag can use before the edge test undoes it. setScale also ignores
	 * any value below it.
	 */
	private float overlapScale = 1.1f;

	private Context context;

	/**
	 * Last pointer position truncated to int. It is the origin for the next ACTION_MOVE delta.
	 */
	private int lastTouchX;
	private int lastTouchY;

	/**
	 * Per-move displacement read by dragFourDefault and dragFourInverted. ACTION_DOWN stores raw
	 * coordinates here, but each ACTION_MOVE overwrites both values before a drag method reads
	 * them.
	 */
	private int dragDeltaX;
	private int dragDeltaY;

	/**
	 * Integer halves of width and height, so a width of 1081 gives 540.
	 */
	private int centerX;
	private int centerY;

	private int height;
	/**
	 * Multiplier over the cover-fit scale that applyZoom uses in place of overlapScale. setScale
	 * only stores values that are at least overlapScale.
	 */
	private float zoomScale = 1f;

	/**
	 * Must hold at least four paths. Only their bounding boxes are used, so fitting, edge tests
	 * and clipping are rectangular even when a path is not.
	 */
	private List<Path> paths;

	/**
	 * Rect the four quadrants are cut from; its centreX and centreY are the split lines.
	 */
	private RectF frame;
	/**
	 * sourceBitmap copies for the path regions: sourceFlipped goes in region 1, sourceMirrored in
	 * region 3 and sourceMirroredFlipped in region 2. Region 0 uses sourceBitmap directly.
	 */
	private Bitmap sourceMirrored;
	private Bitmap sourceFlipped;
	private Bitmap sourceMirroredFlipped;

	/**
	 * True between ACTION_DOWN and ACTION_UP. setScale clears it, so a move arriving after a zoom
	 * is ignored until a fresh ACTION_DOWN sets a new lastTouch origin; without that the first
	 * delta could jump.
	 */
	private boolean dragging;

	/**
	 * Fixed after initRects. Each quadrant is the clip for its copy in draw and the area its image
	 * rect must keep covering during drags.
	 */
	private RectF topLeftQuadrant;
	private RectF topRightQuadrant;
	private RectF bottomLeftQuadrant;
	private RectF bottomRightQuadrant;

	/**
	 * Bounds of paths 0..3, filled in place by computeBounds. Like the quadrants, they are the
	 * clip and the coverage limit for the matching overlay rect.
	 */
	private RectF pathBounds0;
	private RectF pathBounds1;
	private RectF pathBounds3;
	private RectF pathBounds2;
	/**
	 * originalBitmap fills the quadrants and sourceBitmap the path regions. Both are passed in,
	 * and release does not recycle either of them.
	 */
	private Bitmap originalBitmap;
	private Bitmap sourceBitmap;

	/**
	 * source feeds the path overlays and original feeds the quadrants. width and height only
	 * produce centerX and centerY. templatePath and effectiveBounds are stored as the same
	 * references the caller passed.
	 */
	public MirrorView2(Context context, Bitmap source, Bitmap original, int width, int height,
			MirrorMode mode, List<Path> templatePath, RectF effectiveBounds)
	{
		super();
		this.context = context;
		this.mode = mode;
		this.sourceBitmap = source;
		this.width = width;
		this.height = height;
		// Integer division halves the size and drops any odd pixel.
		this.centerX = this.width / 2;
		this.centerY = this.height / 2;
		this.paths = templatePath;
		this.frame = effectiveBounds;
		this.originalBitmap = original;
		// The order matters. computeRects reads the sizes of the flipped bitmaps made by
		// loadBitmaps, and it reads the quadrants and pathBounds made by initRects, so both must
		// run first.
		loadBitmaps();
		initRects();
		computeRects();
	}

	/**
	 * Splits the frame into four quadrants at its centre and measures each template path.
	 * templatePath must hold at least four paths, or get(3) throws. Both modes build identical
	 * rects; the left quadrants start at frame.left.
	 */
	private void initRects()
	{
		// Created empty because Path.computeBounds writes into an existing RectF instead of
		// returning one.
		pathBounds0 = new RectF();
		pathBounds1 = new RectF();
		pathBounds2 = new RectF();
		pathBounds3 = new RectF();
		switch (mode)
		{
		case FOUR_MIRROR_INVERTED:

			topLeftQuadrant =
					new RectF(frame.left, frame.top, frame.centerX(), frame.centerY());
			topRightQuadrant =
					new RectF(frame.centerX(), frame.top, frame.right, frame.centerY());

			bottomLeftQuadrant =
					new RectF(frame.left, frame.centerY(), frame.centerX(), frame.bottom);

			bottomRightQuadrant =
					new RectF(frame.centerX(), frame.centerY(), frame.right, frame.bottom);

			// The list index fixes the pairing used later: path 0 with sourceBitmap, 1 with
			// sourceFlipped, 2 with sourceMirroredFlipped and 3 with sourceMirrored.
			paths.get(0).computeBounds(pathBounds0, true);
			paths.get(1).computeBounds(pathBounds1, true);
			paths.get(2).computeBounds(pathBounds2, true);
			paths.get(3).computeBounds(pathBounds3, true);

			break;

		case FOUR_MIRROR_DEFAULT:
		default:
			topLeftQuadrant =
					new RectF(frame.left, frame.top, frame.centerX(), frame.centerY());
			topRightQuadrant =
					new RectF(frame.centerX(), frame.top, frame.right, frame.centerY());

			bottomLeftQuadrant =
					new RectF(frame.left, frame.centerY(), frame.centerX(), frame.bottom);

			bottomRightQuadrant =
					new RectF(frame.centerX(), frame.centerY(), frame.right, frame.bottom);

			paths.get(0).computeBounds(pathBounds0, true);
			paths.get(1).computeBounds(pathBounds1, true);
			paths.get(2).computeBounds(pathBounds2, true);
			paths.get(3).computeBounds(pathBounds3, true);

			break;
		}
	}

	/**
	 * Creates six bitmaps, and release recycles all six. bottomRightBitmap is built from
	 * bottomLeftBitmap and sourceMirroredFlipped from sourceMirrored, so in each pair the first
	 * bitmap must exist before the second is made. The -1 and null arguments are passed unchanged
	 * to BitmapFilters.
	 */
	private void loadBitmaps()
	{
		topRightBitmap =
				BitmapFilters.flipHorizontal(context.getResources(), originalBitmap, -1, null);
		bottomLeftBitmap =
				BitmapFilters.flipVertical(context.getResources(), originalBitmap, -1, null);
		bottomRightBitmap =
				BitmapFilters.flipHorizontal(context.getResources(), bottomLeftBitmap, -1, null);

		sourceFlipped =
				BitmapFilters.flipHorizontal(context.getResources(), sourceBitmap, -1, null);
		sourceMirrored =
				BitmapFilters.flipVertical(context.getResources(), sourceBitmap, -1, null);
		sourceMirroredFlipped =
				BitmapFilters.flipHorizontal(context.getResources(), sourceMirrored, -1, null);
	}

	/**
	 * Gives every region a rect that covers it. Take a 300x400 quadrant and a 600x600 bitmap:
	 * fitting the width gives 0.5, but the height would be 300 < 400, so the scale becomes 400/600
	 * ≈ 0.667. The half-width is then 300 × 0.667 × 1.1 = 220, so the rect is 440x440 around the
	 * quadrant centre. It overhangs 70 px on the left and right and 20 px on the top and bottom,
	 * which is the drag range before a revert.
	 */
	private void computeRects()
	{
		switch (mode)
		{
		case FOUR_MIRROR_INVERTED:

			// Fits the width first. If that leaves the scaled height short of the quadrant, the
			// scale switches to fit the height, so the bitmap covers both axes and crops the
			// other.
			float topLeftQuadrantScale = (1.0f * topLeftQuadrant.width()) / (1.0f * sourceBitmap.getWidth());
			if (topLeftQuadrantScale * sourceBitmap.getHeight() < topLeftQuadrant.height())
			{
				topLeftQuadrantScale = (1.0f * topLeftQuadrant.height()) / (1.0f * sourceBitmap.getHeight());
			}

			// The bitmap's half-size uses int division, so a 601-wide bitmap contributes 300. The
			// value is then scaled by the fit and by overlapScale around the quadrant centre.
			float topleftLeft =
					topLeftQuadrant.centerX() - ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * overlapScale);
			float topleftRight =
					topLeftQuadrant.centerX() + ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * overlapScale);
			float topleftTop =
					topLeftQuadrant.centerY() - ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * overlapScale);
			float topleftBottom =
					topLeftQuadrant.centerY() + ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * overlapScale);

			topLeftImage =
					new RectF(topleftLeft, topleftTop, topleftRight, topleftBottom);

			// Sized from topRightBitmap, the bitmap that draw paints into this rect.
			float topRightQuadrantScale = (1.0f * topRightQuadrant.width()) / (1.0f * topRightBitmap.getWidth());
			if (topRightQuadrantScale * topRightBitmap.getHeight() < topRightQuadrant.height())
			{
				topRightQuadrantScale = (1.0f * topRightQuadrant.height()) / (1.0f * topRightBitmap.getHeight());
			}

			float toprightLeft =
					topRightQuadrant.centerX() - ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * overlapScale);
			float toprightRight =
					topRightQuadrant.centerX() + ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * overlapScale);
			float toprightTop =
					topRightQuadrant.centerY() - ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * overlapScale);
			float toprightBottom =
					topRightQuadrant.centerY() + ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * overlapScale);

			topRightImage =
					new RectF(toprightLeft, toprightTop, toprightRight, toprightBottom);

			// Same recipe, using bottomLeftBitmap's size.
			float bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (bottomLeftQuadrantScale * bottomLeftBitmap.getHeight() < bottomLeftQuadrant.height())
			{
				bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			float bottomleftLeft =
					bottomLeftQuadrant.centerX() - ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * overlapScale);
			float bottomleftRight =
					bottomLeftQuadrant.centerX() + ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * overlapScale);
			float bottomleftTop =
					bottomLeftQuadrant.centerY() - ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * overlapScale);
			float bottomleftBottom =
					bottomLeftQuadrant.centerY() + ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * overlapScale);

			bottomLeftImage =
					new RectF(bottomleftLeft, bottomleftTop, bottomleftRight, bottomleftBottom);

			// Same recipe, using bottomRightBitmap's size.
			float bottomRightQuadrantScale =
					(1.0f * bottomRightQuadrant.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (bottomRightQuadrantScale * bottomRightBitmap.getHeight() < bottomRightQuadrant.height())
			{
				bottomRightQuadrantScale = (1.0f * bottomRightQuadrant.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			float bottomrightLeft =
					bottomRightQuadrant.centerX()
							- ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * overlapScale);
			float bottomrightRight =
					bottomRightQuadrant.centerX()
							+ ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * overlapScale);
			float bottomrightTop =
					bottomRightQuadrant.centerY()
							- ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * overlapScale);
			float bottomrightBottom =
					bottomRightQuadrant.centerY()
							+ ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * overlapScale);

			bottomRightImage =
					new RectF(bottomrightLeft, bottomrightTop, bottomrightRight, bottomrightBottom);

			// The overlays use the same cover fit, but centred on each path's bounding box instead
			// of a quadrant.
			float path0Scale = (1.0f * pathBounds0.width()) / (1.0f * sourceBitmap.getWidth());
			if (path0Scale * sourceBitmap.getHeight() < pathBounds0.height())
			{
				path0Scale = (1.0f * pathBounds0.height()) / (1.0f * sourceBitmap.getHeight());
			}

			float path0Left =
					pathBounds0.centerX() - ((sourceBitmap.getWidth() / 2) * path0Scale * overlapScale);
			float path0Right =
					pathBounds0.centerX() + ((sourceBitmap.getWidth() / 2) * path0Scale * overlapScale);
			float path0Top =
					pathBounds0.centerY() - ((sourceBitmap.getHeight() / 2) * path0Scale * overlapScale);
			float path0Bottom =
					pathBounds0.centerY() + ((sourceBitmap.getHeight() / 2) * path0Scale * overlapScale);

			overlayRect0 =
					new RectF(path0Left, path0Top, path0Right, path0Bottom);

			// Path 1 is sized from topRightBitmap's dimensions.
			float path1Scale = (1.0f * pathBounds1.width()) / (1.0f * topRightBitmap.getWidth());
			if (path1Scale * topRightBitmap.getHeight() < pathBounds1.height())
			{
				path1Scale = (1.0f * pathBounds1.height()) / (1.0f * topRightBitmap.getHeight());
			}

			float path1Left =
					pathBounds1.centerX() - ((topRightBitmap.getWidth() / 2) * path1Scale * overlapScale);
			float path1Right =
					pathBounds1.centerX() + ((topRightBitmap.getWidth() / 2) * path1Scale * overlapScale);
			float path1Top =
					pathBounds1.centerY() - ((topRightBitmap.getHeight() / 2) * path1Scale * overlapScale);
			float path1Bottom =
					pathBounds1.centerY() + ((topRightBitmap.getHeight() / 2) * path1Scale * overlapScale);

			overlayRect1 =
					new RectF(path1Left, path1Top, path1Right, path1Bottom);

			// Path 3 comes before path 2 here, which is harmless because each overlay depends only
			// on its own bounds and bitmap.
			float path3Scale = (1.0f * pathBounds3.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (path3Scale * bottomLeftBitmap.getHeight() < pathBounds3.height())
			{
				path3Scale = (1.0f * pathBounds3.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			float path3Left =
					pathBounds3.centerX() - ((bottomLeftBitmap.getWidth() / 2) * path3Scale * overlapScale);
			float path3Right =
					pathBounds3.centerX() + ((bottomLeftBitmap.getWidth() / 2) * path3Scale * overlapScale);
			float path3Top =
					pathBounds3.centerY() - ((bottomLeftBitmap.getHeight() / 2) * path3Scale * overlapScale);
			float path3Bottom =
					pathBounds3.centerY() + ((bottomLeftBitmap.getHeight() / 2) * path3Scale * overlapScale);

			overlayRect3 =
					new RectF(path3Left, path3Top, path3Right, path3Bottom);

			float path2Scale = (1.0f * pathBounds2.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (path2Scale * bottomRightBitmap.getHeight() < pathBounds2.height())
			{
				path2Scale = (1.0f * pathBounds2.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			float path2Left =
					pathBounds2.centerX() - ((bottomRightBitmap.getWidth() / 2) * path2Scale * overlapScale);
			float path2Right =
					pathBounds2.centerX() + ((bottomRightBitmap.getWidth() / 2) * path2Scale * overlapScale);
			float path2Top =
					pathBounds2.centerY() - ((bottomRightBitmap.getHeight() / 2) * path2Scale * overlapScale);
			float path2Bottom =
					pathBounds2.centerY() + ((bottomRightBitmap.getHeight() / 2) * path2Scale * overlapScale);

			overlayRect2 =
					new RectF(path2Left, path2Top, path2Right, path2Bottom);

			break;
		case FOUR_MIRROR_DEFAULT:
		default:
			// These locals were declared in the INVERTED case and stay in scope because a switch
			// body is one block. They are assigned here rather than redeclared, and the
			// computation repeats the INVERTED case step for step.
			topLeftQuadrantScale = (1.0f * topLeftQuadrant.width()) / (1.0f * sourceBitmap.getWidth());
			if (topLeftQuadrantScale * sourceBitmap.getHeight() < topLeftQuadrant.height())
			{
				topLeftQuadrantScale = (1.0f * topLeftQuadrant.height()) / (1.0f * sourceBitmap.getHeight());
			}

			topleftLeft =
					topLeftQuadrant.centerX() - ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * overlapScale);
			topleftRight =
					topLeftQuadrant.centerX() + ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * overlapScale);
			topleftTop =
					topLeftQuadrant.centerY() - ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * overlapScale);
			topleftBottom =
					topLeftQuadrant.centerY() + ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * overlapScale);

			topLeftImage =
					new RectF(topleftLeft, topleftTop, topleftRight, topleftBottom);

			topRightQuadrantScale = (1.0f * topRightQuadrant.width()) / (1.0f * topRightBitmap.getWidth());
			if (topRightQuadrantScale * topRightBitmap.getHeight() < topRightQuadrant.height())
			{
				topRightQuadrantScale = (1.0f * topRightQuadrant.height()) / (1.0f * topRightBitmap.getHeight());
			}

			toprightLeft =
					topRightQuadrant.centerX() - ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * overlapScale);
			toprightRight =
					topRightQuadrant.centerX() + ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * overlapScale);
			toprightTop =
					topRightQuadrant.centerY() - ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * overlapScale);
			toprightBottom =
					topRightQuadrant.centerY() + ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * overlapScale);

			topRightImage =
					new RectF(toprightLeft, toprightTop, toprightRight, toprightBottom);

			bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (bottomLeftQuadrantScale * bottomLeftBitmap.getHeight() < bottomLeftQuadrant.height())
			{
				bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			bottomleftLeft =
					bottomLeftQuadrant.centerX() - ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * overlapScale);
			bottomleftRight =
					bottomLeftQuadrant.centerX() + ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * overlapScale);
			bottomleftTop =
					bottomLeftQuadrant.centerY() - ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * overlapScale);
			bottomleftBottom =
					bottomLeftQuadrant.centerY() + ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * overlapScale);

			bottomLeftImage =
					new RectF(bottomleftLeft, bottomleftTop, bottomleftRight, bottomleftBottom);

			bottomRightQuadrantScale = (1.0f * bottomRightQuadrant.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (bottomRightQuadrantScale * bottomRightBitmap.getHeight() < bottomRightQuadrant.height())
			{
				bottomRightQuadrantScale = (1.0f * bottomRightQuadrant.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			bottomrightLeft =
					bottomRightQuadrant.centerX() - ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * overlapScale);
			bottomrightRight =
					bottomRightQuadrant.centerX() + ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * overlapScale);
			bottomrightTop =
					bottomRightQuadrant.centerY() - ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * overlapScale);
			bottomrightBottom =
					bottomRightQuadrant.centerY() + ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * overlapScale);

			bottomRightImage =
					new RectF(bottomrightLeft, bottomrightTop, bottomrightRight, bottomrightBottom);

			// Same cover-fit as the quadrants. pathBounds0 is fitted with sourceBitmap, the bitmap
			// that draw paints in it.
			path0Scale = (1.0f * pathBounds0.width()) / (1.0f * sourceBitmap.getWidth());
			if (path0Scale * sourceBitmap.getHeight() < pathBounds0.height())
			{
				path0Scale = (1.0f * pathBounds0.height()) / (1.0f * sourceBitmap.getHeight());
			}
			path0Left =
					pathBounds0.centerX() - ((sourceBitmap.getWidth() / 2) * path0Scale * overlapScale);
			path0Right =
					pathBounds0.centerX() + ((sourceBitmap.getWidth() / 2) * path0Scale * overlapScale);
			path0Top =
					pathBounds0.centerY() - ((sourceBitmap.getHeight() / 2) * path0Scale * overlapScale);
			path0Bottom =
					pathBounds0.centerY() + ((sourceBitmap.getHeight() / 2) * path0Scale * overlapScale);

			overlayRect0 =
					new RectF(path0Left, path0Top, path0Right, path0Bottom);

			// As in the INVERTED case, path 1 is sized from topRightBitmap, path 3 from
			// bottomLeftBitmap and path 2 from bottomRightBitmap.
			path1Scale = (1.0f * pathBounds1.width()) / (1.0f * topRightBitmap.getWidth());
			if (path1Scale * topRightBitmap.getHeight() < pathBounds1.height())
			{
				path1Scale = (1.0f * pathBounds1.height()) / (1.0f * topRightBitmap.getHeight());
			}

			path1Left =
					pathBounds1.centerX() - ((topRightBitmap.getWidth() / 2) * path1Scale * overlapScale);
			path1Right =
					pathBounds1.centerX() + ((topRightBitmap.getWidth() / 2) * path1Scale * overlapScale);
			path1Top =
					pathBounds1.centerY() - ((topRightBitmap.getHeight() / 2) * path1Scale * overlapScale);
			path1Bottom =
					pathBounds1.centerY() + ((topRightBitmap.getHeight() / 2) * path1Scale * overlapScale);

			overlayRect1 =
					new RectF(path1Left, path1Top, path1Right, path1Bottom);

			path3Scale = (1.0f * pathBounds3.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (path3Scale * bottomLeftBitmap.getHeight() < pathBounds3.height())
			{
				path3Scale = (1.0f * pathBounds3.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			path3Left =
					pathBounds3.centerX() - ((bottomLeftBitmap.getWidth() / 2) * path3Scale * overlapScale);
			path3Right =
					pathBounds3.centerX() + ((bottomLeftBitmap.getWidth() / 2) * path3Scale * overlapScale);
			path3Top =
					pathBounds3.centerY() - ((bottomLeftBitmap.getHeight() / 2) * path3Scale * overlapScale);
			path3Bottom =
					pathBounds3.centerY() + ((bottomLeftBitmap.getHeight() / 2) * path3Scale * overlapScale);

			overlayRect3 =
					new RectF(path3Left, path3Top, path3Right, path3Bottom);

			path2Scale = (1.0f * pathBounds2.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (path2Scale * bottomRightBitmap.getHeight() < pathBounds2.height())
			{
				path2Scale = (1.0f * pathBounds2.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			path2Left =
					pathBounds2.centerX() - ((bottomRightBitmap.getWidth() / 2) * path2Scale * overlapScale);
			path2Right =
					pathBounds2.centerX() + ((bottomRightBitmap.getWidth() / 2) * path2Scale * overlapScale);
			path2Top =
					pathBounds2.centerY() - ((bottomRightBitmap.getHeight() / 2) * path2Scale * overlapScale);
			path2Bottom =
					pathBounds2.centerY() + ((bottomRightBitmap.getHeight() / 2) * path2Scale * overlapScale);

			overlayRect2 =
					new RectF(path2Left, path2Top, path2Right, path2Bottom);
			break;
		}
	}

	/**
	 * Events with two or more pointers are dropped, so a pinch never drags the images. Any scaling
	 * has to come through setScale instead.
	 */
	@Override
	public void onTouchEvent(MotionEvent motionEvent)
	{
		if (motionEvent.getPointerCount() <= 1)
		{
			handleAction(motionEvent);
		}
	}

	/**
	 * getAction is compared with plain constants. With a single pointer these event codes carry no
	 * pointer-index bits. Actions other than down, up and move fall through and do nothing.
	 */
	private void handleAction(MotionEvent motionEvent)
	{
		switch (motionEvent.getAction())
		{
		// Starts a drag and records the origin for the first move.
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			dragDeltaX = (int) motionEvent.getX();
			dragDeltaY = (int) motionEvent.getY();

			lastTouchX = (int) motionEvent.getX();
			lastTouchY = (int) motionEvent.getY();

			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging)
			{
				// The delta is taken from the stored int position. Going from 10.7 to 12.3 stores
				// lastTouchX = 10, then (int)(12.3 − 10) = 2.
				dragDeltaX = (int) (motionEvent.getX() - lastTouchX);
				dragDeltaY = (int) (motionEvent.getY() - lastTouchY);

				switch (mode)
				{
				case FOUR_MIRROR_INVERTED:
					dragFourInverted();
					break;

				case FOUR_MIRROR_DEFAULT:
				default:
					dragFourDefault();
					break;
				}
				// Saved after the drag method runs, so the next delta is measured from this event
				// even when the move was undone.
				lastTouchX = (int) motionEvent.getX();
				lastTouchY = (int) motionEvent.getY();
			}
			break;
		}
	}

	/**
	 * Each copy moves like its mirror image. With dx = 5 and dy = −3, the top-left copy moves (−5,
	 * 3), the top-right (5, 3), the bottom-left (−5, −3) and the bottom-right (5, −3). The edge
	 * tests use strict comparisons, so an edge that lands exactly on its quadrant edge is kept.
	 */
	private void dragFourDefault()
	{
		// All four are shifted before any test, so the checks below see the new positions.
		topLeftImage.offset(-dragDeltaX, -dragDeltaY);
		topRightImage.offset(dragDeltaX, -dragDeltaY);
		bottomLeftImage.offset(-dragDeltaX, dragDeltaY);
		bottomRightImage.offset(dragDeltaX, dragDeltaY);

		overlayRect0.offset(-dragDeltaX, -dragDeltaY);
		overlayRect1.offset(dragDeltaX, -dragDeltaY);
		overlayRect3.offset(-dragDeltaX, dragDeltaY);
		overlayRect2.offset(dragDeltaX, dragDeltaY);

		// undo the move when an image would no longer cover its whole area
		if ((bottomLeftImage.left > bottomLeftQuadrant.left)
				|| (bottomLeftImage.right < bottomLeftQuadrant.right)
				|| (bottomLeftImage.top > bottomLeftQuadrant.top) || (bottomLeftImage.bottom < bottomLeftQuadrant.bottom)
				|| (topLeftImage.left > topLeftQuadrant.left)
				|| (topLeftImage.right < topLeftQuadrant.right) || (topLeftImage.top > topLeftQuadrant.top)
				|| (topLeftImage.bottom < topLeftQuadrant.bottom)
				|| (bottomRightImage.left > bottomRightQuadrant.left)
				|| (bottomRightImage.right < bottomRightQuadrant.right)
				|| (bottomRightImage.top > bottomRightQuadrant.top)
				|| (bottomRightImage.bottom < bottomRightQuadrant.bottom)
				|| (topRightImage.left > topRightQuadrant.left)
				|| (topRightImage.right < topRightQuadrant.right) || (topRightImage.top > topRightQuadrant.top)
				|| (topRightImage.bottom < topRightQuadrant.bottom))
		{
			// Undoes the whole step for all four copies when any one fails, keeping them symmetric
			// about the frame centre.
			topLeftImage.offset(dragDeltaX, dragDeltaY);
			topRightImage.offset(-dragDeltaX, dragDeltaY);
			bottomLeftImage.offset(dragDeltaX, -dragDeltaY);
			bottomRightImage.offset(-dragDeltaX, -dragDeltaY);
		}
		// The overlays are tested and undone on their own. The quadrant copies can stay put while
		// the overlays move, or the other way round.
		if ((overlayRect0.left > pathBounds0.left) || (overlayRect0.right < pathBounds0.right)
				|| (overlayRect0.top > pathBounds0.top) || (overlayRect0.bottom < pathBounds0.bottom)
				|| (overlayRect1.left > pathBounds1.left) || (overlayRect1.right < pathBounds1.right)
				|| (overlayRect1.top > pathBounds1.top) || (overlayRect1.bottom < pathBounds1.bottom)
				|| (overlayRect2.left > pathBounds2.left) || (overlayRect2.right < pathBounds2.right)
				|| (overlayRect2.top > pathBounds2.top) || (overlayRect2.bottom < pathBounds2.bottom)
				|| (overlayRect3.left > pathBounds3.left) || (overlayRect3.right < pathBounds3.right)
				|| (overlayRect3.top > pathBounds3.top) || (overlayRect3.bottom < pathBounds3.bottom))
		{
			overlayRect0.offset(dragDeltaX, dragDeltaY);
			overlayRect1.offset(-dragDeltaX, dragDeltaY);
			overlayRect3.offset(dragDeltaX, -dragDeltaY);
			overlayRect2.offset(-dragDeltaX, -dragDeltaY);
		}
	}

	/**
	 * The inverted mode moves the copies the opposite way to the default mode: the bottom-right
	 * copy moves against the finger. Each pair of copies has its vertical and its horizontal step
	 * reverted separately when the edge test on its own quadrant fails.
	 */
	private void dragFourInverted()
	{
		// With dx = 5 and dy = −3, the bottom-right copy moves (−5, 3) and the top-left (5, −3),
		// the reverse of dragFourDefault.
		bottomRightImage.offset(-dragDeltaX, -dragDeltaY);
		bottomLeftImage.offset(dragDeltaX, -dragDeltaY);
		topRightImage.offset(-dragDeltaX, dragDeltaY);
		topLeftImage.offset(dragDeltaX, dragDeltaY);

		// The bottom-right rect alone decides the vertical step for the right column. When it
		// fails, the bottom-right and top-right copies both get their y step undone.
		if ((bottomRightImage.bottom < bottomRightQuadrant.bottom) ||
				(bottomRightImage.top > bottomRightQuadrant.top))
		{
			bottomRightImage.offset(0, dragDeltaY);
			topRightImage.offset(0, -dragDeltaY);

		}

		// The bottom-left rect alone decides the vertical step for the left column.
		if ((bottomLeftImage.bottom < bottomLeftQuadrant.bottom) ||
				(bottomLeftImage.top > bottomLeftQuadrant.top))
		{
			bottomLeftImage.offset(0, dragDeltaY);
			topLeftImage.offset(0, -dragDeltaY);
		}

		// The bottom-right rect also decides the horizontal step for the right column. The
		// top-right rect is never tested itself.
		if ((bottomRightImage.left > bottomRightQuadrant.left) ||
				(bottomRightImage.right < bottomRightQuadrant.right))
		{
			topRightImage.offset(dragDeltaX, 0);
			bottomRightImage.offset(dragDeltaX, 0);
		}

		// The top-left rect decides the horizontal step for the left column, which is undone for
		// both left copies.
		if ((topLeftImage.left > topLeftQuadrant.left) ||
				(topLeftImage.right < topLeftQuadrant.right))
		{
			topLeftImage.offset(-dragDeltaX, 0);
			bottomLeftImage.offset(-dragDeltaX, 0);
		}

		// The overlays move with the same signs as the copy in the matching position, after the
		// image tests and without a test of their own.
		overlayRect2.offset(-dragDeltaX, -dragDeltaY);
		overlayRect3.offset(dragDeltaX, -dragDeltaY);
		overlayRect1.offset(-dragDeltaX, dragDeltaY);
		overlayRect0.offset(dragDeltaX, dragDeltaY);
	}

	/**
	 * Paints the four quadrant copies first and the path overlays second, so the overlays cover
	 * the quadrants where they meet. A null src rect stretches each whole bitmap into its
	 * destination rect. Each save/restore pair drops the clip again, so the clips never stack.
	 */
	@Override
	public void draw(Canvas canvas)
	{
		canvas.save();
		// The image rect overhangs its quadrant, and this clip keeps the overhang from painting
		// into the neighbouring quadrants.
		canvas.clipRect(topLeftQuadrant);
		canvas.drawBitmap(originalBitmap, null, topLeftImage, null);
		canvas.restore();

		canvas.save();
		canvas.clipRect(topRightQuadrant);
		canvas.drawBitmap(topRightBitmap, null, topRightImage, null);
		canvas.restore();

		canvas.save();
		canvas.clipRect(bottomLeftQuadrant);
		canvas.drawBitmap(bottomLeftBitmap, null, bottomLeftImage, null);
		canvas.restore();

		canvas.save();
		canvas.clipRect(bottomRightQuadrant);
		canvas.drawBitmap(bottomRightBitmap, null, bottomRightImage, null);
		canvas.restore();

		if (pathBounds0 != null)
		{
			canvas.save();
			// Clips to the path's bounding box, not the path shape, so each overlay fills that
			// whole rectangle.
			canvas.clipRect(pathBounds0);
			canvas.drawBitmap(sourceBitmap, null, overlayRect0, null);
			canvas.restore();
		}

		if (pathBounds1 != null)
		{
			canvas.save();
			canvas.clipRect(pathBounds1);
			canvas.drawBitmap(sourceFlipped, null, overlayRect1, null);
			canvas.restore();
		}

		if (pathBounds3 != null)
		{
			canvas.save();
			canvas.clipRect(pathBounds3);
			canvas.drawBitmap(sourceMirrored, null, overlayRect3, null);
			canvas.restore();
		}

		if (pathBounds2 != null)
		{
			canvas.save();
			canvas.clipRect(pathBounds2);
			canvas.drawBitmap(sourceMirroredFlipped, null, overlayRect2, null);
			canvas.restore();
		}
	}

	/**
	 * Recycles only the six bitmaps made in loadBitmaps; sourceBitmap and originalBitmap stay with
	 * the caller. The null checks make a second call do nothing. After this, draw, drags and
	 * setScale must not be used, because those paths read the nulled fields.
	 */
	@Override
	public void release()
	{
		if (bottomLeftBitmap != null)
		{
			bottomLeftBitmap.recycle();
			bottomLeftBitmap = null;
		}

		if (bottomRightBitmap != null)
		{
			bottomRightBitmap.recycle();
			bottomRightBitmap = null;
		}

		if (topRightBitmap != null)
		{
			topRightBitmap.recycle();
			topRightBitmap = null;
		}

		if (sourceMirrored != null)
		{
			sourceMirrored.recycle();
			sourceMirrored = null;
		}

		if (sourceMirroredFlipped != null)
		{
			sourceMirroredFlipped.recycle();
			sourceMirroredFlipped = null;
		}

		if (sourceFlipped != null)
		{
			sourceFlipped.recycle();
			sourceFlipped = null;
		}

	}

	/**
	 * Always ends any drag in progress. The zoom is applied only when the scale is at least
	 * overlapScale, so 1.0 is ignored while 1.5 is stored and applied.
	 */
	@Override
	public void setScale(float scale)
	{
		dragging = false;
		if (scale >= overlapScale)
		{
			zoomScale = scale;
			applyZoom();
		}
	}

	/**
	 * Rebuilds every rect around its current centre, which keeps any drag offset, with size =
	 * bitmap × cover fit × zoomScale. For a 600x600 bitmap with a fit of 0.667 and zoom 1.5, the
	 * half-width is 300 × 0.667 × 1.5 = 300, giving 600x600. The size comes from the base fit, not
	 * from the current rect, so repeating a scale does not compound it. No coverage test runs
	 * here, and each rect is replaced by a new RectF.
	 */
	public void applyZoom()
	{
		switch (mode)
		{
		case FOUR_MIRROR_INVERTED:

			// The cover fit is recomputed from the fixed quadrant, matching computeRects, so
			// zoomScale always multiplies the same base.
			float topLeftQuadrantScale = (1.0f * topLeftQuadrant.width()) / (1.0f * sourceBitmap.getWidth());
			if (topLeftQuadrantScale * sourceBitmap.getHeight() < topLeftQuadrant.height())
			{
				topLeftQuadrantScale = (1.0f * topLeftQuadrant.height()) / (1.0f * sourceBitmap.getHeight());
			}

			// Centred on the copy's current position, not on the quadrant centre as in
			// computeRects.
			float topleftLeft =
					topLeftImage.centerX() - ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * zoomScale);
			float topleftRight =
					topLeftImage.centerX() + ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * zoomScale);
			float topleftTop =
					topLeftImage.centerY() - ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * zoomScale);
			float topleftBottom =
					topLeftImage.centerY() + ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * zoomScale);

			topLeftImage =
					new RectF(topleftLeft, topleftTop, topleftRight, topleftBottom);

			float topRightQuadrantScale = (1.0f * topRightQuadrant.width()) / (1.0f * topRightBitmap.getWidth());
			if (topRightQuadrantScale * topRightBitmap.getHeight() < topRightQuadrant.height())
			{
				topRightQuadrantScale = (1.0f * topRightQuadrant.height()) / (1.0f * topRightBitmap.getHeight());
			}

			float toprightLeft =
					topRightImage.centerX() - ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * zoomScale);
			float toprightRight =
					topRightImage.centerX() + ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * zoomScale);
			float toprightTop =
					topRightImage.centerY() - ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * zoomScale);
			float toprightBottom =
					topRightImage.centerY() + ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * zoomScale);

			topRightImage =
					new RectF(toprightLeft, toprightTop, toprightRight, toprightBottom);

			float bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (bottomLeftQuadrantScale * bottomLeftBitmap.getHeight() < bottomLeftQuadrant.height())
			{
				bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			float bottomleftLeft =
					bottomLeftImage.centerX() - ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * zoomScale);
			float bottomleftRight =
					bottomLeftImage.centerX() + ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * zoomScale);
			float bottomleftTop =
					bottomLeftImage.centerY() - ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * zoomScale);
			float bottomleftBottom =
					bottomLeftImage.centerY() + ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * zoomScale);

			bottomLeftImage =
					new RectF(bottomleftLeft, bottomleftTop, bottomleftRight, bottomleftBottom);

			float bottomRightQuadrantScale =
					(1.0f * bottomRightQuadrant.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (bottomRightQuadrantScale * bottomRightBitmap.getHeight() < bottomRightQuadrant.height())
			{
				bottomRightQuadrantScale = (1.0f * bottomRightQuadrant.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			float bottomrightLeft =
					bottomRightImage.centerX()
							- ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * zoomScale);
			float bottomrightRight =
					bottomRightImage.centerX()
							+ ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * zoomScale);
			float bottomrightTop =
					bottomRightImage.centerY()
							- ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * zoomScale);
			float bottomrightBottom =
					bottomRightImage.centerY()
							+ ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * zoomScale);

			bottomRightImage =
					new RectF(bottomrightLeft, bottomrightTop, bottomrightRight, bottomrightBottom);

			// The overlays follow the same rule around their current centres, with each fit
			// recomputed from its path bounds.
			float path0Scale = (1.0f * pathBounds0.width()) / (1.0f * sourceBitmap.getWidth());
			if (path0Scale * sourceBitmap.getHeight() < pathBounds0.height())
			{
				path0Scale = (1.0f * pathBounds0.height()) / (1.0f * sourceBitmap.getHeight());
			}

			float path0Left =
					overlayRect0.centerX() - ((sourceBitmap.getWidth() / 2) * path0Scale * zoomScale);
			float path0Right =
					overlayRect0.centerX() + ((sourceBitmap.getWidth() / 2) * path0Scale * zoomScale);
			float path0Top =
					overlayRect0.centerY() - ((sourceBitmap.getHeight() / 2) * path0Scale * zoomScale);
			float path0Bottom =
					overlayRect0.centerY() + ((sourceBitmap.getHeight() / 2) * path0Scale * zoomScale);

			overlayRect0 =
					new RectF(path0Left, path0Top, path0Right, path0Bottom);

			float path1Scale = (1.0f * pathBounds1.width()) / (1.0f * topRightBitmap.getWidth());
			if (path1Scale * topRightBitmap.getHeight() < pathBounds1.height())
			{
				path1Scale = (1.0f * pathBounds1.height()) / (1.0f * topRightBitmap.getHeight());
			}

			float path1Left =
					overlayRect1.centerX() - ((topRightBitmap.getWidth() / 2) * path1Scale * zoomScale);
			float path1Right =
					overlayRect1.centerX() + ((topRightBitmap.getWidth() / 2) * path1Scale * zoomScale);
			float path1Top =
					overlayRect1.centerY() - ((topRightBitmap.getHeight() / 2) * path1Scale * zoomScale);
			float path1Bottom =
					overlayRect1.centerY() + ((topRightBitmap.getHeight() / 2) * path1Scale * zoomScale);

			overlayRect1 =
					new RectF(path1Left, path1Top, path1Right, path1Bottom);

			float path3Scale = (1.0f * pathBounds3.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (path3Scale * bottomLeftBitmap.getHeight() < pathBounds3.height())
			{
				path3Scale = (1.0f * pathBounds3.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			float path3Left =
					overlayRect3.centerX() - ((bottomLeftBitmap.getWidth() / 2) * path3Scale * zoomScale);
			float path3Right =
					overlayRect3.centerX() + ((bottomLeftBitmap.getWidth() / 2) * path3Scale * zoomScale);
			float path3Top =
					overlayRect3.centerY() - ((bottomLeftBitmap.getHeight() / 2) * path3Scale * zoomScale);
			float path3Bottom =
					overlayRect3.centerY() + ((bottomLeftBitmap.getHeight() / 2) * path3Scale * zoomScale);

			overlayRect3 =
					new RectF(path3Left, path3Top, path3Right, path3Bottom);

			float path2Scale = (1.0f * pathBounds2.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (path2Scale * bottomRightBitmap.getHeight() < pathBounds2.height())
			{
				path2Scale = (1.0f * pathBounds2.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			float path2Left =
					overlayRect2.centerX() - ((bottomRightBitmap.getWidth() / 2) * path2Scale * zoomScale);
			float path2Right =
					overlayRect2.centerX() + ((bottomRightBitmap.getWidth() / 2) * path2Scale * zoomScale);
			float path2Top =
					overlayRect2.centerY() - ((bottomRightBitmap.getHeight() / 2) * path2Scale * zoomScale);
			float path2Bottom =
					overlayRect2.centerY() + ((bottomRightBitmap.getHeight() / 2) * path2Scale * zoomScale);

			overlayRect2 =
					new RectF(path2Left, path2Top, path2Right, path2Bottom);

			break;
		case FOUR_MIRROR_DEFAULT:
		default:
			// These reuse the locals declared in the INVERTED case and recompute exactly the same
			// values.
			topLeftQuadrantScale = (1.0f * topLeftQuadrant.width()) / (1.0f * sourceBitmap.getWidth());
			if (topLeftQuadrantScale * sourceBitmap.getHeight() < topLeftQuadrant.height())
			{
				topLeftQuadrantScale = (1.0f * topLeftQuadrant.height()) / (1.0f * sourceBitmap.getHeight());
			}

			topleftLeft =
					topLeftImage.centerX() - ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * zoomScale);
			topleftRight =
					topLeftImage.centerX() + ((sourceBitmap.getWidth() / 2) * topLeftQuadrantScale * zoomScale);
			topleftTop =
					topLeftImage.centerY() - ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * zoomScale);
			topleftBottom =
					topLeftImage.centerY() + ((sourceBitmap.getHeight() / 2) * topLeftQuadrantScale * zoomScale);

			topLeftImage =
					new RectF(topleftLeft, topleftTop, topleftRight, topleftBottom);

			topRightQuadrantScale = (1.0f * topRightQuadrant.width()) / (1.0f * topRightBitmap.getWidth());
			if (topRightQuadrantScale * topRightBitmap.getHeight() < topRightQuadrant.height())
			{
				topRightQuadrantScale = (1.0f * topRightQuadrant.height()) / (1.0f * topRightBitmap.getHeight());
			}

			toprightLeft =
					topRightImage.centerX() - ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * zoomScale);
			toprightRight =
					topRightImage.centerX() + ((topRightBitmap.getWidth() / 2) * topRightQuadrantScale * zoomScale);
			toprightTop =
					topRightImage.centerY() - ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * zoomScale);
			toprightBottom =
					topRightImage.centerY() + ((topRightBitmap.getHeight() / 2) * topRightQuadrantScale * zoomScale);

			topRightImage =
					new RectF(toprightLeft, toprightTop, toprightRight, toprightBottom);

			bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (bottomLeftQuadrantScale * bottomLeftBitmap.getHeight() < bottomLeftQuadrant.height())
			{
				bottomLeftQuadrantScale = (1.0f * bottomLeftQuadrant.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			bottomleftLeft =
					bottomLeftImage.centerX() - ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * zoomScale);
			bottomleftRight =
					bottomLeftImage.centerX() + ((bottomLeftBitmap.getWidth() / 2) * bottomLeftQuadrantScale * zoomScale);
			bottomleftTop =
					bottomLeftImage.centerY() - ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * zoomScale);
			bottomleftBottom =
					bottomLeftImage.centerY() + ((bottomLeftBitmap.getHeight() / 2) * bottomLeftQuadrantScale * zoomScale);

			bottomLeftImage =
					new RectF(bottomleftLeft, bottomleftTop, bottomleftRight, bottomleftBottom);

			bottomRightQuadrantScale = (1.0f * bottomRightQuadrant.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (bottomRightQuadrantScale * bottomRightBitmap.getHeight() < bottomRightQuadrant.height())
			{
				bottomRightQuadrantScale = (1.0f * bottomRightQuadrant.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			bottomrightLeft =
					bottomRightImage.centerX() - ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * zoomScale);
			bottomrightRight =
					bottomRightImage.centerX() + ((bottomRightBitmap.getWidth() / 2) * bottomRightQuadrantScale * zoomScale);
			bottomrightTop =
					bottomRightImage.centerY() - ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * zoomScale);
			bottomrightBottom =
					bottomRightImage.centerY() + ((bottomRightBitmap.getHeight() / 2) * bottomRightQuadrantScale * zoomScale);

			bottomRightImage =
					new RectF(bottomrightLeft, bottomrightTop, bottomrightRight, bottomrightBottom);

			path0Scale = (1.0f * pathBounds0.width()) / (1.0f * sourceBitmap.getWidth());
			if (path0Scale * sourceBitmap.getHeight() < pathBounds0.height())
			{
				path0Scale = (1.0f * pathBounds0.height()) / (1.0f * sourceBitmap.getHeight());
			}

			path0Left =
					overlayRect0.centerX() - ((sourceBitmap.getWidth() / 2) * path0Scale * zoomScale);
			path0Right =
					overlayRect0.centerX() + ((sourceBitmap.getWidth() / 2) * path0Scale * zoomScale);
			path0Top =
					overlayRect0.centerY() - ((sourceBitmap.getHeight() / 2) * path0Scale * zoomScale);
			path0Bottom =
					overlayRect0.centerY() + ((sourceBitmap.getHeight() / 2) * path0Scale * zoomScale);

			overlayRect0 =
					new RectF(path0Left, path0Top, path0Right, path0Bottom);

			path1Scale = (1.0f * pathBounds1.width()) / (1.0f * topRightBitmap.getWidth());
			if (path1Scale * topRightBitmap.getHeight() < pathBounds1.height())
			{
				path1Scale = (1.0f * pathBounds1.height()) / (1.0f * topRightBitmap.getHeight());
			}

			path1Left =
					overlayRect1.centerX() - ((topRightBitmap.getWidth() / 2) * path1Scale * zoomScale);
			path1Right =
					overlayRect1.centerX() + ((topRightBitmap.getWidth() / 2) * path1Scale * zoomScale);
			path1Top =
					overlayRect1.centerY() - ((topRightBitmap.getHeight() / 2) * path1Scale * zoomScale);
			path1Bottom =
					overlayRect1.centerY() + ((topRightBitmap.getHeight() / 2) * path1Scale * zoomScale);

			overlayRect1 =
					new RectF(path1Left, path1Top, path1Right, path1Bottom);

			path3Scale = (1.0f * pathBounds3.width()) / (1.0f * bottomLeftBitmap.getWidth());
			if (path3Scale * bottomLeftBitmap.getHeight() < pathBounds3.height())
			{
				path3Scale = (1.0f * pathBounds3.height()) / (1.0f * bottomLeftBitmap.getHeight());
			}

			path3Left =
					overlayRect3.centerX() - ((bottomLeftBitmap.getWidth() / 2) * path3Scale * zoomScale);
			path3Right =
					overlayRect3.centerX() + ((bottomLeftBitmap.getWidth() / 2) * path3Scale * zoomScale);
			path3Top =
					overlayRect3.centerY() - ((bottomLeftBitmap.getHeight() / 2) * path3Scale * zoomScale);
			path3Bottom =
					overlayRect3.centerY() + ((bottomLeftBitmap.getHeight() / 2) * path3Scale * zoomScale);

			overlayRect3 =
					new RectF(path3Left, path3Top, path3Right, path3Bottom);

			path2Scale = (1.0f * pathBounds2.width()) / (1.0f * bottomRightBitmap.getWidth());
			if (path2Scale * bottomRightBitmap.getHeight() < pathBounds2.height())
			{
				path2Scale = (1.0f * pathBounds2.height()) / (1.0f * bottomRightBitmap.getHeight());
			}

			path2Left =
					overlayRect2.centerX() - ((bottomRightBitmap.getWidth() / 2) * path2Scale * zoomScale);
			path2Right =
					overlayRect2.centerX() + ((bottomRightBitmap.getWidth() / 2) * path2Scale * zoomScale);
			path2Top =
					overlayRect2.centerY() - ((bottomRightBitmap.getHeight() / 2) * path2Scale * zoomScale);
			path2Bottom =
					overlayRect2.centerY() + ((bottomRightBitmap.getHeight() / 2) * path2Scale * zoomScale);

			overlayRect2 =
					new RectF(path2Left, path2Top, path2Right, path2Bottom);
			break;
		}
	}

	/**
	 * Has no effect; this effect keeps no index.
	 */
	@Override
	public void setIndex(int index)
	{

	}

	/**
	 * Ignores its argument; the layout comes only from the constructor's frame and paths.
	 */
	@Override
	public void setFrame(MirrorStyle mirrorFrame)
	{

	}

	/**
	 * Always returns null, so callers get no MirrorStyle from this effect.
	 */
	@Override
	public MirrorStyle getFrame()
	{
		return null;
	}

	/**
	 * Always returns 0, whatever setIndex received.
	 */
	@Override
	public int getIndex()
	{
		return 0;
	}

}
