/*
 * Places a text sticker through an item visitor at scale 1.5, checks that its paint's text size
 * follows that scale, and then draws it onto a bitmap; Robolectric supplies the application
 * resources the sticker is built with.
 */
package com.km.crazymirror.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /** Placed on the screen at scale 1.5, a 20-pixel text is sized 30 and drawn. */
    @Test
    public void placedTextIsSizedByItsScaleAndDrawn() {
        TextSticker sticker = new TextSticker("Hello", 20, RuntimeEnvironment.getApplication().getResources());
        sticker.color = Color.BLACK;
        Sticker.ItemVisitor visitor = new Sticker.ItemVisitor();
        visitor.set(150, 150, true, 1.5f, false, 1.5f, 1.5f, true, 0);

        assertTrue(sticker.place(visitor));
        assertEquals(30, sticker.getPaint().getTextSize(), 0);
        Bitmap shown = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(shown));
        // A newly created ARGB_8888 bitmap is fully transparent, so the two compare unequal only
        // if draw changed at least one pixel.
        assertFalse(shown.sameAs(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }
}
