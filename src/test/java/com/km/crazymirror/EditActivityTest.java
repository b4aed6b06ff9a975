/*
 * Robolectric tests for the cut editor, reached the way a user gets there. A saved cut is opened
 * in the display screen with its cropped and original companion paths, and the intent its Edit
 * button starts is used to build the editor. Background tasks run inline, and the main looper is
 * idled after each step so posted work finishes before pixels are read from the erase view's
 * bitmap. Positions of the red square and of its mirror image are worked out once from the view
 * size, and the tests read pixels there after strokes, undo, redo and effects.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private File trimmed;
    private ActivityController<EditActivity> controller;
    private EditActivity activity;
    /**
     * View coordinates of the red square's centre, and of the point a horizontal flip about the
     * cut's middle moves it to; the setup fills them in.
     */
    private float squareX, squareY, mirroredX;

    /**
     * A fresh cut goes from CutActivity to the display screen with its companion paths, and Edit
     * there opens this screen.
     */
    @Before
    public void editFreshCut() throws Exception {
        CutTestFiles.clearCuts();
        // With the executor replaced by Runnable::run, AsyncTask work runs synchronously on the
        // calling thread, so loaded pictures are ready once the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        trimmed = CutTestFiles.savedCut(3000);
        Intent fromCut = new Intent().putExtra("imgPath", trimmed.getPath())
                .putExtra(EditActivity.EXTRA_CROPPED_IMAGE_PATH, CutTestFiles.companion(trimmed, CutPasteConfig.CROPPED_SUFFIX).getPath())
                .putExtra(EditActivity.EXTRA_ORIGINAL_PATH, CutTestFiles.companion(trimmed, CutPasteConfig.ORIGINAL_SUFFIX).getPath())
                .putExtra(EditActivity.EXTRA_TRIMMED_IMAGE_PATH, trimmed.getPath());
        AdvancedImageDisplayScreen screen = Robolectric.buildActivity(AdvancedImageDisplayScreen.class, fromCut).setup().get();
        screen.findViewById(R.id.buttonCutEdit).performClick();
        // The editor is built from the intent the display screen actually started, so the extras
        // it passes on are part of what is tested.
        controller = Robolectric.buildActivity(EditActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // the 210-pixel cut is fitted into the view; its square's middle lies 40 pixels left of the cut's middle
        EraseView view = activity.eraseView;
        // Worked example: the square spans x 30..100 of the 210-pixel cut, so its middle 65 lies
        // 40 left of the cut's middle 105; in a 420 by 600 view scale = min(2, 2.857) = 2, giving
        // squareX = 210 - 80 = 130 and mirroredX = 210 + 80 = 290.
        float scale = Math.min(view.getWidth() / 210f, view.getHeight() / 210f);
        squareX = view.getWidth() / 2f - 40 * scale;
        mirroredX = view.getWidth() / 2f + 40 * scale;
        // The square covers y 70..140, centred on 105 like the cut itself, so its row is the
        // view's vertical middle.
        squareY = view.getHeight() / 2f;
    }

    /** Closing the screen frees the pictures it shares, so the next test starts afresh. */
    @After
    public void closeScreen() {
        controller.destroy();
    }

    private int pixel(float x, float y) {
        // Takes the view coordinates worked out in setup and truncates them to whole pixels before
        // reading from the erase view's bitmap.
        return activity.eraseView.getErasedBitmap().getPixel((int) x, (int) y);
    }

    private void strokeOverTheSquare() {
        // A 10-pixel horizontal stroke across the square's centre, from 5 left of it to 5 right,
        // ended by an up event; the tests expect a single undo to restore it.
        activity.eraseView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, squareX - 5, squareY, 0));
        activity.eraseView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, squareX + 5, squareY, 0));
        activity.eraseView.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, squareX + 5, squareY, 0));
    }

    /** Opens the effect strip and picks the effect at this place in it. */
    private void effect(int index) {
        // The strip is opened before one of its children is clicked; the index counts the strip's
        // child views in layout order.
        activity.findViewById(R.id.textView_effect).performClick();
        ((ViewGroup) activity.findViewById(R.id.textureLayout)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the first effect, which ends restoring from the original. */
    private void confirm() {
        // Idling runs whatever the click posted to the main thread before the test reads pixels.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonDialogYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void erasingClearsTouchedPixelsUndoRestoresThemAndDoneOpensTheMirror() {
        assertEquals(Color.RED, pixel(squareX, squareY));
        strokeOverTheSquare();
        // Erased pixels become fully transparent, so only the alpha channel is checked.
        assertEquals(0, Color.alpha(pixel(squareX, squareY)));

        activity.findViewById(R.id.imageView_undo).performClick();
        assertEquals(Color.RED, pixel(squareX, squareY));

        // Done must open the mirror screen with the trimmed file's path, and that file must still
        // decode as a picture afterwards.
        activity.findViewById(R.id.imageButtonIcDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrazyMirrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(trimmed.getPath(), next.getStringExtra("path"));
        assertNotNull(BitmapFactory.decodeFile(trimmed.getPath()));
    }

    @Test
    public void effectsAskOnceThenRecolourAndFlipTheCut() {
        // Effect 1 is the first effect used, so its dialog is confirmed; it must turn the red
        // square grey (equal red and green) and keep it opaque.
        effect(1);
        confirm();
        int grey = pixel(squareX, squareY);
        assertEquals(Color.red(grey), Color.green(grey));
        assertNotEquals(0, Color.alpha(grey));

        // Effect 5 flips the cut horizontally: the square's old place turns transparent and the
        // same grey pixel shows up at the mirrored point.
        effect(5);
        assertEquals(0, Color.alpha(pixel(squareX, squareY)));
        assertEquals(grey, pixel(mirroredX, squareY));
    }

    @Test
    public void strokeRestoredAfterUndoAndRedoKeepsThePictureThroughEffects() {
        // After stroke, undo and redo, a second stroke is made with the adder control over the
        // same spot; the flip must then still carry the grey square whole to the mirrored point.
        strokeOverTheSquare();
        activity.findViewById(R.id.imageView_undo).performClick();
        activity.findViewById(R.id.imageView_redo).performClick();
        activity.findViewById(R.id.textView_adder).performClick();
        strokeOverTheSquare();
        effect(1);
        confirm();
        int grey = pixel(squareX, squareY);

        effect(5);
        assertEquals(grey, pixel(mirroredX, squareY));
    }

    @Test
    public void originalDropsTheFlipFromTheEffectsAfterIt() {
        // The flip comes first and takes the confirmation; effect 0 then returns to the original,
        // so the grey from effect 1 sits at the square's own place, and effect 4 must leave that
        // pixel unchanged and the mirrored point transparent.
        effect(5);
        confirm();
        effect(0);
        effect(1);
        int grey = pixel(squareX, squareY);

        effect(4);
        assertEquals(grey, pixel(squareX, squareY));
        assertEquals(0, Color.alpha(pixel(mirroredX, squareY)));
    }
}
