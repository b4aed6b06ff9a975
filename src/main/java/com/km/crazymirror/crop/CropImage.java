/*
 * Lets the user crop a photo or a bundled drawable to a square, circle, triangle, star or heart,
 * then hands the result on. onCreate reads the shape flags and the image source from the intent
 * extras. It loads the bitmap using the screen size and shows it, and showLoading then runs
 * CropImageRunnable under a progress dialog. initCropWindow builds a centred crop frame and adds
 * it to the view. When Done is tapped, onSaveClicked copies the framed region, clears the pixels
 * outside the chosen shape, and either returns the bitmap as result data or stores it in
 * PhotoMirrorEffectScreen.sourceBitmap and opens that screen.
 */
package com.km.crazymirror.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.crazymirror.photomirror.PhotoMirrorEffectScreen;
import com.km.crazymirror.utils.BitmapUtils;
import com.km.photo.mirrormania.R;

public class CropImage extends MonitoredActivity {

    /**
     * Crop aspect ratio. Both values are set to 1 whenever extras exist, so the frame is square; a
     * zero in either one turns off the ratio lock passed to CropWindow.
     */
    private int aspectX;
    private int aspectY;
    private String imagePath;
    private int resId;
    private boolean isCircle = false;
    private ContentResolver contentResolver;
    CropImageView cropImageView;
    Bitmap bitmap;
    /**
     * Set once saving starts and never cleared, so repeated Done taps do nothing.
     */
    boolean isSaving;
    private boolean isTriangle;
    private boolean isStar = false;
    private boolean isHeart;
    /**
     * Shape code returned to callers: 0 none, 1 square, 2 circle, 3 triangle, 4 star, 5 heart.
     * When several shape keys are present, the last one checked wins here, while every matching
     * boolean flag stays set.
     */
    private int shape = 0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        contentResolver = getContentResolver();
        setContentView(R.layout.activity_cropper_new);
        // Must run before the load below, which passes screenWidth and screenHeight to
        // BitmapUtils.loadSampled.
        readScreenSize(getResources());
        cropImageView = (CropImageView) findViewById(R.id.image);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            cropImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Only warns with a toast; a full or missing card does not stop the crop.
        checkStorage(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {

            // Each shape key counts as present if it holds any string, whatever its value.
            if (extras.getString("squareCrop") != null) {
                shape = 1;
            }

            if (extras.getString("circleCrop") != null) {
                isCircle = true;
                shape = 2;
            }

            if (extras.getString("triangleCrop") != null) {
                isTriangle = true;
                shape = 3;
            }

            if (extras.getString("starCrop") != null) {
                shape = 4;
                isStar = true;
            }

            if (extras.getString("heartCrop") != null) {
                shape = 5;
                isHeart = true;
            }

            aspectX = 1;
            aspectY = 1;
            imagePath = extras.getString("image-path");
            resId=extras.getInt("res");

            // Without a file path, the drawable id under "res" is used; getInt returns 0 when that
            // key is absent.
            if (imagePath==null) {
                bitmap=loadResource(resId);
            } else {
                bitmap = BitmapUtils.loadSampled(this, screenWidth, screenHeight, true, null, imagePath);
            }
        }
        // Covers both a missing extras bundle and a failed load; the activity closes without
        // setting a result.
        if (bitmap == null) {
            finish();
            return;
        }

        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        showLoading();

        // An interstitial is shown on entry if one is ready, and again on back press.
        if(AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }

    }

    @Override
    public void onBackPressed() {
        if(AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }
        super.onBackPressed();
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     */
    final Handler handler = new Handler();

    private void showLoading() {
        if (isFinishing()) {
            return;
        }
        cropImageView.setBitmap(bitmap, true);
        LoadingHelper.runWithProgress(this, null, getString(R.string.please_wait), new CropImageRunnable(this), handler);
    }

    public void onClickDone(View view) {
        onSaveClicked();
    }

    /**
     * Builds the starting crop frame: four fifths of the shorter image side, narrowed to the
     * aspect ratio and centred. Example: a 1000x800 bitmap gives cropSize 640, a 1:1 ratio leaves
     * 640x640, and the frame is (180, 80, 820, 720).
     */
    final void initCropWindow() {

        // A local window, separate from the cropWindow field that onSaveClicked reads.
        CropWindow cropWindow = new CropWindow(cropImageView);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        int cropSize = Math.min(width, height) * 4 / 5;
        int cropWidth = cropSize;
        int cropHeight = cropSize;
        // Shrinks the side of the larger ratio term; for example, a 16:9 ratio on 640 gives height
        // 640*9/16 = 360.
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                cropHeight = cropHeight * aspectY / aspectX;
            } else {
                cropWidth = cropWidth * aspectX / aspectY;
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        // Frame coordinates are bitmap pixels inside imageRect; the last argument is true only
        // when both aspect values are non-zero.
        cropWindow.setup(cropImageView.getImageMatrix(), imageRect, cropRect, shape, aspectX != 0
                && aspectY != 0);

        cropImageView.addCropWindow(cropWindow);
    }

    /**
     * The cast requires the resource to be a bitmap drawable.
     */
    private Bitmap loadResource(int resId) {
        BitmapDrawable drawable= (BitmapDrawable) getResources().getDrawable(resId);
        return drawable.getBitmap();
    }

    private int screenHeight;
    private int screenWidth;

    /**
     * Same orientation rule as ImageSticker: screenWidth is the horizontal extent in the current
     * orientation.
     */
    private void readScreenSize(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();

        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);

        } else {
            screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
    }

