/*
 * Hub screen for cutting. Cut Photo opens a gallery picker and forwards the picked path, licence
 * and mode flags to CutActivity. Trim and Mirror open EditGalleryActivity only when the cut folder
 * already holds files. A HelpCutView shows a selection hint; once a selection is made, the
 * final-image layout replaces the animation layout and hideAnimationTask is posted after one
 * second. Each resume marks CutActivity.saveReady and runs resetCutView, which cancels pending
 * posts, drops both handlers and restores the hint; each pause releases the cut view.
 */
package com.km.crazymirror;

import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.crazymirror.helpview.HelpCutView;
import com.km.crazymirror.sticker.CanvasController;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.gallerywithstickerlibrary.gallery.GalleryExtras;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.photo.mirrormania.R;

import java.io.File;
import java.util.List;

public class CutSelectionScreen extends AppCompatActivity implements HelpCutView.OnActionListener {
    /**
     * Static, so one value is shared by every instance; it starts as FREE_FORM.
     */
    public static CutShape defaultShape = CutShape.FREE_FORM;
    private LinearLayout finalImageLayout;
    private LinearLayout animationLayout;
    private HelpCutView cutView;
    /**
     * Kept across picks and overwritten only when a gallery result carries a non-null licence.
     */
    private String licence;
    /**
     * Set by onSelectionMade and cleared by resetCutView after its pending hideAnimationTask is
     * removed.
     */
    private Handler delayHandler;
    Handler cleanupHandler;
    ImageView finalImage;
    private boolean isCut = false;
    Uri imageUri = null;
    String selectedImagePath;
    private boolean isCropping;
    private boolean isCollage;
    /**
     * Display height captured in onCreate and held in a static field.
     */
    static int screenHeight;
    /**
     * Created by the field initializer, so it exists before onCreate runs.
     */
    private Runnable hideAnimationTask = new StartHintRunnable(this) ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_selection);

        finalImageLayout = (LinearLayout) findViewById(R.id.linearFinalImage);
        animationLayout = (LinearLayout) findViewById(R.id.layoutAnimation);
        finalImage = (ImageView) findViewById(R.id.imageViewFinal);
        cutView = (HelpCutView) findViewById(R.id.sticker);
        cutView.setOnActionListener(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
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

    public void cutPhoto(View view) {
        // Sets cut mode; the iscut true and iscollage false values are what onActivityResult
        // forwards to CutActivity.
        isCut = true;
        isCollage = false;
        isCropping = true;
        launchGalleryPicker();
    }

    public void trimPhoto(View view) {
        File file = new File(CutPasteConfig.CUT_DIR);
        File[] files = file.listFiles();
        // The cut folder must exist, be listable and hold at least one file before the edit
        // gallery opens. The same screen is used for both trim and mirror, told apart by the
        // isMirror extra.
        if (file.exists() && files != null && files.length > 0) {
            Intent intent = new Intent();
            intent.putExtra("isMirror", false);
            intent.setClass(this, EditGalleryActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please use Cut Photo to cut a Photo First", Toast.LENGTH_SHORT).show();
        }
    }

    public void mirrorPhoto(View view) {
        File file = new File(CutPasteConfig.CUT_DIR);
        File[] files = file.listFiles();
        // Same folder check as trimPhoto; only the isMirror extra differs.
        if (file.exists() && files != null && files.length > 0) {
            Intent intent = new Intent();
            intent.putExtra("isMirror", true);
            intent.setClass(this, EditGalleryActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please use Cut Photo to cut a Photo First", Toast.LENGTH_SHORT).show();
        }
    }

    public void launchGalleryPicker() {
        // Opens the picker for a single image with search on and stickers off. Request code 200 is
        // the value onActivityResult matches.
        Intent intent = new Intent(this, GalleryTabActivity.class);
        intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_cut));
        intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
        intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
        intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
        intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
        intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
        intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
        intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Path and licence come from the picker's extras; the licence keeps its earlier value
            // if this result has none.
            if (resultCode == RESULT_OK && data != null) {
                selectedImagePath = data.getStringExtra("path");
                if (data.getStringExtra("licence") != null) {
                    licence = data.getStringExtra("licence");
                }
                Intent intent = new Intent();
                intent.setClass(this, CutActivity.class);
                intent.putExtra("url", selectedImagePath);
                intent.putExtra("iscut", isCut);
                intent.putExtra("licence", licence);
                intent.putExtra("iscollage", isCollage);
                startActivity(intent);
            } else {
                // A cancel or an empty result only sets this screen's own result and opens
                // nothing.
                setResult(RESULT_CANCELED);
            }
        }
    }

    public void resetCutView() {
        // Callbacks are removed before the handlers are nulled, so a delayed task cannot fire
        // after the reset.
        if (cutView != null) {
            cutView.resetPath();
        }
        if (cleanupHandler != null) {
            cleanupHandler.removeCallbacks(cleanupTask);
            cleanupHandler = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacks(hideAnimationTask);
            delayHandler = null;
        }
        animationLayout.setVisibility(View.VISIBLE);
        finalImageLayout.setVisibility(View.GONE);
        cutView.initialize();
    }

    public enum CutShape {FREE_FORM, SQUARE, CIRCLE, HEART, STAR}

    @Override
    public void onSelectionMade(RectF area, Path path, List<Point> points) {
        animationLayout.setVisibility(View.GONE);
        finalImageLayout.setVisibility(View.VISIBLE);
        finalImage.setImageResource(R.drawable.model_trans);

        // new Handler() binds to the calling thread's looper. The hide runs 1000 ms later unless
        // resetCutView removes it first.
        delayHandler = new Handler();
        delayHandler.postDelayed(hideAnimationTask,1000);
    }

    @Override
    public void onItemTouched(Object checkedItem, CanvasController.ActionEvent event) {
    }

    @Override
    protected void onResume() {
        // saveReady is set and the view reset before super.onResume, so every return to this
        // screen starts from the hint state.
        CutActivity.saveReady = true;
        resetCutView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The cut view is released on every pause and re-initialized by resetCutView on the next
        // resume.
        cutView.release();
        super.onPause();
    }

    /**
     * resetCutView removes this task whenever cleanupHandler is set.
     */
    Runnable cleanupTask = new ReloadRunnable(this);
}
