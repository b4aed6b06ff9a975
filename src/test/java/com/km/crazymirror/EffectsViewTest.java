/*
 * One Robolectric test for the effects view. It is laid out at 300 by 300, shown a tall blue
 * picture and then a wide one, and drawn each time onto the same 300 by 300 bitmap. This checks
 * that the second picture is placed from its own shape and not from the first one's.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectsViewTest {

    private static Bitmap blue(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /** A wide picture shown after a tall one fills the view's width from its left edge. */
    @Test
    public void aWidePictureAfterATallOneFillsTheWidth() {
        EffectsView view = new EffectsView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300);
        Bitmap shown = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.setBitmap(blue(100, 200));
        view.draw(new Canvas(shown));
        view.setBitmap(blue(200, 100));
        view.draw(new Canvas(shown));

        // A 200 by 100 picture scaled to the 300-pixel width becomes 300 by 150, so it covers x =
        // 2 only when drawn from the left edge across the full width.
        assertEquals(Color.BLUE, shown.getPixel(2, 150));
    }
}
