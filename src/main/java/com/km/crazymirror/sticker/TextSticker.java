/*
 * Keeps one text sticker's position, scale and rotation, draws the text, and answers hit tests.
 * place takes a gesture's state from a visitor, keeps the visitor, and passes the values to
 * trySetTransform. trySetTransform rejects boxes that miss the screen inset by 100 pixels and
 * scales the paint's text size. The right edge comes from measuring the text at that size, and
 * draw measures again before painting the text with its baseline on the bottom edge.
 */
package com.km.crazymirror.sticker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Handles a text sticker's
 * placement, drawing and hit testing
 */
public class TextSticker {
	/**
	 * Rotation
	 */
	private float rotation;

	private int screenHeight;
	private int screenWidth;
	private boolean selected;
	/**
	 * Bit 2 is never set, so place always uses the visitor's uniform scale.
	 */
	private int flags = 0;

	private float centerX;
	private float centerY;
	private float scaleX;
	private float scaleY;
	private float left;
	private float right;
	private float top;
	private float bottom;

	private int width;
	private int height;
	private Paint paint;
	public String text;
	public int color;
	private float textSize;
	Sticker.ItemVisitor source;

	/**
	 * Takes the text and its font size at scale 1; like image stickers, it may be placed on the
	 * screen whose width and height the resources give.
	 */
	public TextSticker(String text, float textSize, Resources resources) {
		this.text = text;
		this.textSize = textSize;
		paint = new Paint();
		// Raw display metrics are used, without the orientation swap that ImageSticker applies.
		screenWidth = resources.getDisplayMetrics().widthPixels;
		screenHeight = resources.getDisplayMetrics().heightPixels;
	}

	public boolean place(Sticker.ItemVisitor visitor) {
		// The visitor is kept even when the transform is rejected.
		this.source=visitor;
		return trySetTransform(visitor.getX(), visitor.getY(), (flags & 2) != 0 ? visitor.getScaleX() : visitor.getScale(),
				(flags & 2) != 0 ? visitor.getScaleY() : visitor.getScale(),
				visitor.getAngle());
	}



	private boolean trySetTransform(float centerX, float centerY, float scaleX, float scaleY, float rotation) {
		float newWidth = scaleX * (float) (width / 2);
		float newHeight = scaleY * (float) (height / 2);
		float left = centerX - newWidth;
		float top = centerY - newHeight;
		float right = centerX + newWidth;
		float bottom = centerY + newHeight;

		// keep at least part of the text on screen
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
		// Uses scaleX, or scaleY when scaleX is 0, or 1 when both are 0; for example, textSize 40
		// with scaleX 1.5 gives 60.
		this.getPaint().setTextSize(
				textSize * (scaleX == 0 ? (scaleY == 0 ? 1 : scaleY) : scaleX));

		// The right edge follows the measured text width rather than the box computed above.
		this.right = this.left + this.getPaint().measureText(text);
		this.bottom = bottom;

		return true;
	}

	public boolean containsPoint(float px, float py) {
		return px >= left && px <= right
				&& py >= top && py <= bottom;
	}

	public void draw(Canvas canvas) {
		canvas.save();

		// The rotation pivot uses the right edge as it stood before this call measures the text
		// again.
		float contentCenterX = (right + left) / 2;
		float contentCenterY = (bottom + top) / 2;

		getPaint().setColor(this.color);
		this.right = this.left + this.getPaint().measureText(text);
		canvas.translate(contentCenterX, contentCenterY);
		canvas.rotate(rotation * 180 / (float) Math.PI);
		canvas.translate(-contentCenterX, -contentCenterY);

		// drawText's y coordinate is the baseline, so the letters sit on bottom.
		canvas.drawText(text, left, bottom, this.getPaint());
		canvas.restore();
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

	public Paint getPaint() {
		return paint;
	}

	public boolean isSelected() {
		return this.selected;
	}
}