    public static void checkStorage(Activity act) {
        showStorageStatus(act, getFreeStorageMb());
    }

    /**
     * free is in the units getFreeStorageMb returns. -1 picks a card-state message, anything below
     * 1 (including -2) reports too little space, and 1 or more shows nothing.
     */
    public static void showStorageStatus(Activity act, int free) {
        String msg = null;
        if (free == -1) {
            if (Environment.MEDIA_CHECKING.equals(Environment.getExternalStorageState())) {
                msg = act.getString(R.string.preparing_card);
            } else {
                msg = act.getString(R.string.no_storage_card);
            }
        } else if (free < 1) {
            msg = act.getString(R.string.not_enough_space);
        }

        if (msg != null) {
            Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Multiplies available blocks by block size in float, so the product cannot overflow an int,
     * then divides by 400000; 2,000,000 free bytes give 5. Any failure returns -2, and the result
     * is never -1.
     */
    public static int getFreeStorageMb() {
        int free = 0;
        try {
            String sdcard = Environment.getExternalStorageDirectory().toString();
            StatFs sstat = new StatFs(sdcard);
            float availBlocks = sstat.getAvailableBlocks();
            float blockSize = sstat.getBlockSize();
            free = (int) (availBlocks * blockSize / 400000.0f);
        } catch (Exception e) {
            free = -2;
        }

        return free;
    }

    CropSaveTask cropTask;
    CropWindow cropWindow;

    /**
     * Renders the framed region at its own pixel size into a new bitmap, then masks it to the
     * selected shape by clearing every pixel outside a path.
     */
    private void onSaveClicked() {
        if (isSaving) {
            return;
        }
        // Nothing happens until the cropWindow field has been assigned.
        if (cropWindow == null) {
            return;
        }
        isSaving = true;
        int croppedRegionWidth;
        int croppedRegionHeight;
        // The crop rectangle serves as the source rectangle in drawBitmap, so it is in bitmap
        // pixels.
        Rect rect = cropWindow.getCropRect();
        croppedRegionWidth = rect.width();
        croppedRegionHeight = rect.height();
        Rect dstRect = new Rect(0, 0, croppedRegionWidth, croppedRegionHeight);

        // ARGB_8888 keeps an alpha channel, which the shape masks below need so the cleared areas
        // become transparent.
        Bitmap bCrop = Bitmap.createBitmap(croppedRegionWidth, croppedRegionHeight, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        Canvas canvas = new Canvas(bCrop);
        canvas.drawBitmap(bitmap, rect, new Rect(0, 0, croppedRegionWidth, croppedRegionHeight), p);
        // Each mask clips to the outside of its path with DIFFERENCE and then draws with CLEAR, so
        // only pixels inside the shape survive. The square case skips masking. The checks run in
        // the order circle, star, heart, triangle, and the first flag set wins.
        if (isCircle) {
            canvas = new Canvas(bCrop);
            Path path = new Path();
            // The radius is half the width and the centre uses half the height; with the square
            // frame the two match.
            float radius = croppedRegionWidth / 2.0f;
            path.addCircle(radius, croppedRegionHeight / 2.0f, radius, Path.Direction.CW);

            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else if (isStar) {
            Path path = new Path();
            // Star points derive from radius = the shorter side. For a 100x100 crop: k ≈ 32.49,
            // outerRadius ≈ 105.15, scale ≈ 40.16, x1 ≈ 12.41, y ≈ 38.20, giving points (50,0),
            // (82,100), (0,38), (100,38), (17,100) after int truncation.
            double radius = Math.min(croppedRegionWidth, croppedRegionHeight);
            double outerRadius = radius / Math.cos(Math.toRadians(18));
            double k = Math.tan(Math.toRadians(18)) * radius;

            double scale = outerRadius / (Math.cos(Math.toRadians(72)) + 2 + Math.cos(Math.toRadians(72)));

            double x1 = Math.cos(Math.toRadians(72)) * scale;
            double y = Math.sin(Math.toRadians(72)) * scale;
            int apexX = dstRect.left + croppedRegionWidth / 2;
            int apexY = dstRect.top;
            // Traced as one continuous line through the points in turn, so the edges cross; the
            // path's default winding fill also includes the inner pentagon.
            path.moveTo(apexX, apexY);

            path.lineTo((int) (apexX + k), (int) (apexY + radius));

            path.lineTo((int) (apexX - x1 - y), (int) (apexY + y));

            path.lineTo((int) (apexX + x1 + y), (int) (apexY + y));

            path.lineTo((int) (apexX - k), (int) (apexY + radius));

            path.lineTo(apexX, apexY);

            path.close();
            canvas = new Canvas(bCrop);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        else if (isHeart) {
            Path path = new Path();
            // The heart outline is designed on a 130x120 grid and stretched to the crop. A 260x240
            // crop gives xScale 2 and yScale 2, so the notch at (65,20) lands at (130,40).
            float xScale = croppedRegionWidth * 1.0f / 130 * 1;
            float yScale = croppedRegionHeight * 1.0f / 120 * 1;
            // Starts at the notch between the lobes and runs six cubic curves: over the left lobe,
            // down the left side to the bottom point (65,120), up the right side, and over the
            // right lobe back to the notch.
            path.moveTo(dstRect.left + 65 * xScale, dstRect.top + 20 * yScale);
            path.cubicTo(
                    dstRect.left + 65 * xScale,
                    dstRect.top + 17 * yScale,
                    dstRect.left + 60 * xScale,
                    dstRect.top + 5 * yScale,
                    dstRect.left + 45 * xScale,
                    dstRect.top + 5 * yScale);
            path.cubicTo(
                    dstRect.left + 0 * xScale,
                    dstRect.top + 5 * yScale,
                    dstRect.left + 0 * xScale,
                    dstRect.top + 42.5f * yScale,
                    dstRect.left + 0 * xScale,
                    dstRect.top + 42.5f * yScale);
            path.cubicTo(
                    dstRect.left + 0 * xScale,
                    dstRect.top + 80 * yScale,
                    dstRect.left + 20 * xScale,
                    dstRect.top + 102 * yScale,
                    dstRect.left + 65 * xScale,
                    dstRect.top + 120 * yScale);
            path.cubicTo(
                    dstRect.left + 110 * xScale,
                    dstRect.top + 102 * yScale,
                    dstRect.left + 130 * xScale,
                    dstRect.top + 80 * yScale,
                    dstRect.left + 130 * xScale,
                    dstRect.top + 42.5f * yScale);
            path.cubicTo(
                    dstRect.left + 130 * xScale,
                    dstRect.top + 42.5f * yScale,
                    dstRect.left + 130 * xScale,
                    dstRect.top + 5 * yScale,
                    dstRect.left + 90 * xScale,
                    dstRect.top + 5 * yScale);
            path.cubicTo(
                    dstRect.left + 75 * xScale,
                    dstRect.top + 5 * yScale,
                    dstRect.left + 65 * xScale,
                    dstRect.top + 17 * yScale,
                    dstRect.left + 65 * xScale,
                    dstRect.top + 20 * yScale);
            path.close();
            canvas = new Canvas(bCrop);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else if (isTriangle) {
            Path path = new Path();
            // Apex at the top centre, base at depth min(width, height) spanning the full width.
            // For a 200x150 crop the corners are (100,0), (200,150) and (0,150).
            double radius = Math.min(croppedRegionWidth, croppedRegionHeight);
            double k = radius;
            int apexX = dstRect.left + croppedRegionWidth / 2;
            int apexY = dstRect.top;
            path.moveTo(apexX, apexY);
            path.lineTo(apexX + croppedRegionWidth / 2, (int) (apexY + k));
            path.lineTo(apexX - croppedRegionWidth / 2, (int) (apexY + k));
            path.lineTo(apexX, apexY);
            path.close();
            canvas = new Canvas(bCrop);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // With extras, a caller that sent a "data" parcelable or return-data true gets the bitmap
        // and shape code back as the result. Otherwise the crop goes to the mirror screen, just as
        // it does without extras.
        if (extras != null) {
            if (extras.getParcelable("data") != null || extras.getBoolean("return-data")) {
                Bundle bn=new Bundle();
                bn.putInt("shape",shape);
                bn.putParcelable("data",bCrop);
                setResult(RESULT_OK,
                        new Intent().setAction("inline-data")
                                .putExtras(bn));
                finish();
                return;
            }

            // The mutable copy must be taken before recycle frees bCrop's pixels; the copy is what
            // PhotoMirrorEffectScreen reads from its static field.
            Bitmap b = bCrop.copy(Bitmap.Config.ARGB_8888, true);
            bCrop.recycle();
            PhotoMirrorEffectScreen.sourceBitmap = b;
            startActivity(new Intent(CropImage.this, PhotoMirrorEffectScreen.class));
            finish();
            return;
        }
        Bitmap b = bCrop.copy(Bitmap.Config.ARGB_8888, true);
        bCrop.recycle();
        PhotoMirrorEffectScreen.sourceBitmap = b;
        startActivity(new Intent(CropImage.this, PhotoMirrorEffectScreen.class));
        finish();

    }

}
