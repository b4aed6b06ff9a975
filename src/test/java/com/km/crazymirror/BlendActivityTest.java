/*
 * Starts BlendActivity with two single-colour PNGs written to external storage and reads pixels
 * back from its canvas view. Load tasks run inline and the main looper is idled, so both images
 * are in place before any assertion. The tests cover how the alpha seek bar blends the overlay
 * over the base, how a drag moves the top image, and the failure path when a path will not decode.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.km.photo.mirrormania.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BlendActivityTest {

    @Before
    public void runLoadTasksInPlace() {
        // Runs AsyncTask work synchronously on the calling thread, so the images have loaded by
        // the time start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String writePng(String name, int color) throws IOException {
        // A 40x40 bitmap in one colour; PNG is lossless, so the decoded file gives back that exact
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Started as StarterScreen starts it after the two-photo pick. */
    private static BlendActivity start(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlendActivity.class);
        // Order matters: the first path is the base and the second the overlay, as the red and
        // blue assertions below rely on.
        intent.putExtra("arrayImage", new ArrayList<String>(Arrays.asList(paths)));
        BlendActivity activity = Robolectric.buildActivity(BlendActivity.class, intent).setup().get();
        // Idles the main looper so work posted during setup, such as delivering the loaded images,
        // is handled before the test reads pixels.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int pixel(View view, int x, int y) {
        // Renders the view into an offscreen bitmap of the view's own size, so the pixel is
        // whatever the view's drawing produced.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    public void seekBarSetsTheOverlayAlphaOverTheBase() throws IOException {
        BlendActivity activity = start(writePng("base.png", Color.RED), writePng("overlay.png", Color.BLUE));
        BlendView canvas = activity.canvasView;
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;

        // At the initial bar position both colours show through: red and blue are each above 100
        // instead of one pure colour; the hex value serves as the failure message.
        int blended = pixel(canvas, x, y);
        assertTrue(Integer.toHexString(blended), Color.red(blended) > 100 && Color.blue(blended) > 100);

        SeekBar seekBar = activity.findViewById(R.id.seekBarAlpha);
        // Full alpha hides the base entirely, giving pure blue at the centre; zero alpha leaves
        // only the red base.
        seekBar.setProgress(255);
        assertEquals(Color.BLUE, pixel(canvas, x, y));
        seekBar.setProgress(0);
        assertEquals(Color.RED, pixel(canvas, x, y));
    }

    @Test
    public void aDragMovesTheTopImageOffTheBase() throws IOException {
        BlendActivity activity = start(writePng("base.png", Color.RED), writePng("overlay.png", Color.BLUE));
        BlendView canvas = activity.canvasView;
        ((SeekBar) activity.findViewById(R.id.seekBarAlpha)).setProgress(255);
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        // With the overlay opaque, a point 10 pixels from the left edge starts out blue, so the
        // overlay covers that strip.
        assertEquals(Color.BLUE, pixel(canvas, 10, y));

        // Down at the centre, move 60 pixels right, then up: the overlay shifts right, so the left
        // strip now shows the red base while the centre stays blue.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 60, y, 0));

        assertEquals(Color.RED, pixel(canvas, 10, y));
        assertEquals(Color.BLUE, pixel(canvas, x, y));
    }

    @Test
    public void aPathThatDoesNotDecodeIsReportedAndTheScreenCloses() throws IOException {
        // A path in storage where no file was written, so decoding it fails.
        String missing = new File(Environment.getExternalStorageDirectory(), "missing.png").getAbsolutePath();
        BlendActivity activity = start(missing, writePng("overlay.png", Color.BLUE));

        // The failure is reported with the unable_to_load toast and the screen finishes instead of
        // showing an empty canvas.
        assertEquals(activity.getString(R.string.unable_to_load), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
