/*
 * Checks that CrazyMirrorActivity renders a different picture for each layout and background
 * button, and that saving writes the picture last shown. Tasks run inline and each read idles the
 * main looper, so every click's rendering has finished before the drawable is read.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CrazyMirrorActivityTest {

    /**
     * Idles the main looper so queued rendering is applied, then reads the bitmap that the image
     * view is showing.
     */
    private static Bitmap shown(CrazyMirrorActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_crazymirror)).getDrawable()).getBitmap();
    }

    @Test
    public void eachLayoutAndBackgroundGivesAnotherPictureAndSaveWritesIt() throws Exception {
        // Clears earlier cut files, so the saved-file count below is not thrown off by other
        // tests.
        CutTestFiles.clearCuts();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File cut = CutTestFiles.savedCut(4000);
        // The cut file's path goes in as the path extra.
        CrazyMirrorActivity activity = Robolectric.buildActivity(CrazyMirrorActivity.class,
                new Intent().putExtra("path", cut.getPath())).setup().get();
        Bitmap twoRows = shown(activity);
        activity.findViewById(R.id.effect2).performClick();
        Bitmap fiveCopies = shown(activity);
        activity.findViewById(R.id.effect3).performClick();
        Bitmap oneRow = shown(activity);
        activity.findViewById(R.id.bg2).performClick();
        Bitmap otherBackground = shown(activity);

        // Each change must give a new picture; sameAs compares size, config and pixels.
        assertFalse(twoRows.sameAs(fiveCopies));
        assertFalse(fiveCopies.sameAs(oneRow));
        assertFalse(oneRow.sameAs(twoRows));
        assertFalse(oneRow.sameAs(otherBackground));

        activity.findViewById(R.id.buttonMirrorSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving must leave exactly one file in the gallery folder, and its decoded pixels must
        // equal the picture shown last.
        File[] saved = new File(CutPasteConfig.GALLERY_DIR).listFiles();
        assertEquals(1, saved.length);
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(otherBackground));
    }
}
