/*
 * Lets the user select a region of a photo, converts it into a cut-out bitmap and saves it, and
 * also places other images on the same view as stickers. onCreate reads the intent extras and
 * starts loading the image. onCutFinished maps the selected touch points to bitmap pixels and, in
 * free-form mode, starts EdgeDetectTask; that task's resultBitmap feeds saveOutputs, whose
 * background tasks write three PNG files and then call finishWithResult. onActivityResult sends
 * results from the picker, the editor, the sticker screen and the text screen into CollageLoadTask
 * or into direct sticker adds. The path fields, resultBitmap, loadingDialog and savedCount are
 * shared across these asynchronous steps.
 */
package com.km.crazymirror;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.crazymirror.sticker.CanvasController.ActionEvent;
import com.km.crazymirror.sticker.ImageSticker;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.crazymirror.utils.IoUtils;
import com.km.crazymirror.utils.LoadingDialog;
import com.km.crazymirror.utils.ProgressListener;
import com.km.crazymirror.utils.TimedLabel;
import com.km.crazymirror.utils.loader.ImageLoader;
import com.km.edgedetection.EdgeProcessor;
import com.km.photo.mirrormania.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CutActivity extends AppCompatActivity implements View.OnClickListener, CutView.CutCallback,
        ProgressListener {

    CutView cutView;

    public ImageLoader imageLoader;

    /**
     * Filled once in initViews; scalePoints uses it to convert view coordinates into bitmap
     * pixels.
     */
    Point screenSize;
    /**
     * Input for CollageLoadTask; onActivityResult replaces it before each task run, and the task
     * reads it on a background thread.
     */
    ArrayList<String> imagePaths;
    public ProgressDialog progressDialog;
    private View textureMenu;
    private ImageButton saveButton;
    boolean flag = false;
    boolean singleSelect = true;
    /**
     * Read from the "iscut" extra; it is passed to the view's setMode and chooses the cut or paste
     * hint text.
     */
    private boolean isCut;
    private String imageUrl;
    /**
     * Set by decodeBitmap from the EXIF orientation: one of 0, 90, 180 or 270.
     */
    private int rotation;
    /**
     * Set together by saveOutputs and read later by finishWithResult, so all three paths describe
     * the same save.
     */
    private String cutPath, editPath, viewPath;
    /**
     * Created by EdgeDetectTask.onPreExecute. It is dismissed and nulled by finishWithResult or
     * CropSaveTask, and only dismissed when edge detection fails.
     */
    private LoadingDialog loadingDialog;
    private boolean isCollage;
    private RelativeLayout stickerInfoLayout;
    private TextView stickerInfoText;
    /**
     * Request codes for the text-image and sticker screens, matched in onActivityResult next to
     * the literal codes 20, 30 and 100.
     */
    private final int requestTextImage = 1100;
    private final int requestSticker = 1001;
    private String licence;
    private String saveDir;

    /**
     * Static, so it is shared by every instance. It is false only while a save without "result
     * return" is in progress, and SaveBitmapTask sets it back to true.
     */
    public static boolean saveReady = true;
    /**
     * Counts finished SaveCountTask writes. In the "result return" flow the third completion
     * finishes the activity.
     */
    int savedCount = 0;

    /**
     * Static shape selector read by buildShapePath. It is separate from the view's own cut mode,
     * which onCutFinished checks.
     */
    public static CutMode cutMode = CutMode.FREE_FORM;

    /**
     * Output of EdgeDetectTask. saveOutputs writes it, and it can also be trimmed before writing.
     */
    Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_cut);

        initViews();

        Intent intent = getIntent();

        // Any exception while reading extras or setting up the view shows an error toast and
        // closes the activity before the info text or stickers are set up.
        if (intent != null) {
            try {
                imageUrl = intent.getStringExtra("url");

                isCut = intent.getBooleanExtra("iscut", false);
                isCollage = intent.getBooleanExtra("iscollage", false);
                licence = intent.getStringExtra("licence");
                String s = licence;
                // In collage mode no base image is loaded here; images arrive later through
                // onActivityResult.
                if (!isCollage) {
                    cutView.setMode(isCut);


                    loadImage(imageUrl);
                }
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.unable_to_load), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }


        updateInfoText();

        loadStickers();

        // The same readiness check and interstitial run when the user leaves through the back key.
        if (AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }

    }

    @Override
    public void onBackPressed() {
        if (AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }


        super.onBackPressed();
    }

    /**
     * Must run before anything else in onCreate, because the extras handling uses cutView and
     * updateInfoText uses the hint views.
     */
    private void initViews() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = getScreenSize(display);

        imageLoader = new ImageLoader(this, 150, 150);

        cutView = (CutView) findViewById(R.id.sticker);
        // The view starts in free-form mode, so onCutFinished takes the edge-detection branch
        // unless the view's mode is changed.
        cutView.setCutMode(CutMode.FREE_FORM);
        textureMenu = findViewById(R.id.textureMenuLayout);
        cutView.setOnActionListener(this);
        saveButton = (ImageButton) findViewById(R.id.imageButtonIcSave);
        stickerInfoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutActivityStickerInfo);
        stickerInfoText = (TextView) findViewById(R.id.textViewActivityStickerInfoSticker);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonIcSave:
                // Hands the current selection to the view. The result comes back through this
                // class's CutCallback methods.
                cutView.finishSelection();
                break;


            case R.id.imageButtonIcDone:
                finish();
                break;


            case R.id.imageButtonActivityStickerCloseNotification:
                stickerInfoLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }


    private void loadImage(String url) {

        new LoadBitmapTask(this).execute(url);
    }

    private void updateInfoText() {

        if (isCut) {
            stickerInfoText.setText(getString(R.string.label_screen_1_cut_message));
        } else {
            stickerInfoText.setText(getString(R.string.label_screen_1_paste_message));
            saveButton.setVisibility(View.VISIBLE);
            // In paste mode every call flips flag; cut mode leaves it unchanged.
            if (flag) {
                flag = false;
            } else {
                flag = true;
            }

        }

    }

    /**
     * Runs asynchronously through ListImageFilesTask; buildPasteItems takes TimedLabel entries for
     * this list.
     */
    private void loadStickers() {
        new ListImageFilesTask(this).execute();
    }

    /**
     * Decodes image and scales it to reduce memory consumption
     */
    final Bitmap decodeBitmap(String url) throws FileNotFoundException {

        // The target is the shorter display side, and each halving step is checked against it.
        // Example: a 4000x3000 photo on a 1080x1920 display gives target 1080. The first pass
        // halves to 2000 and 1500, both at least 1080, so scale becomes 2. The next pass halves
        // the width to 1000, which is below 1080, so the loop stops and the photo decodes at
        // 2000x1500.
        Display displays = getWindowManager().getDefaultDisplay();
        int targetW = displays.getWidth();
        int targetH = displays.getHeight();
        File f = new File(url);
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(f);
        try {
            BitmapFactory.decodeStream(in, null, o);
        } finally {
            IoUtils.close(in);
        }
        // Reset before each decode so a failed or missing EXIF read leaves the image unrotated
        // instead of keeping the previous image's angle.
        rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(url);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            // unreadable EXIF data: keep the image unrotated
        }

        if (targetW < targetH) {
            targetH = targetW;
        }

        int scale = 1;
        int photoW = o.outWidth;
        int photoH = o.outHeight;
        // Width and height are halved in turn, and the loop stops as soon as either drops below
        // the target. So inSampleSize stays a power of two, and neither decoded side ends up below
        // the target unless the source is already smaller.
        while (true) {
            if ((photoW /= 2) < targetH) {
                break;
            }
            if ((photoH /= 2) < targetH) {
                break;
            }
            scale *= 2;
        }


        // The second decode reads pixels for real, so the stream is reopened after the bounds-only
        // pass.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = scale;
        Bitmap bitmap;
        in = new FileInputStream(f);
        try {
            bitmap = BitmapFactory.decodeStream(in, null, opt);
        } finally {
            IoUtils.close(in);
        }
        // Rotates into a new bitmap and recycles the sampled one, so only the upright copy stays
        // in memory.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }
        return bitmap;
    }

    @Deprecated
    @SuppressLint("NewApi")
    private static Point getScreenSize(Display display) {
        Point result = new Point();
        try {
            display.getSize(result);
        } catch (NoSuchMethodError e) {
            result.x = display.getWidth();
            result.y = display.getHeight();
        }
        return result;
    }

    @Override
    public void onCutFinished(RectF area, Path selection, List<Point> selectedPoints) {

        Path shapePath = new Path();

        // For fixed shapes the selection rectangle's two corners are appended to the point list,
        // so the same pixel mapping below converts them.
        if (cutView.getCutMode() != CutMode.FREE_FORM) {
            selectedPoints.add(new Point((int) (area.left), (int) (area.top)));
            selectedPoints.add(new Point((int) (area.right), (int) (area.bottom)));
        }

        // Changes the points in place, so every later step works in bitmap pixels, not screen
        // coordinates.
        scalePoints(selectedPoints);

        if (cutView.getCutMode() == CutMode.FREE_FORM) {
            // Smooths the trace. Each middle point acts as the control point of a quadratic
            // segment that ends halfway to the next point. Example with A, B, C, D: moveTo A, a
            // quad through A ending at the midpoint of A and B, a quad through B ending at the
            // midpoint of B and C, then a line to C. The edge task reads its mask from the view's
            // getEdgePath.
            for (int i = 0; i < selectedPoints.size(); i++) {
                if (i == 0) {
                    shapePath.moveTo(selectedPoints.get(i).x, selectedPoints.get(i).y);
                } else if (i == selectedPoints.size() - 1) {

                    shapePath.lineTo(selectedPoints.get(i - 1).x, selectedPoints.get(i - 1).y);
                } else {

                    shapePath.quadTo(selectedPoints.get(i - 1).x, selectedPoints.get(i - 1).y,
                            (selectedPoints.get(i).x + selectedPoints.get(i - 1).x) / 2,
                            (selectedPoints.get(i).y + selectedPoints.get(i - 1).y) / 2);
                }
            }

            new EdgeDetectTask().execute();
        } else {
            // Points 0 and 1 are the two corners added above, now in bitmap pixels, and they form
            // the box the shape is drawn in.
            shapePath = buildShapePath(new RectF(selectedPoints.get(0).x, selectedPoints.get(0).y, selectedPoints
                    .get(1).x, selectedPoints.get(1).y));
        }

    }

    /**
     * The visible image area is taken as the screen minus the image's left and top offsets counted
     * on both sides. Example: screen width 1080, imageRect.left 40 and bitmap width 2000 give a
     * 1000 px area and a factor of 2, so a touch at x 540 maps to (540 − 40) × 2 = 1000.
     */
    private void scalePoints(List<Point> selectedPoints) {

        for (Point ip : selectedPoints) {
            Bitmap bitmap = cutView.getBitmap();

            float screenW = screenSize.x;
            float screenH = screenSize.y;
            float bitmapheigt = bitmap.getHeight();
            float bitmapwidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();

            int vheight = (int) (screenH - 2.0f * cutView.imageRect.top);
            int vwidth = (int) (screenW - 2.0f * cutView.imageRect.left);

            float qx = (ip.x - cutView.imageRect.left) * ((float) bitmapWidth / vwidth * 1.0f);
            float qy = (ip.y - cutView.imageRect.top) * ((float) bitmapHeight / vheight * 1.0f);
            ip.x = (int) qx;
            ip.y = (int) qy;
        }

    }

    @SuppressWarnings("deprecation")
    private void addImageSticker(String imagePath) {

        // A file that cannot be decoded is skipped without notice.
        Bitmap uriImage = BitmapFactory.decodeFile(imagePath);

        if (uriImage != null) {
            ImageSticker imageItem = new ImageSticker(uriImage, getResources());
            cutView.addItem(imageItem);

            int[] xy = new int[2];
            // The offset centres the sticker in the view using the view's current size and the
            // bitmap's size.
            xy[0] = cutView.getWidth() / 2 - uriImage.getWidth() / 2;
            xy[1] = cutView.getHeight() / 2 - uriImage.getHeight() / 2;
            cutView.applyEffect(this, true, xy);

            cutView.invalidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Code 20 returns from a nested CutActivity, 30 from EditActivity and 100 from the
            // image picker. The sticker and text-image codes add stickers directly.
            switch (requestCode) {

                case 20:
                    try {

                        imagePaths = new ArrayList<String>();
                        String path = data.getStringExtra("path");

                        if (path != null) {
                            boolean openAdvanceEdit = data.getBooleanExtra("open advance edit", false);
                            // finishWithResult always sets "open advance edit" for a caller that
                            // asked for a result, so a cut started from case 100 goes on to
                            // EditActivity with code 30 before its image is placed.
                            if (openAdvanceEdit) {

                                Intent intent = new Intent(this, EditActivity.class);
                                intent.putExtra("editimagepath", path);
                                intent.putExtra("result return", true);
                                startActivityForResult(intent, 30);

                                break;
                            }
                            // Reruns the sticker listing; the new image is then added through
                            // CollageLoadTask as a one-element list.
                            reloadStickers(path);

                            imagePaths.add(path);
                            if (imagePaths != null) {
                                CollageLoadTask task = new CollageLoadTask();
                                task.execute();
                            }
                            break;
                        }
                        // Without a single path, a list under "image_list" is used. If both are
                        // missing nothing is loaded.
                        imagePaths = data.getStringArrayListExtra("image_list");

                        if (imagePaths != null) {
                            CollageLoadTask task = new CollageLoadTask();
                            task.execute();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 30:
                    try {

                        imagePaths = new ArrayList<String>();
                        String path = data.getStringExtra("path");

                        if (path != null) {
                            reloadStickers(path);

                            imagePaths.add(path);
                            if (imagePaths != null) {
                                CollageLoadTask task = new CollageLoadTask();
                                task.execute();
                            }
                            break;
                        }
                        imagePaths = data.getStringArrayListExtra("image_list");

                        if (imagePaths != null) {
                            CollageLoadTask task = new CollageLoadTask();
                            task.execute();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The picked path is either sent to a new CutActivity for cutting, which returns
                // through code 20, or placed directly as a sticker. singleSelect decides which.
                case 100:
                    try {
                        imagePaths = new ArrayList<String>();
                        if (resultCode == RESULT_OK) {
                            if (data != null) {
                                String selectedImagePath = data.getStringExtra("path");

                                if (singleSelect) {
                                    Intent intent = new Intent(this, CutActivity.class);
                                    intent.putExtra("result return", true);
                                    intent.putExtra("iscut", true);
                                    intent.putExtra("url", selectedImagePath);

                                    if (data.getStringExtra("licence") != null) {
                                        intent.putExtra("licence", data.getStringExtra("licence"));
                                    }

                                    startActivityForResult(intent, 20);
                                } else {
                                    imagePaths.add(selectedImagePath);
                                    if (imagePaths != null) {
                                        CollageLoadTask task = new CollageLoadTask();
                                        task.execute();
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case requestSticker:
                    try {

                        ArrayList<String> sPaths = data.getStringArrayListExtra("StickerpathList");

                        if (sPaths != null) {
                            for (int i = 0; i < sPaths.size(); i++) {
                                // Each image is loaded synchronously on the UI thread through
                                // Universal Image Loader and centred like the other stickers.
                                Bitmap uriImage = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(sPaths.get(i));
                                if (uriImage != null) {
                                    ImageSticker imageItem = new ImageSticker(uriImage, getResources());
                                    cutView.addItem(imageItem);

                                    int[] xy = new int[2];
                                    xy[0] = cutView.getWidth() / 2 - uriImage.getWidth() / 2;
                                    xy[1] = cutView.getHeight() / 2 - uriImage.getHeight() / 2;
                                    cutView.applyEffect(this, true, xy);
                                }

                            }
                            // The view is redrawn once after the whole list is added, not per
                            // sticker.
                            cutView.invalidate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case requestTextImage:
                    try {
                        if (resultCode == RESULT_OK) {
                            if (data != null) {

                                String imgPath = data.getStringExtra("textimgurl");

                                if (imgPath != null) {
                                    addImageSticker(imgPath);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            // Passes a cancelled result to this activity's own caller for any non-OK child result.
            try {
                setResult(RESULT_CANCELED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the thumbnail loader's cache when the activity goes away.
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        super.onDestroy();
    }

    /**
     * Cut shapes; buildShapePath has a branch for each one except FREE_FORM.
     */
    static enum CutMode {
        FREE_FORM, SQUARE, CIRCLE, HEART, STAR
    }

    /**
     * Returns an empty path for FREE_FORM, because none of the branches match it.
     */
    private Path buildShapePath(RectF cutArea) {
        Path shapePath = new Path();
        Rect rect = new Rect((int) (cutArea.left), (int) (cutArea.top), (int) (cutArea.right),
                (int) (cutArea.bottom));

        // The heart is drawn on a 130 by 120 grid scaled to the rectangle. Example: a 260x240
        // rectangle gives sx = sy = 2, so the start point, the notch at (65, 20) on the grid,
        // lands at left + 130, top + 40. The curves pass the left lobe, reach the bottom tip at
        // (65, 120), and come back over the right lobe.
        if (cutMode == CutMode.HEART) {// Heart
            int w = rect.width();
            int h = rect.height();

            float sx = 1.0f * w / 130 * 1.0f;
            float sy = 1.0f * h / 120 * 1.0f;

            shapePath.moveTo(rect.left + sx * 65, rect.top + sy * 20);
            shapePath.cubicTo(rect.left + sx * 65, rect.top + sy * 17, rect.left + sx * 60,
                    rect.top + sy * 5, rect.left + sx * 45, rect.top + sy * 5);

            shapePath.cubicTo(rect.left + sx * 0, rect.top + sy * 5, rect.left + sx * 0, rect.top + sy * 42.5f,
                    rect.left + sx * 0, rect.top + sy * 42.5f);

            shapePath.cubicTo(rect.left + sx * 0, rect.top + sy * 80, rect.left + sx * 20, rect.top
                    + sy * 102, rect.left + sx * 65, rect.top + sy * 120);

            shapePath.cubicTo(rect.left + sx * 110, rect.top + sy * 102, rect.left + sx * 130, rect.top
                    + sy * 80, rect.left + sx * 130, rect.top + sy * 42.5f);

            shapePath.cubicTo(rect.left + sx * 130, rect.top + sy * 42.5f, rect.left + sx * 130, rect.top
                    + sy * 5, rect.left + sx * 90, rect.top + sy * 5);

            shapePath.cubicTo(rect.left + sx * 75, rect.top + sy * 5, rect.left + sx * 65, rect.top
                    + sy * 17, rect.left + sx * 65, rect.top + sy * 20);
            shapePath.close();

        } else if (cutMode == CutMode.STAR) {

            int w = rect.width();
            int h = rect.height();

            // Star geometry uses 18 and 72 degree angles. With a 100x100 rectangle: radius 100,
            // side_c about 32.5, innerRadius about 105.1, steelYardRadius about 40.2, side_d about
            // 12.4 and side_e about 38.2. The lower points are therefore about ±32 from centre at
            // depth 100, and the arm tips about ±50 at depth 38.
            double radius = Math.min(w, h);
            double radian_a = Math.toRadians(18d);

            double innerRadius = radius / Math.cos(radian_a);

            double side_c = Math.tan(radian_a) * radius;

            double radian_b = Math.toRadians(72d);

            double steelYardRadius = innerRadius / (Math.cos(radian_b) + 2 + Math.cos(radian_b));

            double side_d = Math.cos(radian_b) * steelYardRadius;

            double side_e = Math.sin(radian_b) * steelYardRadius;

            int apexX = rect.left + w / 2;
            int apexY = rect.top;

            // Points are joined in pentagram order: apex, lower right, left arm, right arm, lower
            // left, apex. Each edge crosses the star, so no inner vertices are computed.
            shapePath.moveTo(apexX, apexY);
            shapePath.lineTo((int) (apexX + side_c), (int) (apexY + radius));
            shapePath.lineTo((int) (apexX - side_d - side_e), (int) (apexY + side_e));

            shapePath.lineTo((int) (side_d + apexX + side_e), (int) (apexY + side_e));
            shapePath.lineTo((int) (apexX - side_c), (int) (apexY + radius));

            shapePath.lineTo(apexX, apexY);
            shapePath.close();
        } else if (cutMode == CutMode.CIRCLE) {
            float w = rect.width();
            float h = rect.height();
            // The radius comes from the width only. A rectangle that is not square still gives a
            // circle as wide as the rectangle, centred on it.
            shapePath.addCircle(rect.left + w / 2, rect.top + h / 2, w / 2, Path.Direction.CW);
        } else if (cutMode == CutMode.SQUARE) {
            shapePath.addRect(new RectF(rect), Path.Direction.CW);
        }
        return shapePath;
    }

    @Override
    public void onProgress(int percentage) {
        cutView.setBackgroundTexture(percentage);
    }

    @Override
    public void onItemMoved(Object sticker, ActionEvent actionEvent) {
        if (sticker != null) {
            showConfirmDialog(sticker, actionEvent);
        }
    }

    private void showConfirmDialog(final Object stickerObject, final ActionEvent actionEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View confirmView = inflater.inflate(R.layout.c_layout_dialog, null, false);
        builder.setView(confirmView);
        Button yesButton = (Button) confirmView.findViewById(R.id.buttonDialogYes);
        Button noButton = (Button) confirmView.findViewById(R.id.buttonDialogNo);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Listeners are attached after show. The yes handler gets the sticker and the dialog, and
        // the no handler gets only the dialog.
        yesButton.setOnClickListener(new ConfirmClickListener(this, stickerObject, dialog));
        noButton.setOnClickListener(new DismissClickListener(this, dialog));

    }

    /**
     * Each inflated item gets its list index as view id and its label as tag, and the label
     * doubles as the image source for the thumbnail.
     */
    void buildPasteItems(final ArrayList<TimedLabel> stickerObjects) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int sc = 0; sc < stickerObjects.size(); sc++) {
            RelativeLayout stickerItem = (RelativeLayout) inflater.inflate(R.layout.c_layout_paste_item, null);
            stickerItem.setId(sc);
            stickerItem.setTag(stickerObjects.get(sc).getLabel());
            stickerItem.setOnClickListener(new StickerClickListener(this));
            ImageView img = (ImageView) stickerItem.findViewById(R.id.imageViewCategoryIcon);
            imageLoader.displayImage(stickerObjects.get(sc).getLabel(), img);

        }

    }

    private void reloadStickers(String imPath) {
        loadStickers();
    }

    /**
     * Decodes each path in imagePaths in the background and places it centred as a sticker. Any
     * failure ends the activity with a toast.
     */
    class CollageLoadTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // A dialog is created and shown only when the field is still null.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(CutActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle(getString(R.string.please_wait));
                progressDialog.show();
            }

        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = 1;

            if (imagePaths != null) {

                try {
                    Resources res = getResources();
                    for (int i = 0; i < imagePaths.size(); i++) {

                        Bitmap uriImage = null;

                        if (i < imagePaths.size()) {
                            uriImage = decodeBitmap(imagePaths.get(i));
                        }

                        ImageSticker imageItem = new ImageSticker(uriImage, res);
                        cutView.addItem(imageItem);
                        int[] xy = new int[2];
                        // A path that decodes to null throws here. That exception, like a missing
                        // file, is caught below and sets result to 0.
                        xy[0] = cutView.getWidth() / 2 - uriImage.getWidth() / 2;
                        xy[1] = cutView.getHeight() / 2 - uriImage.getHeight() / 2;

                        cutView.applyEffect(CutActivity.this, true, xy);

                    }
                } catch (Exception e) {
                    Log.v("ERROR", e.toString());
                    result = 0;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // 0 means some image failed, and the activity closes. Stickers added before the
            // failure stay on the view only until the activity finishes.
            if (result == 0) {
                Toast.makeText(CutActivity.this, R.string.unable_to_create_collage, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // redraw view
                cutView.invalidate();
            }
        }
    }

    /**
     * Every file name shares one timestamp. The cut and view-size images go to the advanced cut
     * folder, and the trimmed image goes to the cut folder.
     */
    private void saveOutputs() {

        String dir = CutPasteConfig.ADVANCE_CUT_DIR;
        File dirF = new File(dir);
        dirF.mkdirs();
        String filename = "" + System.currentTimeMillis();

        cutPath = dir + File.separator + filename + CutPasteConfig.CROPPED_SUFFIX + ".png";
        viewPath = dir + File.separator + filename + CutPasteConfig.ORIGINAL_SUFFIX + ".png";

        String cutdirstr = CutPasteConfig.CUT_DIR;
        File cutDir = new File(cutdirstr);
        cutDir.mkdirs();
        editPath = cutdirstr + File.separator + filename + CutPasteConfig.TRIMMED_SUFFIX + ".png";

        // Adds a .nomedia marker to the advanced cut folder, so the Android media scanner leaves
        // those files out of the gallery.
        ensureNoMediaFile();
        // The view-size image is cut to the full cut's clipping rect, so the two line up.
        Rect clip = cutView.getClippingRect();
        Bitmap original = Bitmap.createBitmap(cutView.getViewSizeImage(), clip.left, clip.top, clip.width(), clip.height());

        // When the caller asked for a result, all three writes count toward savedCount, and the
        // third completion finishes the activity. Otherwise, the three tasks run one after another
        // and the last one, the view-size image, finishes the activity, so all files exist by
        // then. saveReady stays false until the view-size image has been written.
        if (getIntent().getBooleanExtra("result return", false)) {


            // In this branch trimming runs on the calling thread before the tasks start, and the
            // three writes then run together on the thread pool.
            SaveCountTask trimTask = new SaveCountTask(cropTransparent(resultBitmap), editPath);
            SaveCountTask cTask = new SaveCountTask(resultBitmap, cutPath);
            SaveCountTask vTask = new SaveCountTask(original, viewPath);

            executeTask(cTask);
            executeTask(trimTask);
            executeTask(vTask);

        } else {

            saveReady = false;

            CropSaveTask trimTask = new CropSaveTask(resultBitmap, editPath);
            SaveCountTask cTask = new SaveCountTask(resultBitmap, cutPath);
            SaveBitmapTask savetask = new SaveBitmapTask(original, viewPath);

            trimTask.execute();
            cTask.execute();
            savetask.execute();

        }

    }

    /**
     * Write failures are only logged; the calling task still goes on to count or finish.
     */
    private void writePng(Bitmap bitmap, String path) {
        Uri uri = Uri.fromFile(new File(path));
        if (uri != null) {

            FileOutputStream os = null;
            try {
                os = new FileOutputStream(path);
                if (os != null) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                IoUtils.close(os);
            }
        }
    }

    /**
     * This scans every pixel for the bounding box of non-zero, that is not fully transparent
     * black, pixels. Width and height count the extreme columns and rows themselves. If no such
     * pixel exists, the same bitmap is returned. The cost is proportional to
     * width times height getPixel calls.
     */
    private Bitmap cropTransparent(Bitmap bitmap) {

        // A recycled bitmap is returned unchanged, and the check inside the loop stops reads if it
        // is recycled during the scan.
        if (!bitmap.isRecycled()) {
            int left = bitmap.getWidth();
            int top = bitmap.getHeight();
            int right = 0;
            int bottom = 0;

            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {

                    if (!bitmap.isRecycled() && bitmap.getPixel(x, y) != 0) {

                        if (top > y)

                            top = y;

                        if (bottom < y)

                            bottom = y;

                        if (left > x)

                            left = x;

                        if (right < x)

                            right = x;
                    }
                }
            }
            // Example: in a 10x10 bitmap whose non-zero pixels are only at (2,3) and (5,7), the
            // bounds are left 2, right 5, top 3 and bottom 7, so width = 4 and height = 5. With no
            // such pixel, left stays at the full width and right at 0, so width is not positive.
            int width = (right - left + 1);
            int height = (bottom - top + 1);

            if (width > 0 && height > 0) {

                bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);

            }
        }

        return bitmap;
    }

    /**
     * Called at the end of both save flows. It reads the paths set by saveOutputs, so it must not
     * run before that.
     */
    private void finishWithResult() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }

        // The caller gets the trimmed path and the "open advance edit" flag, which a parent
        // CutActivity's case 20 uses to go on to EditActivity.
        if (getIntent().getBooleanExtra("result return", false)) {
            Intent intent = new Intent();
            intent.putExtra("path", editPath);
            intent.putExtra("open advance edit", true);
            setResult(RESULT_OK, intent);
        } else {
            // Without a caller waiting for a result, the display screen gets all three saved
            // paths.
            Intent intent = new Intent(this, AdvancedImageDisplayScreen.class);
            intent.putExtra("imgPath", editPath);
            intent.putExtra(EditActivity.EXTRA_CROPPED_IMAGE_PATH, cutPath);
            intent.putExtra(EditActivity.EXTRA_ORIGINAL_PATH, viewPath);
            intent.putExtra(EditActivity.EXTRA_TRIMMED_IMAGE_PATH, editPath);
            startActivity(intent);

        }
        finish();
    }

    /**
     * Creates the folder if needed, then an empty .nomedia file if it is absent. saveDir keeps the
     * marker file's path.
     */
    private void ensureNoMediaFile() {
        saveDir = "";
        saveDir = CutPasteConfig.ADVANCE_CUT_DIR;
        File dirF = new File(saveDir);
        dirF.mkdirs();
        saveDir = saveDir + File.separator + ".nomedia";
        File f = new File(saveDir);

        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Trims and writes one bitmap off the UI thread. It only dismisses the loading dialog and does
     * not finish the activity.
     */
    class CropSaveTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        String path;

        public CropSaveTask(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The trim runs on the background thread here, while the "result return" flow trims
            // before its task starts.
            bitmap = cropTransparent(bitmap);
            writePng(bitmap, path);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (loadingDialog != null) {
                loadingDialog.dismissDialog();
                loadingDialog = null;
            }

        }

    }

    /**
     * The last task of the no-result save. It writes the view-size image, re-enables saveReady and
     * finishes.
     */
    class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        String path;

        public SaveBitmapTask(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;

        }

        @Override
        protected Void doInBackground(Void... params) {

            writePng(bitmap, path);

            // The bitmap is recycled right after writing, so it must not be used elsewhere once
            // this task is queued.
            bitmap.recycle();
            bitmap = null;
            System.gc();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            saveReady = true;
            finishWithResult();
        }

    }

    /**
     * From Honeycomb on, plain execute runs tasks one at a time, so the thread pool executor is
     * requested to let the three writes run together.
     */
    private void executeTask(SaveCountTask task) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Writes and recycles one bitmap, then counts the completion on the UI thread. Only the
     * "result return" flow finishes on the third count.
     */
    class SaveCountTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        String path;

        public SaveCountTask(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;
        }

        @Override
        protected Void doInBackground(Void... params) {

            writePng(bitmap, path);

            bitmap.recycle();
            bitmap = null;
            System.gc();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Increments on the UI thread in onPostExecute, so parallel tasks cannot lose a count.
            savedCount++;

            // all three images written
            if (savedCount == 3) {

                if (getIntent().getBooleanExtra("result return", false)) {
                    finishWithResult();
                }

            }

        }

    }

    /**
     * Builds the cut-out from the view's edge path and view-size image in the background, then
     * saves the outputs or reports that no area was selected.
     */
    private class EdgeDetectTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Created on the UI thread before the background work starts; the save tasks or the
            // failure branch close it.
            loadingDialog = new LoadingDialog(CutActivity.this);

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // If the processor throws, the exception is logged and resultBitmap keeps its
                // previous value.
                Path masking = cutView.getEdgePath();
                resultBitmap = EdgeProcessor.convertImage(cutView.getViewSizeImage(), masking, cutView.getClippingRect());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("test", "msg " + e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Outputs are saved only once the processor has returned a bitmap. A failed pass ends
            // here, so the user can select again.
            if (resultBitmap != null) {
                saveOutputs();
            } else {
                loadingDialog.dismissDialog();
                Toast.makeText(CutActivity.this, R.string.msg_select_some_Area, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }

}
