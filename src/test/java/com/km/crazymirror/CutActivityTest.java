/*
 * Tests of CutActivity opened on a generated photo, driven with synthetic touch strokes on its cut
 * view. A closed loop cuts the photo, saves the images and starts the next screen, while early
 * touches and open strokes cut nothing. Other tests cover shape-drag bounds, how applyEffect
 * places stickers, a cut folder path taken by a file, and layout after switching from a tall photo
 * to a wide one.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.km.crazymirror.sticker.ImageSticker;
import com.km.crazymirror.sticker.Sticker;
import com.km.crazymirror.sticker.TextSticker;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CutActivityTest {
    private CutActivity activity;

    /**
     * Each test starts from an empty cut folder, inline tasks and an activity showing a newly
     * written photo.
     */
    @Before
    public void openPhotoToCut() throws Exception {
        CutTestFiles.clearCuts();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File photo = CutTestFiles.writePhoto(new File(Environment.getExternalStorageDirectory(), "photo.png"), Color.WHITE, 70);
        // the extras CutSelectionScreen sends after the gallery pick
        Intent intent = new Intent().putExtra("url", photo.getPath()).putExtra("iscut", true)
                .putExtra("iscollage", false).putExtra("licence", (String) null);
        // Idling after setup lets posted loading work finish before the test touches the view.
        activity = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the cut view once offscreen; the tests treat this as the point where the photo is
     * shown, and arc and selection read the view's state after it.
     */
    private void showPhoto() {
        activity.cutView.draw(new Canvas(Bitmap.createBitmap(activity.cutView.getWidth(),
                activity.cutView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** One finger down on the first point, through the others, up on the last. */
    private void stroke(float[][] points) {
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE; with two points the
            // stroke is DOWN then UP with no move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step by 20 ms; the idle afterwards runs any work posted by the gesture,
            // such as starting the next screen.
            activity.cutView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, points[i][0], points[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points around the middle of the shown photo, from angle 0 to the given fraction of a turn. */
    private float[][] arc(float turn) {
        // Centred on the shown photo's rectangle, with radius 0.4 of its width on both axes.
        Rect image = activity.cutView.getClippingRect();
        float[][] points = new float[26][];
        for (int i = 0; i < points.length; i++) {
            // Because of min(i, 24), points 24 and 25 share the end angle, so UP lands where the
            // last MOVE did. For turn 1 the end is back at the start, a closed loop; point 12 sits
            // at angle pi, 0.4 width left of centre. For turn 0.6 the stroke stops at 216 degrees
            // and stays open.
            double angle = Math.PI * 2 * turn * Math.min(i, 24) / 24;
            points[i] = new float[]{(float) (image.exactCenterX() + image.width() * 0.4f * Math.cos(angle)),
                    (float) (image.exactCenterY() + image.width() * 0.4f * Math.sin(angle))};
        }
        return points;
    }

    /**
     * A closed loop must start AdvancedImageDisplayScreen with the trimmed, original and cropped
     * images all decodable and the trimmed one inside CUT_DIR.
     */
    @Test
    public void closedLoopSavesThreePngsAndOpensTheCut() {
        showPhoto();
        stroke(arc(1));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvancedImageDisplayScreen.class.getName(), next.getComponent().getClassName());
        String trimmed = next.getStringExtra("imgPath");
        assertEquals(new File(CutPasteConfig.CUT_DIR), new File(trimmed).getParentFile());
        assertEquals(trimmed, next.getStringExtra(EditActivity.EXTRA_TRIMMED_IMAGE_PATH));
        assertNotNull(BitmapFactory.decodeFile(trimmed));
        assertNotNull(BitmapFactory.decodeFile(next.getStringExtra(EditActivity.EXTRA_ORIGINAL_PATH)));
        Bitmap cut = BitmapFactory.decodeFile(next.getStringExtra(EditActivity.EXTRA_CROPPED_IMAGE_PATH));
        // The cropped image is transparent near its corner and red at its centre, so only what the
        // loop enclosed is kept.
        assertEquals(Color.TRANSPARENT, cut.getPixel(2, 2));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertTrue(new File(CutPasteConfig.ADVANCE_CUT_DIR, ".nomedia").exists());
        // Finishing here means the cut flow hands over to the display screen rather than staying
        // open.
        assertTrue(activity.isFinishing());
    }

    /** The red square's share of the cut's width along its middle row. */
    private static float redShare(String path) {
        // Scans the middle row, counting pixels with alpha above 128 as opaque, and those that
        // also have green below 128 as red. For example, 40 opaque pixels of which 20 are red give
        // 0.5; a row with no opaque pixel gives NaN.
        Bitmap cut = BitmapFactory.decodeFile(path);
        int red = 0, opaque = 0;
        for (int x = 0; x < cut.getWidth(); x++) {
            int pixel = cut.getPixel(x, cut.getHeight() / 2);
            opaque += Color.alpha(pixel) > 128 ? 1 : 0;
            red += Color.alpha(pixel) > 128 && Color.green(pixel) < 128 ? 1 : 0;
        }
        return (float) red / opaque;
    }

    /**
     * Opens the display screen from the intent the cut produced, goes to EditActivity through its
     * edit button and presses Done.
     */
    @Test
    public void editingTheCutAndPressingDoneKeepsItsPicture() {
        showPhoto();
        stroke(arc(1));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        String trimmed = shown.getStringExtra("imgPath");
        float share = redShare(trimmed);

        AdvancedImageDisplayScreen screen = Robolectric.buildActivity(AdvancedImageDisplayScreen.class, shown).setup().get();
        screen.findViewById(R.id.buttonCutEdit).performClick();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.imageButtonIcDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done must leave the trimmed file at the same path with about the same red share, within
        // 0.02.
        assertEquals(share, redShare(trimmed), 0.02f);
    }

    @Test
    public void touchesBeforeThePhotoShowsAndOpenStrokesCutNothing() {
        // A stroke made before the photo is drawn, followed by an open arc; neither may start a
        // screen or create the cut folder.
        stroke(new float[][]{{100, 100}, {120, 100}});
        showPhoto();
        stroke(arc(0.6f));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(new File(CutPasteConfig.CUT_DIR).list());
    }

    @Test
    public void aCutFolderThatCannotBeListedStillOpensTheScreen() throws Exception {
        // Puts a plain file at CUT_DIR, so listing that path yields null.
        File cuts = new File(CutPasteConfig.CUT_DIR);
        cuts.getParentFile().mkdirs();
        assertTrue(cuts.createNewFile()); // a file where the cut folder should be
        // A second CutActivity built from the same intent must still open rather than finish.
        assertFalse(Robolectric.buildActivity(CutActivity.class, activity.getIntent()).setup().get().isFinishing());
    }

    /** The bounds of the shape selection as last drawn. */
    private RectF selection() {
        showPhoto();
        RectF bounds = new RectF();
        // Bounds of the selection's edge path after a fresh draw; with exact set to false the
        // control points are used, which is enough for a square's outline.
        activity.cutView.getEdgePath().computeBounds(bounds, false);
        return bounds;
    }

    @Test
    public void aShapeDragLiftedOffThePhotoEnds() {
        activity.cutView.setCutMode(CutActivity.CutMode.SQUARE);
        showPhoto();
        // the square starts at (100, 300) and the photo ends at y 347: drag the square, lift
        // below the photo, then touch beside the square
        stroke(new float[][]{{200, 320}, {200, 330}, {200, 360}});
        // The square's position after the drag that was lifted below the photo.
        RectF dropped = selection();
        // A later stroke beside the square must not move it, so the bounds stay equal.
        stroke(new float[][]{{50, 100}, {60, 110}, {60, 110}});
        assertEquals(dropped, selection());
    }

    private ImageSticker sticker() {
        // A blank 20x20 image sticker added to the cut view.
        ImageSticker sticker = new ImageSticker(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), activity.getResources());
        activity.cutView.addItem(sticker);
        return sticker;
    }

    @Test
    public void placingMovesTheSelectedSticker() {
        ImageSticker first = sticker();
        ImageSticker second = sticker();
        second.setSelected(true);
        int[] origin = {5, 7};
        // applyEffect must hand the origin array to the selected sticker only: the same instance,
        // not a copy, while the unselected one keeps a null origin.
        activity.cutView.applyEffect(activity, false, origin);
        assertSame(origin, second.getOrigin());
        assertNull(first.getOrigin());
    }

    @Test
    public void placingPassesOverAPlainSticker() {
        sticker();
        // A bare Sticker that refuses every place call and contains no point, alongside an image
        // sticker and a text sticker.
        activity.cutView.addItem(new Sticker() {
            public void draw(Canvas canvas) {}
            public boolean containsPoint(float x, float y) { return false; }
            public boolean place(ItemVisitor visitor) { return false; }
            public float getCenterX() { return 0; }
            public float getCenterY() { return 0; }
            public float getScaleX() { return 1; }
            public float getScaleY() { return 1; }
            public float getRotation() { return 0; }
        });
        activity.cutView.addItem(new TextSticker("A", 20f, activity.getResources()));
        activity.cutView.applyEffect(activity, false, new int[]{5, 7}); // and throws nothing
    }

    /** Shows, or exports, a tall photo and then a wide one; returns the wide one's left edge. */
    private int leftOfAWidePhotoAfterATallOne(boolean export) {
        // Sets a tall 10x40 photo, then a wide 40x10 one, laying out each by export through
        // getViewSizeImage or by drawing.
        for (int[] size : new int[][]{{10, 40}, {40, 10}}) {
            activity.cutView.setSourceBitmap(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888));
            if (export) {
                activity.cutView.getViewSizeImage();
            } else {
                showPhoto();
            }
        }
        // The clipping rectangle's left edge after the wide photo, so any offset left over from
        // the tall photo would show up here.
        return activity.cutView.getClippingRect().left;
    }

    @Test
    public void aWidePhotoAfterATallOneIsShownFromTheLeftEdge() {
        // When drawn, the wide photo must start at x 0, whatever the tall one before it used.
        assertEquals(0, leftOfAWidePhotoAfterATallOne(false));
    }

    @Test
    public void aWidePhotoAfterATallOneIsExportedFromTheLeftEdge() {
        // The export path must give the same left edge of 0 as drawing does.
        assertEquals(0, leftOfAWidePhotoAfterATallOne(true));
    }
}
