/*
 * Drives the brush panel through real view events in a Robolectric activity with native graphics,
 * so strokes render into real bitmaps. Each panel test opens the panel through open, whose
 * listeners record the chosen colour, a cancel flag and the handed-back object in the test's
 * fields. Tests then click and touch the panel's views, press Yes or No, and check those fields or
 * draw the handed stroke and count pixels. The last test skips the panel and drives each stroke
 * class directly.
 */
package com.km.drawonphotolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.drawonphotolib.brushes.*;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.drawonphotolib.settings.BrushSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush panel hosted in a plain activity, as the mirror screens host it, and its strokes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {
    private Activity activity;
    private DrawingView panel;
    /**
     * Starts as a non-null marker so a test can tell a panel that handed back null apart from one
     * that handed back nothing at all.
     */
    private Object handed = "nothing";
    /**
     * Stays null until onColorSelected runs; unboxing it in an assertion then throws instead of
     * comparing.
     */
    private Integer pickedColor;
    private boolean cancelled;

    /**
     * Builds and resumes a bare activity, makes the panel's view its content, shows the panel and
     * runs the tasks queued on the main looper before the test acts on the views; settings may be
     * null for a fresh panel.
     */
    private void open(int color, BrushSettings settings) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new DrawingView(activity, color, true, new DrawingView.DrawingViewListener() {
            @Override
            public void onColorSelected(DrawingView dialog, int color) {
                pickedColor = color;
            }

            @Override
            public void onCancelled(DrawingView dialog) {
                cancelled = true;
            }
        }, object -> handed = object, settings);
        activity.setContentView(panel.getView());
        panel.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closePanel() {
        // everyStyleDrawsItsOwnStroke never calls open, so panel is still null there and must not
        // be dismissed.
        if (panel != null)
            panel.dismiss();
    }

    /**
     * Scans the three brush rows in order and clicks the first button whose label matches; if none
     * matches, the test fails with the brush name.
     */
    private void clickBrush(String name) {
        for (int row : new int[]{R.id.linearLayout_natural1, R.id.linearLayout_natural2, R.id.linearLayout_natural3}) {
            ViewGroup group = activity.findViewById(row);
            for (int i = 0; i < group.getChildCount(); i++) {
                View item = group.getChildAt(i);
                if (name.equals(((TextView) item.findViewById(R.id.textView_cat_name)).getText().toString())) {
                    item.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no brush button " + name);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are zero, and x and y are in the view's own
        // coordinates because the event goes to the view itself.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Counts pixels whose ARGB value equals the colour exactly, so partly transparent or blended
     * edge pixels are not counted.
     */
    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    found++;
        return found;
    }

    @Test
    public void pickedBrushAndColourAreHandedBackOnYes() {
        open(Color.RED, null);
        clickBrush("Pencil");
        View hue = activity.findViewById(R.id.ambilwarna_viewHue);
        // Three quarters down the strip is hue 90.
        touch(hue, MotionEvent.ACTION_DOWN, 5, hue.getMeasuredHeight() * 0.75f);
        // Red is HSV 0, 1, 1 and only the hue is moved, so the expected colour is HSV 90 with full
        // saturation and brightness.
        int green = Color.HSVToColor(new float[]{90, 1, 1});

        Bitmap preview = Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888);
        activity.findViewById(R.id.preview).draw(new Canvas(preview));
        // The 300 by 40 preview holds 12000 pixels, so at least one pixel that is not exactly
        // white shows something was drawn into it.
        assertTrue(count(preview, Color.WHITE) < 300 * 40);

        activity.findViewById(R.id.imageYes).performClick();
        assertEquals(green, (int) pickedColor);
        assertTrue(handed instanceof PencilStroke);
        assertEquals(green, ((BrushStroke) handed).getColor());
        assertEquals(BrushStyle.PENCIL, ((BrushStroke) handed).getBrushStyle());
        assertEquals(View.GONE, panel.getView().getVisibility());
        assertFalse(panel.isShowing());
    }

    @Test
    public void squareSetsSaturationAndBrightnessButKeepsTheHue() {
        open(Color.BLUE, null);
        View square = activity.findViewById(R.id.ambilwarna_viewSatBri);
        touch(square, MotionEvent.ACTION_DOWN, square.getMeasuredWidth() / 2f, square.getMeasuredHeight() / 2f);
        activity.findViewById(R.id.imageYes).performClick();
        // Blue is HSV 240, 1, 1; touching the square's centre sets saturation and brightness to
        // 0.5 each and leaves hue 240.
        int halfBlue = Color.HSVToColor(new float[]{240, 0.5f, 0.5f});
        assertEquals(halfBlue, (int) pickedColor);
        assertEquals(halfBlue, ((BrushStroke) handed).getColor());
    }

    @Test
    public void restoredBrushFollowsTheSizeBar() {
        BrushSettings settings = new BrushSettings();
        settings.setColor(Color.BLUE);
        settings.setAlpha(255);
        settings.setBrushSize(20);
        settings.setStrokeWidth(20);
        settings.setBrushStyle(BrushStyle.PEN);
        // The restored settings ask for a pen at size 20; moving the size bar to 5 afterwards must
        // win, so the handed pen stroke has size 5.
        open(Color.BLUE, settings);
        ((android.widget.SeekBar) activity.findViewById(R.id.seekbar_size)).setProgress(5);
        activity.findViewById(R.id.imageYes).performClick();
        assertTrue(handed instanceof PenStroke);
        assertEquals(5, ((BrushStroke) handed).getSize());
    }

    @Test
    public void fixedBrushesLockTheControlsAndNoHandsBackNothing() {
        open(Color.RED, null);
        View sizeBar = activity.findViewById(R.id.seekbar_size);
        for (String fixed : new String[]{"Calligraphy", "Texture", "Blur"}) {
            clickBrush(fixed);
            assertFalse(sizeBar.isEnabled());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_lockcolor).getVisibility());
            // Returning to Pen after each fixed brush checks that the lock is lifted again, not
            // only applied once.
            clickBrush("Pen");
            assertTrue(sizeBar.isEnabled());
        }
        // No is pressed with a touch-down event rather than a click; the panel then reports a
        // cancel and hands back null, which differs from the initial marker.
        touch(activity.findViewById(R.id.imageNo), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(cancelled);
        assertNull(handed);
        assertFalse(panel.isShowing());
    }

    @Test
    public void strokeFromThePanelDrawsTheTouchesInItsColour() {
        open(Color.BLUE, null);
        activity.findViewById(R.id.imageYes).performClick();
        BrushStroke stroke = (BrushStroke) handed;
        // The touches trace a horizontal line at y 50 from x 10 to 190 and go straight to the
        // stroke, with no view in between.
        stroke.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        stroke.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 50, 0));
        stroke.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 190, 50, 0));
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        stroke.draw(new Canvas(bitmap));
        // The pixel on the line must be exactly opaque blue, and the one 40 pixels above it must
        // stay untouched.
        assertEquals(Color.BLUE, bitmap.getPixel(100, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 10));
    }

    @Test
    public void everyStyleDrawsItsOwnStroke() {
        // Each of the nineteen strokes gets the same colour, size and path from (20, 20) through
        // (100, 80) to (180, 30), so differences between the bitmaps come from the style alone.
        BrushStroke[] strokes = {new PencilStroke(), new CrayonStroke(), new WaterStroke(),
                new SmudgeStroke(), new GlowStroke(), new StampStroke(RuntimeEnvironment.getApplication()),
                new OutlineStroke(), new DotStroke(), new ShadowStroke(), new MarkerStroke(),
                new BrushDrawingObject(), new PenStroke(), new NeonStroke(), new CalligraphyStroke(),
                new ChalkStroke(), new TextureStroke(200, 100), new BlurStroke(200, 100),
                new SoftStroke(), new SprayStroke()};
        List<Bitmap> drawn = new ArrayList<Bitmap>();
        for (BrushStroke stroke : strokes) {
            stroke.setColor(Color.BLUE);
            stroke.setSize(12);
            stroke.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
            stroke.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 80, 0));
            stroke.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 180, 30, 0));
            Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            stroke.draw(new Canvas(bitmap));
            String name = stroke.getClass().getSimpleName();
            // A 200 by 100 bitmap has 20000 pixels; fewer fully transparent ones means the stroke
            // painted something.
            assertTrue(name, count(bitmap, Color.TRANSPARENT) < 200 * 100);
            for (Bitmap other : drawn)
                assertFalse(name, bitmap.sameAs(other));
            drawn.add(bitmap);
        }
    }
}
