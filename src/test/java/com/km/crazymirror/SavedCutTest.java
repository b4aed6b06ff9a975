/*
 * Tests for the saved cuts. Each test clears the cut folders and writes cuts with CutTestFiles,
 * named by a timestamp, then drives either the display screen or the gallery. The display tests
 * click a button, accept its confirmation dialog and idle the main looper, then check the files on
 * disk, the toast or media-scan broadcast, and that the screen finishes. The gallery tests check
 * the order of cuts, their titles, the empty-state warning and the refresh on resume.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The saved cuts: the grid that lists them and the screen that shows one.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedCutTest {

    @Before
    public void noCuts() throws Exception {
        CutTestFiles.clearCuts();
    }

    /**
     * Only the trimmed path is passed, so the screen has to work out the cropped and original
     * companions from it. The latest dialog's positive button confirms the action, and idling lets
     * whatever that posts run before the checks.
     */
    private AdvancedImageDisplayScreen show(File trimmed, int button) {
        AdvancedImageDisplayScreen screen = Robolectric.buildActivity(AdvancedImageDisplayScreen.class,
                new Intent().putExtra("imgPath", trimmed.getPath())).setup().get();
        screen.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void deleteRemovesTheCutAndItsCompanions() throws Exception {
        File trimmed = CutTestFiles.savedCut(1000);
        AdvancedImageDisplayScreen screen = show(trimmed, R.id.buttonCutDelete);

        // All three files of the cut must be gone, not only the trimmed one that was shown.
        assertFalse(trimmed.exists());
        assertFalse(CutTestFiles.companion(trimmed, CutPasteConfig.CROPPED_SUFFIX).exists());
        assertFalse(CutTestFiles.companion(trimmed, CutPasteConfig.ORIGINAL_SUFFIX).exists());
        assertEquals(screen.getString(R.string.previous_cut_photo_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moveToGalleryMovesTheFileAndScansIt() throws Exception {
        File trimmed = CutTestFiles.savedCut(2000);
        AdvancedImageDisplayScreen screen = show(trimmed, R.id.buttonCutMove);

        // The moved file keeps its name but now sits in the gallery folder, and the first
        // broadcast must be a media-scan request for that new path.
        File moved = new File(CutPasteConfig.GALLERY_DIR, trimmed.getName());
        assertFalse(trimmed.exists());
        assertTrue(moved.exists());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(moved.getPath(), scan.getData().getPath());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryListsCutsNewestFirstAndOpensTheTappedOne() throws Exception {
        // The timestamps become the file names, and the newer cut's title is its timestamp
        // formatted as month, day and 12-hour time. The modification times are set in the same
        // order, so the names and the dates agree on which cut is newest.
        File older = CutTestFiles.savedCut(1500000000000L);
        File newer = CutTestFiles.savedCut(1600000000000L);
        older.setLastModified(1000000);
        newer.setLastModified(2000000);
        EditGalleryActivity gallery = Robolectric.buildActivity(EditGalleryActivity.class,
                new Intent().putExtra("isMirror", false)).setup().get();

        assertEquals(newer.getPath(), gallery.items.get(0).getPath());
        assertEquals(older.getPath(), gallery.items.get(1).getPath());
        assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(1600000000000L)), gallery.items.get(0).getTitle());
        GridView grid = gallery.findViewById(R.id.gridView);
        // Position 1 is the older cut, and its path must reach the display screen as imgPath.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AdvancedImageDisplayScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(older.getPath(), next.getStringExtra("imgPath"));
    }

    @Test
    public void galleryWarnsWhenThereAreNoCutsAndShowsACutMadeBeforeItResumes() throws Exception {
        // With isMirror true the header shows the mirror prompt, and with no cuts the warning
        // replaces the grid.
        ActivityController<EditGalleryActivity> controller = Robolectric.buildActivity(EditGalleryActivity.class,
                new Intent().putExtra("isMirror", true)).setup();
        EditGalleryActivity gallery = controller.get();

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.gridView).getVisibility());
        assertEquals(gallery.getString(R.string.select_mirror),
                ((TextView) gallery.findViewById(R.id.text)).getText().toString());

        CutTestFiles.savedCut(1000);
        // A pause and resume is enough for the gallery to list again and pick up a cut written
        // while it was open.
        controller.pause().resume();
        assertEquals(View.GONE, gallery.findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gridView).getVisibility());
    }
}
