/*
 * Keeps one bitmap sticker's screen position, scale and rotation, draws it, and answers hit tests.
 * placeOnScreen sets the first position from the caller's origin array, or pulls an existing
 * sticker back when it has drifted off an edge. setTransform applies a gesture's position, scale
 * and angle through a visitor. Both go through trySetTransform, which rejects any box that does
 * not overlap the screen inset by 100 pixels on every side. draw rotates about the centre of the
 * current bounds and refreshes getBounds as it goes.
 */
package com.km.crazymirror.sticker;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Handles a bitmap sticker's
 * placement, drawing and hit testing
 */
public class ImageSticker {
	/**
	 * Center coordinates
	 */
	private float centerX;
	private float centerY;
	/**
	 * Scale
	 */
	private float scaleX;
	private float scaleY;
	/**
	 * Rotation
	 */
	private float rotation;

	/**
	 * Bounds
	 */
	private float left;
	private float right;
	private float top;
	private float bottom;

	private int bitmapWidth;
	private int bitmapHeight;
	private int screenHeight;
	private int screenWidth;
	private boolean selected;
	/**
	 * Bit 2 selects separate X and Y scales in setTransform; this value of 1 is never changed, so
	 * gestures scale uniformly.
	 */
	private int flags = 1;
	private boolean shadowEnabled;
	/**
	 * Pixels the shadow rectangle extends beyond the bitmap on each side.
	 */
	private int shadowSize = 12;


	private Rect bounds;
	int[] origin;
	/**
	 * True from construction or resetPlacement until the next accepted transform; while it is set,
	 * trySetTransform snaps the box to origin at the bitmap's natural size.
	 */
	private boolean needsPlacement;
	/**
	 * Opacity from 0 to 255, applied to the bitmap and shadow paints at draw time.
	 */
	private int alpha = 0xff;
	private Paint bitmapPaint;
	private Bitmap bitmap;
	private Paint borderPaint;
	private int shadowColor = Color.WHITE;
	/**
	 * 0 draws a rectangular shadow; any other value draws backShadePath instead.
	 */
	private int shadowShape = 0;

	public ImageSticker(Bitmap bitmap, Resources resources) {
		this.bitmap = bitmap;
		bitmapPaint = new Paint();
		borderPaint = new Paint();
		needsPlacement = true;
		updateScreenSize(resources);
	}

