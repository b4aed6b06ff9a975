/*
 * Runs a live camera preview through a GPUImageView that applies a mirror type plus sticker and
 * filter overlays, and saves square captures under a pictures folder named after the app. The
 * camera is opened in onResume and released in onPause. openCamera and switchCamera share the
 * camera and cameraIndex fields, and the device is released before every reopen. Panel buttons and
 * the back key swap the main, mirror and filter layouts with slide animations. onCreate decides
 * from the sticker registry whether the download button is shown.
 */
package com.km.crazymirror;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.crazymirror.filter.data.StickerRegistry;
import com.km.crazymirror.filter.loader.StickerDownloader;
import com.km.crazymirror.filter.ui.OverlayLoader;
import com.km.crazymirror.filter.util.StickerControls;
import com.km.gpuimage.GPUImageView;
import com.km.photo.mirrormania.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Activity that shows the live camera preview through a GPUImageView with a mirror type, sticker
 * and filter overlays, and saves a square capture; it receives the save callback as the view's
 * OnPictureSavedListener.
 */
public class CameraActivity extends AppCompatActivity implements GPUImageView.OnPictureSavedListener {
    GPUImageView gpuImageView;
    ImageView downloadButton;
    RelativeLayout mainLayout;
    RelativeLayout mirrorsLayout;
    RelativeLayout filtersLayout;
    LinearLayout mirrorOptionsLayout;
    LinearLayout filterOptionsLayout;
    ImageView filtersIcon;
    ImageView mirrorsIcon;
    /**
     * Null whenever no device is held; releaseCamera checks it, so a second release does nothing.
     */
    private Camera camera;
    /**
     * Index passed to Camera.open. It starts at 0, and switchCamera advances it modulo the camera
     * count.
     */
    private int cameraIndex = 0;
    ImageView switchCameraButton;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private TextView filtersText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuImageView_CameraActivity);
        // Starts with mirror type 2, the same value onMirrorsOptionsClicked assigns for the
        // hMirrorInvert option.
        gpuImageView.setMirrorType(2);
        switchCameraButton = (ImageView) findViewById(R.id.buttonSwitchCamera_CameraActivity);
        // The switch button is offered only when some camera reports front facing;
        // findFrontCameraIndex returns -1 otherwise.
        if (findFrontCameraIndex() > -1) {
            switchCameraButton.setVisibility(View.VISIBLE);
        } else {
            switchCameraButton.setVisibility(View.GONE);
        }
        downloadButton = (ImageView) findViewById(R.id.imageViewDownload);

        mainLayout = (RelativeLayout) findViewById(R.id.layoutmain);
        mirrorsLayout = (RelativeLayout) findViewById(R.id.layoutMirrors);
        filtersLayout = (RelativeLayout) findViewById(R.id.layoutfilter);
        mirrorOptionsLayout = (LinearLayout) findViewById(R.id.layoutMainOptionMirror);
        filterOptionsLayout = (LinearLayout) findViewById(R.id.layoutMainOptionFilter);
        filtersIcon = (ImageView) findViewById(R.id.imgFilters);
        filtersText = (TextView) findViewById(R.id.txtFilters);

        // Both the filter icon and its label are hidden on devices that isDeviceSupported rejects.
        if (!isDeviceSupported()) {
            filtersText.setVisibility(View.GONE);
            filtersIcon.setVisibility(View.GONE);
        } else {
            filtersText.setVisibility(View.VISIBLE);
            filtersIcon.setVisibility(View.VISIBLE);
        }

        mirrorsIcon = (ImageView) findViewById(R.id.imgMirrors);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up_anim);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_anim);
        LinearLayout fxBar = ((LinearLayout) findViewById(R.id.linearLayout_stickers));
        fxBar.setVisibility(View.VISIBLE);
        //load stickers
        OverlayLoader.showFilterBar(this, new CameraGpuFilterListener(this), (LinearLayout) findViewById(R.id.linearLayout_stickers));
        //load filters
        OverlayLoader.preloadFilters(this, new CameraGpuFilterCallback(this), (LinearLayout) findViewById(R.id.linearLayout_baseFilter));
        // The sticker list must be loaded before the count comparison below, which reads
        // StickerRegistry.files.
        StickerRegistry.files = new StickerDownloader().loadStickerList(getApplicationContext());
        //decide to show download button or not
        int stickerCount = StickerControls.getStickerCount(this);
        // Shows the download button when the sticker list could not be loaded or its length
        // differs from the count StickerControls reports; only an exact match hides it.
        if (StickerRegistry.files == null || StickerRegistry.files.length != stickerCount) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
        if (AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }
    }

    /**
     * True only when the release string does not begin with 2.3 and the API level is above 9
     * (GINGERBREAD). API 9 fails the second test, and a release such as 2.3.3 fails the first even
     * at API 10.
     */
    public boolean isDeviceSupported() {
        if(!Build.VERSION.RELEASE.startsWith("2.3")  && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    private void openCamera() {
        // Square ratio for the preview, matching the square size onTakePhotoClick saves.
        gpuImageView.setRatio(1f);
        // The device must not already be held when this runs. onPause and switchCamera both call
        // releaseCamera before any reopen.
        camera = Camera.open(cameraIndex);
        Camera.Parameters params = camera.getParameters();
        // The preview size is chosen from the display's pixel dimensions; chooseOptimalPreviewSize
        // holds the matching rules.
        Camera.Size optimalSize = chooseOptimalPreviewSize(camera.getParameters().getSupportedPreviewSizes(),
                getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        params.setPreviewSize(optimalSize.width, optimalSize.height);

        // Continuous picture focus is requested only when the camera lists it, because
        // setParameters rejects an unsupported mode.
        if (params.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // NV21 is the preview format Android supports on every camera.
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        // The opened camera is passed to setUpCamera together with the rotation from
        // getCameraRotation and a horizontal flip that is set only for front-facing cameras.
        int rotation = getCameraRotation(info);
        boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        gpuImageView.getGPUImage().setUpCamera(camera, rotation, flipHorizontal, false);
    }

    /**
     * Picks a preview size whose height/width ratio is within 0.1 of the target ratio and whose
     * height is nearest the target height; if none fits the ratio, falls back to the nearest
     * height alone. Preview sizes are landscape, so a portrait display is taken with its sides
     * swapped: 1080x1920 gives the target ratio 0.56, which a 1920x1080 size fits. Returns null
     * when sizes is null.
     */
    private Camera.Size chooseOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        // Swaps the sides so that width is the long one, which lets the ratio compare against
        // landscape preview sizes.
        if (height > width) {
            int longSide = height;
            height = width;
            width = longSide;
        }
        double targetRatio = (double) height / width;
        double ASPECT_TOLERANCE = 0.1;
        Camera.Size optimalSize = null;
        if (sizes == null)
            return null;
        double minDiff = Double.MAX_VALUE;
        double minHeightDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.height / size.width - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // Strict less-than keeps the earlier size when two sizes tie on height distance.
            if (Math.abs(size.height - height) < minHeightDiff) {
                optimalSize = size;
                minHeightDiff = Math.abs(size.height - height);
            }
        }
        // The fallback ignores aspect ratio entirely. With a non-empty list it therefore always
        // returns some size; an empty list returns null.
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    @Override
    protected void onPause() {
        // The device is freed before super.onPause; onResume reopens the same cameraIndex.
        releaseCamera();
        super.onPause();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped and its callback cleared before release. The field is then
            // nulled so later calls skip this block.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Create file name for the image
     */
    private String createFileName() {
        // Second-precision stamp, 14 digits plus .jpg, so two saves within the same second get the
        // same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        return timeStamp + ".jpg";
    }

    public void onTakePhotoClick(View view) {
        // Takes the first supported picture size and squares it to its shorter side, so 4000x3000
        // becomes 3000x3000.
        Camera.Size size = camera.getParameters().getSupportedPictureSizes().get(0);
        if (size.width > size.height) {
            size.width = size.height;
        } else {
            size.height = size.width;
        }
        // Saves under a folder named after the app string with a timestamped file name; this
        // activity then receives onPictureSaved.
        gpuImageView.saveToPictures(getString(R.string.app_name), createFileName(),
                size.width, size.height, this);
    }

    public void onSwitchClick(View view) {
        switchCamera();
    }

    public void switchCamera() {
        releaseCamera();
        // Cycles through every camera the device reports, not just front and back. With three
        // cameras the index goes 0, 1, 2, 0.
        cameraIndex = (cameraIndex + 1) % Camera.getNumberOfCameras();
        openCamera();
    }

    /**
     * Combines the sensor orientation with the display rotation: front cameras add the display
     * degrees and back cameras subtract them. A back camera at 90 with ROTATION_90 gives (90 - 90
     * + 360) % 360 = 0. A front camera at 270 with ROTATION_90 gives (270 + 90) % 360 = 0.
     */
    public int getCameraRotation(Camera.CameraInfo info) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                (info.orientation + degrees) % 360 :
                (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPictureSaved(Uri uri) {
        Toast.makeText(this, getResources().getString(R.string.title_save_image),
                Toast.LENGTH_SHORT).show();
    }

    public void downloadImageFromServer(View view) {
        startImageDownload();
    }

    private void startImageDownload() {
        StickerDownloader downloader = new StickerDownloader();
        // The same downloader instance is handed to the StickerLoadCallback.
        downloader.download(this, new StickerLoadCallback(this, downloader), true);
    }

    /**
     * Acts only while the mirror panel is on screen. The filter panel is hidden without animation
     * in the same step, and the main bar slides back.
     */
    public void onHideMirrorClick(View view) {
        if (mirrorsLayout.isShown()) {
            mirrorsLayout.startAnimation(slideDownAnimation);
            mirrorsLayout.setVisibility(View.GONE);
            filtersLayout.setVisibility(View.GONE);
            mainLayout.startAnimation(slideUpAnimation);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onHideFilterClick(View view) {
        // Acts only while the filter panel is on screen; both panels slide down and the main bar
        // slides back.
        if (filtersLayout.isShown()) {
            mirrorsLayout.startAnimation(slideDownAnimation);
            mirrorsLayout.setVisibility(View.GONE);
            filtersLayout.startAnimation(slideDownAnimation);
            filtersLayout.setVisibility(View.GONE);
            mainLayout.startAnimation(slideUpAnimation);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the icon states to mark mirrors as active, then shows only the mirror panel.
     */
    public void onOpenMirrorOptionsClick(View view) {
        filtersIcon.setBackgroundResource(R.drawable.btn_colorfilters_disabled);
        mirrorsIcon.setBackgroundResource(R.drawable.btn_selfiemirrors_enabled);
        mirrorsLayout.startAnimation(slideUpAnimation);
        mirrorsLayout.setVisibility(View.VISIBLE);
        filtersLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Swaps the icon states to mark filters as active, then shows only the filter panel.
     */
    public void onOpenFiltersOptionsClick(View view) {
        filtersIcon.setBackgroundResource(R.drawable.btn_colorfilters_enabled);
        mirrorsIcon.setBackgroundResource(R.drawable.btn_selfiemirrors_disabled);
        mirrorsLayout.setVisibility(View.GONE);
        filtersLayout.startAnimation(slideUpAnimation);
        filtersLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Maps each mirror option view to a numeric type for the GPUImageView; any other view id sets
     * -1.
     */
    public void onMirrorsOptionsClicked(View view) {
        switch (view.getId()) {
            case R.id.vMirror:
                gpuImageView.setMirrorType(3);
                break;
            case R.id.vMirrorInvert:
                gpuImageView.setMirrorType(4);
                break;
            case R.id.hMirror:
                gpuImageView.setMirrorType(1);
                break;
            case R.id.hMirrorInvert:
                gpuImageView.setMirrorType(2);
                break;
            case R.id.vMirror_4d:
                gpuImageView.setMirrorType(5);
                break;
            case R.id.hMirror_4d:
                gpuImageView.setMirrorType(7);
                break;
            case R.id.vMirror_4d_Invert:
                gpuImageView.setMirrorType(6);
                break;
            case R.id.hMirror_4d_Invert:
                gpuImageView.setMirrorType(8);
                break;
            default:
                gpuImageView.setMirrorType(-1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first, checking filters before mirrors. The activity is left
        // only when no panel is open, after trying an interstitial. The main-bar branch also
        // slides that bar away before leaving.
        if (filtersLayout.isShown()) {
            filtersLayout.startAnimation(slideDownAnimation);
            filtersLayout.setVisibility(View.GONE);
            mainLayout.startAnimation(slideUpAnimation);
            mainLayout.setVisibility(View.VISIBLE);
        } else if (mirrorsLayout.isShown()) {
            mirrorsLayout.startAnimation(slideDownAnimation);
            mirrorsLayout.setVisibility(View.GONE);
            mainLayout.startAnimation(slideUpAnimation);
            mainLayout.setVisibility(View.VISIBLE);
        } else if (mainLayout.isShown()) {
            mainLayout.startAnimation(slideDownAnimation);
            mainLayout.setVisibility(View.GONE);
            if (AdManager.isReady(getApplication())) {
                AdManager.showInterstitial();
            }
            super.onBackPressed();
        } else {
            if (AdManager.isReady(getApplication())) {
                AdManager.showInterstitial();
            }
            super.onBackPressed();
        }
    }

    /**
     * Handler bound to the looper it is given. Message code 0 shows the check-internet toast, and
     * other codes are ignored.
     */
    final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.lable_check_internet), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when none exists.
     */
    int findFrontCameraIndex() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }
}
