/*
 * Robolectric tests for the square crop screen, opened with the same extras the start screen
 * sends. A 300 by 200 picture, split red and blue at x = 150, is written to external storage. The
 * screen is built, and the main looper is idled until the crop window exists; drags then move or
 * resize that window in view coordinates. Done must start the mirror editor and finish the crop,
 * leaving the square in the editor's static source bitmap, whose size and colours at known points
 * show where the window ended up.
 */
package com.km.crazymirror.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.km.crazymirror.photomirror.PhotoMirrorEffectScreen;
import com.km.photo.mirrormania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    /** A 300x200 picture, red left of x=150 and blue right of it, as the start screen's pick. */
    private static String writePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        // Clipping to the left half makes the second fill paint only x 0..150 red and leaves the
        // rest blue.
        canvas.clipRect(0, 0, 150, 200);
        canvas.drawColor(Color.RED);
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The start screen's extras. */
    private static CropImage openCrop(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", path).putExtra("squareCrop", "squareCrop");
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // The crop window may only appear after work posted during setup, so this sleeps 10 ms and
        // idles the looper up to 1000 times until it exists, and returns anyway if it never does.
        for (int i = 0; i < 1000 && crop.cropWindow == null; i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return crop;
    }

    private static Bitmap done(CropImage crop) {
        // The click starts the editor and finishes the crop; the source bitmap is read from the
        // editor class only after that.
        crop.findViewById(R.id.button_crop_done).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(PhotoMirrorEffectScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        return PhotoMirrorEffectScreen.sourceBitmap;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share one down time and are 10 ms apart, so the view sees them as a
        // single drag from down to up.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void doneHandsTheCentredSquareToTheEditor() throws Exception {
        Bitmap square = done(openCrop(writePicture()));
        // 80% of the short side, centred: x 70..230, y 20..180
        assertEquals(160, square.getWidth());
        assertEquals(160, square.getHeight());
        // Square x 70 is picture x 140, left of the split at 150, so it is red; square x 90 is
        // picture x 160, so it is blue.
        assertEquals(Color.RED, square.getPixel(70, 80));
        assertEquals(Color.BLUE, square.getPixel(90, 80));
    }

    @Test
    public void theWindowMovesAndGrowsInsideThePictureAndStaysSquare() throws Exception {
        CropImage crop = openCrop(writePicture());
        CropImageView view = crop.cropImageView;
        // mapRadius(1) gives how many view pixels one picture pixel covers, which turns picture
        // distances such as 400 into view distances.
        float scale = view.getImageMatrix().mapRadius(1);
        float[] centre = {150, 100};
        // The picture's centre is also the starting window's centre, so mapping it into view
        // coordinates grabs the window's middle.
        view.getImageMatrix().mapPoints(centre);
        // far to the right: stops at the picture's edge, x 140..300
        drag(view, centre[0], centre[1], centre[0] + 400 * scale, centre[1]);
        // After the move the window spans x 140..300, so its left edge at picture x 140 is mapped
        // to the view to grab that edge.
        float[] leftEdge = {140, 100};
        view.getImageMatrix().mapPoints(leftEdge);
        // the left edge far out: grows on both sides up to the picture's height, pushed back inside
        drag(view, leftEdge[0], leftEdge[1], leftEdge[0] - 400 * scale, leftEdge[1]);
        Bitmap square = done(crop);
        // Growth stops at the picture's height of 200, and the window is pushed back inside to x
        // 100..300. Square x 40 is therefore picture x 140, which is red, and square x 60 is
        // picture x 160, which is blue.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.RED, square.getPixel(40, 100));
        assertEquals(Color.BLUE, square.getPixel(60, 100));
    }

    @Test
    public void aPathThatDoesNotDecodeClosesTheCropWithoutOpeningTheEditor() throws Exception {
        File notAPicture = new File(Environment.getExternalStorageDirectory(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", notAPicture.getPath()).putExtra("squareCrop", "squareCrop");
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // A file that does not decode finishes the screen during setup and starts nothing.
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
