/*
 * Renders the photo named by the path extra onto a chosen background drawable, using one of three
 * MirrorBitmaps compositions, and shows the result in an ImageView. backgroundRes and effectId
 * hold the current choice. onClick updates one of them, closes both option panels and starts a new
 * RenderTask, which composes off the UI thread into the shared resultBitmap field. Saving hands
 * that field to SaveImageTask, and the back key closes any open panel before leaving.
 */
package com.km.crazymirror;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.crazymirror.storage.tasks.SaveImageTask;
import com.km.crazymirror.utils.LoadingDialog;
import com.km.photo.mirrormania.R;

public class CrazyMirrorActivity extends AppCompatActivity {
    private ImageView previewImage;
    private View mirrorEffectLayout;
    private View backgroundsLayout;
    String imagePath;
    /**
     * Written only by RenderTask. It stays null until a render succeeds and is reset to null when
     * a render throws.
     */
    private Bitmap resultBitmap;
    /**
     * These defaults pick the first background and the first effect, so the render started in
     * onCreate uses them.
     */
    int backgroundRes = R.drawable.background_1_landscape;
    int effectId = R.id.effect1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_mirror);
        mirrorEffectLayout = findViewById(R.id.layout_mirror_effect);
        backgroundsLayout = findViewById(R.id.layout_mirror_backgrounds);
        previewImage = (ImageView) findViewById(R.id.imageview_crazymirror);
        imagePath = getIntent().getStringExtra("path");
        if (AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }
        new RenderTask().execute();
    }

    public void onClickBackgrounds(View view) {
        mirrorEffectLayout.setVisibility(View.GONE);
        backgroundsLayout.setVisibility(View.VISIBLE);
    }

    public void onClickMirrors(View view) {
        mirrorEffectLayout.setVisibility(View.VISIBLE);
        backgroundsLayout.setVisibility(View.GONE);
    }

    public void onClickSave(View view) {
        // Passes the most recently rendered bitmap, which is null if no render has succeeded yet.
        new SaveImageTask(this, resultBitmap).execute();
    }

    @Override
    public void onBackPressed() {
        // With either panel open, back only closes both; the activity is left only when neither is
        // visible.
        if (backgroundsLayout.getVisibility() == View.VISIBLE || mirrorEffectLayout.getVisibility() == View.VISIBLE) {
            mirrorEffectLayout.setVisibility(View.GONE);
            backgroundsLayout.setVisibility(View.GONE);
        } else {
            if (AdManager.isReady(getApplication())) {
                AdManager.showInterstitial();
            }
            super.onBackPressed();
        }
    }

    /**
     * Background ids change backgroundRes and effect ids change effectId. An unlisted id changes
     * neither, yet the panels still close and a re-render still runs.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg1:
                backgroundRes = R.drawable.background_1_landscape;
                break;
            case R.id.bg2:
                backgroundRes = R.drawable.background_2_landscape;
                break;
            case R.id.bg3:
                backgroundRes = R.drawable.background_3_landscape;
                break;
            case R.id.bg4:
                backgroundRes = R.drawable.background_4_landscape;
                break;
            case R.id.effect1:
                effectId = R.id.effect1;
                break;
            case R.id.effect2:
                effectId = R.id.effect2;
                break;
            case R.id.effect3:
                effectId = R.id.effect3;
                break;
        }
        mirrorEffectLayout.setVisibility(View.GONE);
        backgroundsLayout.setVisibility(View.GONE);
        new RenderTask().execute();
    }

    /**
     * The String parameters are never supplied, because execute() is always called with no
     * arguments here.
     */
    private class RenderTask extends AsyncTask<String, Void, Bitmap> {

        LoadingDialog loadingDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is created on the UI thread before the background work starts; showResult
            // dismisses it.
            loadingDialog = new LoadingDialog(CrazyMirrorActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return applyEffect(strings);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showResult(bitmap);
        }

        protected Bitmap applyEffect(String... strings) {
            try {
                // With no path nothing is drawn and the previous result stays in place; a decoding
                // or compose exception drops the result, which showResult then reports.
                if (imagePath != null) {
                    // An effectId that matches none of the cases also leaves the previous result
                    // untouched.
                    switch (effectId) {
                        case R.id.effect1:
                            resultBitmap = MirrorBitmaps.composeDoubleRowMirror(
                                    BitmapFactory.decodeResource(getResources(), backgroundRes),
                                    BitmapFactory.decodeFile(imagePath));
                            break;
                        case R.id.effect2:
                            resultBitmap = MirrorBitmaps.composeThreeRow(
                                    BitmapFactory.decodeResource(getResources(), backgroundRes),
                                    BitmapFactory.decodeFile(imagePath));
                            break;
                        case R.id.effect3:
                            resultBitmap = MirrorBitmaps.composeSingleRowMirror(
                                    BitmapFactory.decodeResource(getResources(), backgroundRes),
                                    BitmapFactory.decodeFile(imagePath));
                            break;
                    }
                }
            } catch (Exception e) {
                resultBitmap = null;
            }
            // Always returns null. The outcome travels through resultBitmap, which showResult
            // reads instead of its parameter.
            return null;
        }

        protected void showResult(Bitmap bitmap) {
            if (loadingDialog != null) {
                loadingDialog.dismissDialog();
            }
            // A null field means the last render threw. When this render drew nothing, an earlier
            // bitmap is shown again.
            if (resultBitmap != null) {
                previewImage.setImageBitmap(resultBitmap);
            } else {
                Toast.makeText(CrazyMirrorActivity.this, R.string.failed_to_load, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(bitmap);
        }
    }
}
