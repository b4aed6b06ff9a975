/*
 * Draws one bitmap, scaled to keep its aspect ratio, over a fixed background. It fits the image to
 * the view's width and centres it vertically, or fits it to the height and centres it horizontally
 * when full width would be too tall. setBitmap stores the image and requests a redraw, and onDraw
 * works out the fit again on every pass.
 */
package com.km.crazymirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.km.photo.mirrormania.R;

public class EffectsView extends View {

    private Bitmap bitmap;
    /**
     * Rewritten on every draw; only left and top are then used for the target rectangle, and right
     * is assigned only when the image is fitted to height.
     */
    public RectF bounds = new RectF();

    public EffectsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.bg_main);
	}

    public EffectsView(Context context) {
        this(context, null);
        setBackgroundResource(R.drawable.bg_main);
    }

    public EffectsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setBackgroundResource(R.drawable.bg_main);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Width over height, so for a 400x200 bitmap the ratio is 2. Fitted to a 1080x1920
            // view that gives newHeight 540 and top (1920-540)/2 = 690.
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight()  * 1.0f;
            float newHeight = getWidth() * 1.0f / ratio;
            float newWidth = getWidth() ;
            bounds.top = (getHeight() - newHeight) / 2 ;
            bounds.bottom = (getHeight() - newHeight) / 2;
            bounds.left = 0.0f;
            // A 200x400 bitmap (ratio 0.5) in a 1080x1920 view would need 2160 px of height, so it
            // is fitted to 1920 high and 960 wide, with left (1080-960)/2 = 60.
            if(newHeight>getHeight()*1.0f)
            { newHeight = getHeight() ;
            newWidth = getHeight() * 1.0f * ratio;
                bounds.left = (getWidth() - newWidth) / 2;
                bounds.right = (getWidth() - newWidth) / 2;
             bounds.top=0.0f;
                bounds.bottom = 0.0f;
                Log.e("View",getHeight()+" height : newHeight"+newHeight);

            }
            // The target is built from left/top plus the computed size, not from
            // bounds.right/bottom.
            Rect to = new Rect((int)bounds.left, (int)bounds.top , (int) ( bounds.left + newWidth), (int) (bounds.top+newHeight));

            canvas.drawBitmap(bitmap, null, to, null);

            }
        }
    public Bitmap getBitmap() {
		return bitmap;
	}

    public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}
}