	private void updateScreenSize(Resources resources) {
		DisplayMetrics metrics = resources.getDisplayMetrics();

		// screenWidth follows orientation, not size: in landscape it is the larger dimension,
		// otherwise the smaller, so it always measures the horizontal axis. Example: a 1080x1920
		// portrait screen gives screenWidth 1080, screenHeight 1920.
		if(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);

		} else {
			screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		}
		if(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		} else {
			screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		}
	}

	/**
	 * origin must hold at least two values (x then y); the array is kept by reference,
	 * not copied, and the first placement uses it as the sticker's top-left corner.
	 */
	public void placeOnScreen(Resources resources,int[] origin) {
		updateScreenSize(resources);
		this.origin = origin;
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		float centerX=0;
		float centerY=0;
		float scaleX=0;
		float scaleY=0;
		// The random centre only has to pass trySetTransform's on-screen check; on success the box
		// is replaced by origin and the bitmap's size. On a 1080-wide screen, centerX falls
		// between 100 and 980.
		if(needsPlacement) {

			centerX = (float) (Math.random() * (screenWidth - 200f)) + 100f;
			centerY = 100f + (float) (Math.random() * (screenHeight - 200f));
			// computed but unused
			Math.max(screenWidth, screenHeight);
			Math.max(bitmapWidth, bitmapHeight);
			Math.random();
			scaleX=1;
			scaleY=1;

		} else {

            // An existing sticker keeps its scale but loses its rotation, since 0 is passed below.
            // Its centre is pulled to 100 pixels from an edge only when the whole box lies in that
            // edge's outer 100-pixel band or beyond it.
            centerX=this.centerX;
            centerY=this.centerY;
            scaleX=this.scaleX;
            scaleY=this.scaleY;

			if(this.right<100f) {
				centerX=100f;
            }
            else if( this.left>screenWidth-100f) {
				centerX=screenWidth-100f;
            }

			if(this.bottom<100f) {
				centerY=100f;
            }
            else if( this.top>screenHeight-100f) {
				centerY=screenHeight-100f;
            }

		}

		trySetTransform(centerX, centerY, scaleX, scaleY, 0);

	}


    public boolean setTransform(Sticker.ItemVisitor visitor) {
        // The visitor's angle is in radians; draw converts it to degrees.
        return trySetTransform(visitor.getX(), visitor.getY(), (flags & 2) != 0 ? visitor.getScaleX() : visitor.getScale(),
                (flags & 2) != 0 ? visitor.getScaleY() : visitor.getScale(),
                visitor.getAngle());
    }



	/**
	 * Half sizes use integer division before scaling, so a 201-pixel-wide bitmap at scale 2 gets a
	 * half-width of 100*2 = 200. On rejection no field changes and false is returned.
	 */
	private boolean trySetTransform(float centerX, float centerY, float scaleX, float scaleY, float rotation) {
		float newWidth = scaleX* (float) (bitmapWidth / 2);
		float newHeight = scaleY* (float) (bitmapHeight / 2);
		float left = centerX - newWidth;
		float top = centerY - newHeight;
		float right = centerX + newWidth;
		float bottom = centerY + newHeight;

		// keep at least part of the sticker on screen
		if(left > screenWidth - 100f ||
			right < 100f) {
			return false;
		}
		if(top > screenHeight - 100f ||
			bottom < 100f) {
			return false;
		}
		this.centerX = centerX;
		this.centerY = centerY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		// On the first accepted transform the computed box is discarded. For example, origin (50,
		// 80) and a 200x100 bitmap give bounds (50, 80, 250, 180) and centre (150, 130) at scale
		// 1.
		if(needsPlacement) {
			this.right = bitmap.getWidth();
			this.bottom = bitmap.getHeight();
			this.left = origin[0];
			this.top = origin[1];

			this.right += this.left;
			this.bottom += this.top;
			this.centerX = this.left + ((this.right - this.left) / 2.0f);
			this.centerY = this.top + ((this.bottom - this.top) / 2.0f);
			this.scaleY = 1;
			this.scaleX = 1;
		}
		needsPlacement= false;
		return true;
	}

	/**
	 * Tests the unrotated bounds, so the corners of a rotated sticker do not match their drawn
	 * positions.
	 */
	public boolean containsPoint(float px, float py) {
		return px >= left && px <= right &&
				py >= top && py <= bottom;
	}

	/**
	 * The bitmap is stretched into the current bounds and rotated about their centre.
	 */
	public void draw(Canvas canvas) {
		this.bitmapPaint.setAlpha(this.alpha);
		canvas.save();

		float contentCenterX = (right + left) / 2;
		float contentCenterY = (bottom + top) / 2;

		if (bitmap == null) {
			canvas.setBitmap(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
		} else {
			// bounds is rebuilt on each draw, so getBounds returns null before the first draw with
			// a bitmap, and its edges are truncated to whole pixels.
			bounds = new Rect((int) left, (int) top, (int) right, (int) bottom);
			canvas.translate(contentCenterX, contentCenterY);
			canvas.rotate(rotation * 180 / (float) Math.PI);
			canvas.translate(-contentCenterX, -contentCenterY);

			if (isShadowEnabled()) {
				Paint shadowPaint = new Paint();
				shadowPaint.setColor(shadowColor);
				shadowPaint.setAlpha(this.alpha);

				Path backShadePath = new Path();

				// Drawn before the bitmap, so the bitmap covers the middle and leaves a border
				// shadowSize pixels wide.
				Rect backRect = new Rect((int) left - shadowSize, (int) top - shadowSize, (int) right + shadowSize, (int) bottom + shadowSize);
				if (shadowShape == 0) {
					canvas.drawRect(backRect, shadowPaint);

				}
				if (shadowShape != 0) {

					canvas.drawPath(backShadePath, shadowPaint);
				}
			}

			canvas.drawBitmap(bitmap, null, bounds, this.bitmapPaint);
			canvas.restore();
		}
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getRotation() {
		return rotation;
	}

	public int[] getOrigin() {
		return origin;
	}

	public void setAlpha(int alpha) {
		this.alpha=alpha;
	}

	public boolean isShadowEnabled() {
		return this.shadowEnabled;
	}

	public void setSelected(boolean selected) {
		this.selected=selected;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public Rect getBounds() {
		return bounds;
	}


	/**
	 * The next placeOnScreen puts the sticker at its origin again at natural size.
	 */
	public void resetPlacement() {
		needsPlacement=true;
	}
}
