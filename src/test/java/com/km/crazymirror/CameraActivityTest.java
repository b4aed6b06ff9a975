/*
 * Tests of CameraActivity on Robolectric's shadow camera, with native graphics so the saved
 * captures have real pixels. A run registers the cameras, starts the activity, feeds one synthetic
 * NV21 preview frame, then captures and decodes the JPEG written under Pictures/app_name. Other
 * tests cover downloading filter assets from a local HTTP server, the failure path when no server
 * answers, switching to the front camera, and opening and closing the option panels.
 */
package com.km.crazymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.km.photo.mirrormania.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import assetserver.AssetServer;

// real pixels: the captures are checked
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Clears earlier camera info so each call sets up its own camera list; each entry's array
     * index becomes its camera id, so start(BACK, FRONT) registers the front camera as id 1.
     */
    private CameraActivity start(int... facings) {
        ShadowCamera.clearCameraInfo();
        for (int i = 0; i < facings.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facings[i];
            ShadowCamera.addCameraInfo(i, info);
        }
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    /** A 320x240 NV21 preview frame (the size the activity picks): left half dark red, right half light red. */
    private void sendFrame(CameraActivity activity) {
        // NV21 layout: 320*240 luma bytes followed by a half-size interleaved chroma plane, 115200
        // bytes in all.
        byte[] data = new byte[320 * 240 * 3 / 2];
        for (int i = 0; i < 320 * 240; i++) {
            // Luma is 60 for columns 0 to 159 and 180 for columns 160 to 319 on every row, which
            // produces the two halves.
            data[i] = (byte) (i % 320 < 160 ? 60 : 180);
        }
        for (int i = 320 * 240; i < data.length; i++) {
            // Every chroma pair is the same, so colour is uniform and only brightness differs
            // between the halves.
            data[i] = (byte) (i % 2 == 0 ? 200 : 128);
        }
        // Reads the activity's private camera field so the frame goes to the preview callback that
        // the activity registered.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        shadowOf(camera).invokePreviewCallback(data);
    }

    /** Captures, checks the toast and returns the left and right middle pixels of the saved JPEG. */
    private int[] capture(CameraActivity activity) throws IOException {
        // A capture must show the save toast and leave exactly one file in the folder; deleting it
        // afterwards lets the next capture check for one file again.
        activity.findViewById(R.id.buttonTakePhoto).performClick();
        assertEquals(activity.getString(R.string.title_save_image), ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(files[0])) {
            picture = BitmapFactory.decodeStream(in);
        }
        files[0].delete();
        // The saved picture is square, 240 by 240, even though the frame is 320x240.
        assertEquals(240, picture.getWidth());
        assertEquals(240, picture.getHeight());
        // The middle pixels of the left and right halves, at x 60 and 180 on row 120.
        return new int[]{picture.getPixel(60, 120), picture.getPixel(180, 120)};
    }

    /**
     * Checks each channel within 11 levels, leaving room for the lossy JPEG and YUV to RGB
     * conversion.
     */
    private static void assertColor(int red, int green, int blue, int actual) {
        String message = Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(actual) - red) < 12);
        assertTrue(message, Math.abs(Color.green(actual) - green) < 12);
        assertTrue(message, Math.abs(Color.blue(actual) - blue) < 12);
    }

    private ViewGroup filterBar(CameraActivity activity) {
        return activity.findViewById(R.id.linearLayout_stickers);
    }

    private ImageView filterItem(CameraActivity activity, int index) {
        // Each entry in the bar is a group whose first child is the ImageView that takes the tap.
        return (ImageView) ((ViewGroup) filterBar(activity).getChildAt(index)).getChildAt(0);
    }

    @Test
    public void captureShowsTheMirrorAndTheFilterChosen() throws IOException {
        CameraActivity activity = start(Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        sendFrame(activity);
        // default mirror type 2 reflects the right half
        int[] pixels = capture(activity);
        // Both halves show the same colour, so the mirror copies one side over the other.
        assertColor(255, 129, 180, pixels[0]);
        assertColor(255, 129, 180, pixels[1]);

        // Switching to hMirror gives both halves another common colour, the darker one.
        activity.findViewById(R.id.hMirror).performClick();
        pixels = capture(activity);
        assertColor(161, 9, 60, pixels[0]);
        assertColor(161, 9, 60, pixels[1]);

        activity.findViewById(R.id.layoutMainOptionFilter).performClick();
        // Before any download the filter bar holds 10 entries.
        assertEquals(10, filterBar(activity).getChildCount());
        ImageView inkwell = filterItem(activity, 4);
        inkwell.performClick();
        // The tapped item shows the selected-state drawable.
        assertEquals(R.drawable.camera_filter_item_selected, shadowOf(inkwell.getDrawable()).getCreatedFromResId());
        pixels = capture(activity);
        // With this filter both sample points have equal red, green and blue, so the picture is
        // grey.
        assertColor(60, 60, 60, pixels[0]);
        assertColor(60, 60, 60, pixels[1]);
    }

    @Test
    public void downloadStoresTheAssetsAndTheBarShowsTheFullList() throws Exception {
        // Runs the download task inline so it finishes within the click and the looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CameraActivity activity = start(Camera.CameraInfo.CAMERA_FACING_BACK);
        // The stub server takes its port from the configured asset URL, so the app's request
        // reaches it.
        int port = Uri.parse(activity.getString(R.string.filter_asset_server_url)).getPort();
        HttpServer server = AssetServer.start(port, new File("stubs/assetserver/files"));
        try {
            activity.findViewById(R.id.imageViewDownload).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
        // The download stores three files under filter_assets, grows the bar from 10 to 18 entries
        // and hides the download button.
        assertEquals(3, new File(activity.getFilesDir(), "filter_assets").list().length);
        assertEquals(18, filterBar(activity).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewDownload).getVisibility());


        // once complete, the next visit needs no download
        CameraActivity next = start(Camera.CameraInfo.CAMERA_FACING_BACK);
        // A new activity finds the stored assets: the button stays hidden and the bar shows all 18
        // entries.
        assertEquals(View.GONE, next.findViewById(R.id.imageViewDownload).getVisibility());
        assertEquals(18, filterBar(next).getChildCount());
    }

    /**
     * With nothing listening on the asset port, the download fails.
     */
    @Test
    public void downloadWithoutServerShowsTheFailureMessage() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CameraActivity activity = start(Camera.CameraInfo.CAMERA_FACING_BACK);
        activity.findViewById(R.id.imageViewDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure shows the check-internet toast and leaves the button visible and the bar at
        // 10 entries.
        assertEquals(activity.getString(R.string.lable_check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewDownload).getVisibility());
        assertEquals(10, filterBar(activity).getChildCount());
        // File.list returns null when the path is not an existing directory, so no asset folder
        // was created.
        assertNull(new File(activity.getFilesDir(), "filter_assets").list());
    }

    @Test
    public void switchGoesToTheFrontCameraOnlyWhenThereIsOne() {
        // With only a back camera, the switch button is hidden.
        CameraActivity backOnly = start(Camera.CameraInfo.CAMERA_FACING_BACK);
        assertEquals(View.GONE, backOnly.findViewById(R.id.buttonSwitchCamera_CameraActivity).getVisibility());

        CameraActivity activity = start(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Keeps the first camera so that its release can be checked after the switch.
        Camera back = ReflectionHelpers.getField(activity, "camera");
        activity.findViewById(R.id.buttonSwitchCamera_CameraActivity).performClick();
        assertTrue(shadowOf(back).isReleased());
        // Id 1 is the front camera that start registered second; the new camera in the field must
        // be previewing.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera front = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(front).isPreviewing());
    }

    /**
     * Each option opens its panel in place of the main bar, and back closes an open panel before
     * it leaves the screen.
     */
    @Test
    public void panelsOpenAndCloseAndBackLeaves() {
        CameraActivity activity = start(Camera.CameraInfo.CAMERA_FACING_BACK);
        View main = activity.findViewById(R.id.layoutmain);
        View mirrors = activity.findViewById(R.id.layoutMirrors);
        View filters = activity.findViewById(R.id.layoutfilter);
        activity.findViewById(R.id.layoutMainOptionFilter).performClick();
        assertTrue(filters.isShown() && !main.isShown());
        activity.findViewById(R.id.buttonHideFilters).performClick();
        assertTrue(main.isShown() && !filters.isShown());

        activity.findViewById(R.id.layoutMainOptionMirror).performClick();
        assertTrue(mirrors.isShown() && !main.isShown());
        // The first back closes the mirror panel without finishing; only the second one finishes
        // the activity.
        activity.onBackPressed();
        assertTrue(main.isShown() && !mirrors.isShown() && !activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
