/*
 * Builds mirror-effect pictures: a background bitmap is drawn onto a new ARGB_8888 canvas of the
 * same size, and one cut-out bitmap is drawn several times over it at scaled sizes in rows
 * anchored to the bottom edge. Each copy keeps the cut-out's width-to-height ratio, and its height
 * is a fixed fraction of the background height. Each compose method recycles both input bitmaps
 * and the flipped copy it makes, so callers must not use mirror or cutfree after the call. Copies
 * are drawn smallest first, so larger copies paint over smaller ones where they overlap.
 */
package com.km.crazymirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class MirrorBitmaps {
	/**
	 * Returns a new bitmap mirrored left to right by applying a -1 x-scale through createBitmap
	 * with filtering off.
	 */
	public static Bitmap flipHorizontally(Bitmap oBmp) {
        Matrix flipHorizontalMatrix = new Matrix();
        flipHorizontalMatrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(oBmp, 0, 0, oBmp.getWidth(),
                oBmp.getHeight(), flipHorizontalMatrix, false);
    }
    
	/**
	 * Places five copies: two at 0.7 of the background height, centered at 15% and 85% of its
	 * width and resting on the bottom edge; two at 0.5 height at 30% and 70%; one at 0.3 height in
	 * the middle. The right-hand 0.5 and 0.7 copies use the flipped bitmap. Example: a 1000x800
	 * background and a 200x400 cut-out give ratio 0.5, so the 0.7 copy is 280x560 at left 150 -
	 * 140 = 10 and top 800 - 560 = 240.
	 */
	static public Bitmap composeThreeRow(Bitmap mirror, Bitmap cutfree) {
		Rect mirrorRect = new Rect(0, 0, mirror.getWidth(), mirror.getHeight());
		Rect cutfreeRect = new Rect(0, 0, cutfree.getWidth(), cutfree.getHeight());
		
		float ratio = ((float)cutfreeRect.width()) / cutfreeRect.height();
		float h3 = mirrorRect.height() * 0.3f;
		float h5 = mirrorRect.height() * 0.5f;
		float h7 = mirrorRect.height() * 0.7f;
		
		Rect m3 = new Rect(0, 0, (int)(ratio*h3), (int)h3);
		Rect m5 = new Rect(0, 0, (int)(ratio*h5), (int)h5);
		Rect m7 = new Rect(0, 0, (int)(ratio*h7), (int)h7);
		Rect m5b = new Rect(0, 0, m5.width(), m5.height());
		Rect m7b = new Rect(0, 0, m7.width(), m7.height());
		
		m7.offsetTo((int)(mirrorRect.width() * 0.15f) - m7.centerX(), mirrorRect.height() - m7.height());
		m7b.offsetTo((int)(mirrorRect.width() * 0.85f) - m7b.centerX(), mirrorRect.height() - m7b.height());
		// m7 must already be moved, because the smaller copies take its centerY as their own
		// vertical center; in the example that is (240 + 800) / 2 = 520.
		m3.offsetTo(mirrorRect.centerX() - m3.centerX(), m7.centerY() - m3.centerY());
		m5.offsetTo((int)(mirrorRect.width() * 0.3f) - m5.centerX(), m7.centerY() - m5.centerY());
		m5b.offsetTo((int)(mirrorRect.width() * 0.7f) - m5b.centerX(), m7.centerY() - m5b.centerY());
		
		Bitmap composedBmp = Bitmap.createBitmap(mirrorRect.width(), mirrorRect.height(), Bitmap.Config.ARGB_8888);
		Canvas composedCan = new Canvas(composedBmp);				
		
		composedCan.drawBitmap(mirror, 0, 0, null);
		// The background covers the whole canvas at the origin and is recycled right after
		// drawing, so its pixels are gone once this returns.
		mirror.recycle();
		
		Bitmap cutfreeh = flipHorizontally(cutfree);
		
		// A null source rect draws the whole cut-out, scaled to fill the destination rect.
		composedCan.drawBitmap(cutfree, null, m3, null);
		composedCan.drawBitmap(cutfree, null, m5, null);
		composedCan.drawBitmap(cutfreeh, null, m5b, null);
		composedCan.drawBitmap(cutfree, null, m7, null);
		composedCan.drawBitmap(cutfreeh, null, m7b, null);
		
		cutfree.recycle();
		cutfreeh.recycle();
		
		return composedBmp;
	}

	/**
	 * Places twelve copies in two mirrored fans. On the left, heights run from 0.8 down to 0.3 of
	 * the background, centered at 10%, 20%, 30%, 40%, 50% and 55% of the width. On the right, the
	 * flipped bitmap uses the same heights, centered at 90%, 80%, 70%, 60%, 50% and 45%.
	 */
	static public Bitmap composeDoubleRowMirror(Bitmap mirror, Bitmap cutfree) {
		Rect mirrorRect = new Rect(0, 0, mirror.getWidth(), mirror.getHeight());
		Rect cutfreeRect = new Rect(0, 0, cutfree.getWidth(), cutfree.getHeight());
		
		float ratio = ((float)cutfreeRect.width()) / cutfreeRect.height();
		float h8 = mirrorRect.height() * 0.8f;
		float h7 = mirrorRect.height() * 0.7f;
		float h6 = mirrorRect.height() * 0.6f;
		float h5 = mirrorRect.height() * 0.5f;
		float h4 = mirrorRect.height() * 0.4f;
		float h3 = mirrorRect.height() * 0.3f;
		
		Rect m8 = new Rect(0, 0, (int)(ratio*h8), (int)h8);
		Rect m7 = new Rect(0, 0, (int)(ratio*h7), (int)h7);
		Rect m6 = new Rect(0, 0, (int)(ratio*h6), (int)h6);
		Rect m5 = new Rect(0, 0, (int)(ratio*h5), (int)h5);
		Rect m4 = new Rect(0, 0, (int)(ratio*h4), (int)h4);
		Rect m3 = new Rect(0, 0, (int)(ratio*h3), (int)h3);
		
		Rect m8r = new Rect(0, 0, m8.width(), m8.height());
		Rect m7r = new Rect(0, 0, m7.width(), m7.height());
		Rect m6r = new Rect(0, 0, m6.width(), m6.height());
		Rect m5r = new Rect(0, 0, m5.width(), m5.height());
		Rect m4r = new Rect(0, 0, m4.width(), m4.height());
		Rect m3r = new Rect(0, 0, m3.width(), m3.height());
		
		m8.offsetTo((int)(mirrorRect.width() * 0.1f) - m8.centerX(), mirrorRect.height() - m8.height());
		// Each 0.8 copy is placed first on its side, because the smaller copies on that side align
		// to its centerY; both 0.8 copies share one bottom edge and size, so both fans sit on one
		// line.
		m7.offsetTo((int)(mirrorRect.width() * 0.2f) - m7.centerX(), m8.centerY() - m7.centerY());
		m6.offsetTo((int)(mirrorRect.width() * 0.3f) - m6.centerX(), m8.centerY() - m6.centerY());
		m5.offsetTo((int)(mirrorRect.width() * 0.4f) - m5.centerX(), m8.centerY() - m5.centerY());
		m4.offsetTo((int)(mirrorRect.width() * 0.5f) - m4.centerX(), m8.centerY() - m4.centerY());
		m3.offsetTo((int)(mirrorRect.width() * 0.55f) - m3.centerX(), m8.centerY() - m3.centerY());
		
		m8r.offsetTo((int)(mirrorRect.width() * 0.9f) - m8r.centerX(), mirrorRect.height() - m8r.height());
		m7r.offsetTo((int)(mirrorRect.width() * 0.8f) - m7r.centerX(), m8r.centerY() - m7r.centerY());
		m6r.offsetTo((int)(mirrorRect.width() * 0.7f) - m6r.centerX(), m8r.centerY() - m6r.centerY());
		m5r.offsetTo((int)(mirrorRect.width() * 0.6f) - m5r.centerX(), m8r.centerY() - m5r.centerY());
		m4r.offsetTo((int)(mirrorRect.width() * 0.5f) - m4r.centerX(), m8r.centerY() - m4r.centerY());
		m3r.offsetTo((int)(mirrorRect.width() * 0.45f) - m3r.centerX(), m8r.centerY() - m3r.centerY());
		
		Bitmap composedBmp = Bitmap.createBitmap(mirrorRect.width(), mirrorRect.height(), Bitmap.Config.ARGB_8888);
		Canvas composedCan = new Canvas(composedBmp);				
		
		composedCan.drawBitmap(mirror, 0, 0, null);
		mirror.recycle();
		
		Bitmap cutfreeh = flipHorizontally(cutfree);
		
		composedCan.drawBitmap(cutfree, null, m3, null);
		composedCan.drawBitmap(cutfreeh, null, m3r, null);
		composedCan.drawBitmap(cutfree, null, m4, null);
		composedCan.drawBitmap(cutfreeh, null, m4r, null);
		composedCan.drawBitmap(cutfree, null, m5, null);
		composedCan.drawBitmap(cutfreeh, null, m5r, null);
		composedCan.drawBitmap(cutfree, null, m6, null);
		composedCan.drawBitmap(cutfreeh, null, m6r, null);
		composedCan.drawBitmap(cutfree, null, m7, null);
		composedCan.drawBitmap(cutfreeh, null, m7r, null);
		composedCan.drawBitmap(cutfree, null, m8, null);
		composedCan.drawBitmap(cutfreeh, null, m8r, null);
		
		cutfree.recycle();
		cutfreeh.recycle();
		
		return composedBmp;
	}
	
	/**
	 * Places six unflipped copies in one row, heights 0.8 down to 0.3 of the background, centered
	 * at 10%, 25%, 35%, 45%, 55% and 65% of the width. The 0.8 copy rests on the bottom edge, and
	 * the others share its vertical center.
	 */
	static public Bitmap composeSingleRowMirror(Bitmap mirror, Bitmap cutfree) {
		Rect mirrorRect = new Rect(0, 0, mirror.getWidth(), mirror.getHeight());
		Rect cutfreeRect = new Rect(0, 0, cutfree.getWidth(), cutfree.getHeight());
		
		float ratio = ((float)cutfreeRect.width()) / cutfreeRect.height();
		float h8 = mirrorRect.height() * 0.8f;
		float h7 = mirrorRect.height() * 0.7f;
		float h6 = mirrorRect.height() * 0.6f;
		float h5 = mirrorRect.height() * 0.5f;
		float h4 = mirrorRect.height() * 0.4f;
		float h3 = mirrorRect.height() * 0.3f;
		
		Rect m8 = new Rect(0, 0, (int)(ratio*h8), (int)h8);
		Rect m7 = new Rect(0, 0, (int)(ratio*h7), (int)h7);
		Rect m6 = new Rect(0, 0, (int)(ratio*h6), (int)h6);
		Rect m5 = new Rect(0, 0, (int)(ratio*h5), (int)h5);
		Rect m4 = new Rect(0, 0, (int)(ratio*h4), (int)h4);
		Rect m3 = new Rect(0, 0, (int)(ratio*h3), (int)h3);
		
		m8.offsetTo((int)(mirrorRect.width() * 0.1f) - m8.centerX(), mirrorRect.height() - m8.height());
		m7.offsetTo((int)(mirrorRect.width() * 0.25f) - m7.centerX(), m8.centerY() - m7.centerY());
		m6.offsetTo((int)(mirrorRect.width() * 0.35f) - m6.centerX(), m8.centerY() - m6.centerY());
		m5.offsetTo((int)(mirrorRect.width() * 0.45f) - m5.centerX(), m8.centerY() - m5.centerY());
		m4.offsetTo((int)(mirrorRect.width() * 0.55f) - m4.centerX(), m8.centerY() - m4.centerY());
		m3.offsetTo((int)(mirrorRect.width() * 0.65f) - m3.centerX(), m8.centerY() - m3.centerY());
		
		Bitmap composedBmp = Bitmap.createBitmap(mirrorRect.width(), mirrorRect.height(), Bitmap.Config.ARGB_8888);
		Canvas composedCan = new Canvas(composedBmp);				
		
		composedCan.drawBitmap(mirror, 0, 0, null);
		mirror.recycle();
		
		Bitmap cutfreeh = flipHorizontally(cutfree);
		
		composedCan.drawBitmap(cutfree, null, m3, null);
		composedCan.drawBitmap(cutfree, null, m4, null);
		composedCan.drawBitmap(cutfree, null, m5, null);
		composedCan.drawBitmap(cutfree, null, m6, null);
		composedCan.drawBitmap(cutfree, null, m7, null);
		composedCan.drawBitmap(cutfree, null, m8, null);
		
		cutfree.recycle();
		cutfreeh.recycle();
		
		return composedBmp;
	}
}
