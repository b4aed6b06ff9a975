/*
 * Robolectric tests for the start screen. Permissions are granted on the application's shadow
 * before the screen is built, and each test drives buttons, results or permission callbacks
 * directly, then reads the next started activity or the latest dialog. Single-picture buttons open
 * the gallery with a feature title, and the result is routed by request code to the PIP screen or
 * the square crop; two picked pictures go to the blend screen. With permissions missing, a click
 * requests them under a feature's code, a rationale dialog asks again, a grant resumes the feature
 * and a denial offers the app's settings page.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.km.crazymirror.crop.CropImage;
import com.km.crazymirror.mpip.PIPMirrorEffectScreen;
import com.km.gallerywithstickerlibrary.gallery.GalleryExtras;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.multiselection.GalleryMultiSelectionActivity;
import com.km.photo.mirrormania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StarterScreenTest {

    /**
     * Permissions granted here hold for the whole application, so they are granted before setup,
     * when the screen may already check them.
     */
    private StarterScreen open(String... granted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(StarterScreen.class).setup().get();
    }

    private StarterScreen openWithAll() {
        return open(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Returns the intent the click started, or null if it only asked for permissions; each call
     * takes one intent off the shadow's queue, so repeated clicks see their own intents.
     */
    private Intent click(StarterScreen screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The launcher starts StarterScreen; its screen is left in target/starter.png. */
    @Test
    public void launcherOpensTheStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolves from the manifest's launcher entry, which must name the start
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StarterScreen.class.getName(), launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StarterScreen.class, launch).setup().get();
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream does not create folders, so the target directory must exist when this
        // test runs.
        try (FileOutputStream out = new FileOutputStream(new File("target", "starter.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void eachButtonStartsItsScreen() {
        StarterScreen screen = openWithAll();
        Intent pip = click(screen, R.id.btn_pip_mirror);
        assertEquals(GalleryTabActivity.class.getName(), pip.getComponent().getClassName());
        assertEquals(screen.getString(R.string.title_select_image_for_pip_mirror), pip.getStringExtra(GalleryExtras.TITLE));
        assertEquals(screen.getString(R.string.title_select_image_for_2d_mirror),
                click(screen, R.id.btn_2d_mirror).getStringExtra(GalleryExtras.TITLE));
        assertEquals(screen.getString(R.string.title_select_image_for_3d_mirror),
                click(screen, R.id.btn_3d_mirror).getStringExtra(GalleryExtras.TITLE));
        assertEquals(CutSelectionScreen.class.getName(), click(screen, R.id.btn_cut_photo).getComponent().getClassName());
        Intent blend = click(screen, R.id.btn_blend_photos);
        assertEquals(GalleryMultiSelectionActivity.class.getName(), blend.getComponent().getClassName());
        // Blending asks the multi-selection gallery for exactly two pictures: both limits must be
        // 2, and a missing extra would read as 0.
        assertEquals(2, blend.getIntExtra(GalleryExtras.LIMIT, 0));
        assertEquals(2, blend.getIntExtra(GalleryExtras.MIN_LIMIT, 0));
        assertEquals(CameraActivity.class.getName(), click(screen, R.id.btn_mirror_filters).getComponent().getClassName());
    }

    @Test
    public void galleryResultsRouteByTheFeature() {
        StarterScreen screen = openWithAll();
        Intent picked = new Intent().putExtra("path", "/sdcard/a.png");

        screen.findViewById(R.id.btn_pip_mirror).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // onActivityResult is called directly with the code the click used, so routing depends
        // only on that code and the extras.
        screen.onActivityResult(gallery.requestCode, Activity.RESULT_OK, picked);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PIPMirrorEffectScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/a.png", next.getStringExtra("image-path"));

        // Both the 2D and 3D buttons send the picked path on to the square crop, and the
        // squareCrop extra must be present.
        for (int button : new int[]{R.id.btn_2d_mirror, R.id.btn_3d_mirror}) {
            screen.findViewById(button).performClick();
            gallery = shadowOf(screen).getNextStartedActivityForResult();
            screen.onActivityResult(gallery.requestCode, Activity.RESULT_OK, picked);
            next = shadowOf(screen).getNextStartedActivity();
            assertEquals(CropImage.class.getName(), next.getComponent().getClassName());
            assertEquals("/sdcard/a.png", next.getStringExtra("image-path"));
            assertNotNull(next.getStringExtra("squareCrop"));
        }

        screen.findViewById(R.id.btn_blend_photos).performClick();
        gallery = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> two = new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"));
        // The blend result carries its list under arrayImage, and the same list must reach the
        // blend screen.
        screen.onActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().putExtra("arrayImage", two));
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(two, next.getStringArrayListExtra("arrayImage"));
    }

    @Test
    public void permissionsAreAskedAndAGrantResumesTheFeature() {
        // With nothing granted, the cut feature requests read and write storage under code 104,
        // and the filters feature requests under 106.
        StarterScreen screen = open();
        screen.findViewById(R.id.btn_cut_photo).performClick();
        assertEquals(104, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        screen.findViewById(R.id.btn_mirror_filters).performClick();
        assertEquals(106, shadowOf(screen).getLastRequestedPermission().requestCode);

        // The callback gets empty arrays and only write is granted, yet the cut hub must start, so
        // the outcome follows the permission state at this point rather than the arrays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(104, new String[0], new int[0]);
        assertEquals(CutSelectionScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRationaleDialogAsksAgainForTheFeaturesPermissions() {
        StarterScreen screen = open();
        // Marking read and camera as needing a rationale makes a feature click show the dialog
        // first. Its positive button then requests again: blend asks for storage under code 105,
        // and filters asks for camera and write.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.findViewById(R.id.btn_blend_photos).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(105, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        screen.findViewById(R.id.btn_mirror_filters).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void aDenialOffersTheAppSettings() {
        StarterScreen screen = open();
        // A result for code 102 with nothing granted counts as a denial. The dialog it shows has a
        // positive button that opens this app's details page in settings.
        screen.onRequestPermissionsResult(102, new String[0], new int[0]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }

    @Test
    public void backShowsTheExitDialog() {
        StarterScreen screen = openWithAll();
        // Back shows the exit dialog without finishing, and only its exit button finishes the
        // screen.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(screen.isFinishing());
    }
}
