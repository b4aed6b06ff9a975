/*
 * Robolectric tests for the cut hub screen. Each test empties the cut folders, builds the screen
 * through its full lifecycle, then drives it by clicks or by moving the paused main looper's clock
 * forward. The demo test draws the help view once and steps time to watch the animation hand over
 * to the final-image panel and back. The other tests check which screen each button starts, with
 * which extras, and the toast shown when no saved cut exists.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.km.crazymirror.helpview.HelpCutView;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.gallerywithstickerlibrary.gallery.GalleryExtras;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.photo.mirrormania.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CutSelectionScreenTest {
    private CutSelectionScreen screen;

    /**
     * Cut files left by an earlier test would make the saved-cut buttons act as if a cut existed,
     * so the folders are cleared before the screen is built.
     */
    @Before
    public void openHub() {
        CutTestFiles.clearCuts();
        screen = Robolectric.buildActivity(CutSelectionScreen.class).setup().get();
    }

    /**
     * Both casts throw if the final image view's drawable is not a ColorDrawable, so the colour
     * comparisons below only work while the model drawables resolve to plain colours.
     */
    private int shownColor() {
        return ((ColorDrawable) ((ImageView) screen.findViewById(R.id.imageViewFinal)).getDrawable()).getColor();
    }

    /**
     * Resolves a drawable resource the same way so its colour can be compared with what the view
     * shows; it throws if that resource is not a ColorDrawable.
     */
    private int color(int drawable) {
        return ((ColorDrawable) screen.getDrawable(drawable)).getColor();
    }

    /**
     * Moves the paused main looper's clock forward by the given time and runs every message that
     * falls due within it, so delayed animation steps fire without real waiting.
     */
    private void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void demoCutsTheModelShowsTheMirrorThenStartsAgain() {
        HelpCutView demo = screen.findViewById(R.id.sticker);
        // The demo is drawn once onto an offscreen bitmap of the view's own size before any time
        // is advanced; the waits below are counted from here.
        demo.draw(new Canvas(Bitmap.createBitmap(demo.getWidth(), demo.getHeight(), Bitmap.Config.ARGB_8888)));
        // 100 * 42 = 4200 ms is allowed for the demo to reach its end, after which the final panel
        // must have replaced the animation layout.
        waitMillis(100 * 42);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearFinalImage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutAnimation).getVisibility());
        assertEquals(color(R.drawable.model_trans), shownColor());

        // One more second swaps the shown picture from the model to the mirror-effect version.
        waitMillis(1000);
        assertEquals(color(R.drawable.model_mirroreffect), shownColor());

        // A further second hides the final panel and shows the animation layout again, so the demo
        // starts over.
        waitMillis(1000);
        assertEquals(View.GONE, screen.findViewById(R.id.linearFinalImage).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutAnimation).getVisibility());
    }

    @Test
    public void cutPhotoPicksAPictureAndOpensItForCutting() {
        screen.findViewById(R.id.buttonCutPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GalleryTabActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The pick is started for a result with request code 200, and receiveResult below delivers
        // the answer under that same recorded code.
        assertEquals(200, pick.requestCode);
        assertEquals(screen.getString(R.string.title_select_image_for_cut), pick.intent.getStringExtra(GalleryExtras.TITLE));

        // The path and licence extras from the gallery must reach the cut screen unchanged, as url
        // and licence, with the cut flag set and the collage flag cleared.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("path", "/pictures/a.png").putExtra("licence", "by someone"));
        Intent cut = shadowOf(screen).getNextStartedActivity();
        assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals("/pictures/a.png", cut.getStringExtra("url"));
        assertEquals("by someone", cut.getStringExtra("licence"));
        assertTrue(cut.getBooleanExtra("iscut", false));
        assertFalse(cut.getBooleanExtra("iscollage", true));
    }

    @Test
    public void savedCutButtonsNeedACutFirst() throws Exception {
        // With no cut saved yet, the trim button only shows a toast and starts nothing, so the
        // next started activity is null.
        screen.findViewById(R.id.buttonTrimPhoto).performClick();
        assertEquals("Please use Cut Photo to cut a Photo First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // One saved cut is enough for the mirror button to open the saved-cut gallery in mirror
        // mode.
        CutTestFiles.savedCut(5000);
        screen.findViewById(R.id.buttonMirrorPhoto).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getBooleanExtra("isMirror", false));
    }

    @Test
    public void aCutFolderThatCannotBeListedAsksForACut() throws Exception {
        // A plain file at the cut folder's path makes listing it return null instead of an array,
        // and the screen must treat that the same as having no cuts.
        File cuts = new File(CutPasteConfig.CUT_DIR);
        cuts.getParentFile().mkdirs();
        assertTrue(cuts.createNewFile()); // a file where the cut folder should be
        screen.findViewById(R.id.buttonTrimPhoto).performClick();
        assertEquals("Please use Cut Photo to cut a Photo First", ShadowToast.getTextOfLatestToast());
    }
}
