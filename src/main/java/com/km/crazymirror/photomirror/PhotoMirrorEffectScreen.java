/*
 * Runs the photo mirror editing screen. The bottom toolbar toggles one shared effect strip
 * (textureLayout), filling it with thumbnails for plain mirrors, 3D mirrors, frames or aspect
 * ratios. Each pick comes back through onFrameSelected, which chooses what to do from the
 * threeDMode, ratioMode and frameMode flags the toolbar handlers set. Text and sticker buttons
 * start other activities whose results add images to mirrorView, while freehand drawing shows a
 * DrawingView panel that reports brush settings back through setDrawingObject. Filter thumbnails
 * are cut from the static sourceBitmap, and the back button closes open panels one step at a time
 * before recycling that bitmap and leaving.
 */
package com.km.crazymirror.photomirror;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.km.crazymirror.filters.FilterCatalog;
import com.km.crazymirror.filters.FilterProcessor;
import com.km.crazymirror.filters.HomeFeatureLayout;
import com.km.crazymirror.freecollage.bean.FrameChangeListener;
import com.km.crazymirror.settings.ColorPrefs;
import com.km.crazymirror.storage.tasks.SaveImageTask;
import com.km.crazymirror.thumbnails.ThumbnailLoader;
import com.km.crazymirror.utils.StoragePaths;
import com.km.drawonphotolib.DrawingView;
import com.km.drawonphotolib.brushes.BrushStroke;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photo.mirrormania.R;
import com.km.textartlib.FontLoader;
import com.km.textartlib.TextArtLibActivity;
import com.km.textartlib.TextArtLibKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The activity is its own listener for thumbnail picks (onFrameSelected), object taps on
 * mirrorView, filter picks and brush changes from the drawing panel, so all editing state lives in
 * this one instance.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class PhotoMirrorEffectScreen extends AppCompatActivity implements HomeFeatureLayout.OnItemLockedListener, FrameChangeListener, MirrorView.ObjectTapListener, DrawingObjectListener {

    /**
     * Static, so it is shared across instances of this screen; it supplies the filter thumbnails
     * and is recycled and cleared only when the user finally leaves through onBackPressed.
     */
    public static Bitmap sourceBitmap;

    RelativeLayout parentLayout;
    private ImageView plainMirrorButton, threeDButton, ratioButton;
    private ImageView textButton, stickerButton, filterButton, frameButton;
    private LinearLayout twoDLayout, threeDLayout, ratioLayout;
    private View colorView, filterView;
    /**
     * Together with threeDMode these flags say which strip is open; onFrameSelected reads all
     * three to decide whether a tapped thumbnail is a mirror, a ratio or a frame.
     */
    private boolean ratioMode = false, frameMode = false;
    TwoMirrorLayout.TwoMirrorSide  twoMirrorSide=TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR;
    FourMirrorLayout.FourMirrorSide fourMirrorSide=null;
    private HomeFeatureLayout featureLayout;
    FilterProcessor screenFilter;
    private FilterProcessor  thumbFilter;
    FilterCatalog.Filter  selectedFilter;
    private Point screenSize ;
    private Bitmap thumbBitmap;
    private BrushStroke brushStroke;
    /**
     * Resource id of the last 3D mirror picked; 0 means none has been picked yet, and
     * onClick3DMirrors then falls back to mirror_3d_1.
     */
    private int  savedThreeDStyle;
    private int brushColor, brushSize, brushAlpha, brushStyle, brushStrokeWidth;
    /**
     * Stays null until setDrawingObject receives a first stroke; each new DrawingView is built
     * from it, so the panel reopens with the last brush.
     */
    private BrushSettings brushSettings;
    public DrawingView drawingView;
    RelativeLayout colorLayout;
    private View freeHandTopBar;
    MirrorView mirrorView;
    int screenWidth,screenHeight;
    private LinearLayout bottomLayout;
    private View effectMenuLayout;
    private boolean threeDMode;
    /**
     * Resource id of the last tapped thumbnail, whatever strip it came from; MirrorChangeRunnable
     * decodes it as the mask in 3D mode and onFrameSelected compares it with the ratio drawables.
     */
    int selectedResId;
    private Bitmap maskBitmap;
    private LinearLayout textureLayout;
    /**
     * This dialog belongs to the activity; MirrorChangeRunnable builds and dismisses a dialog of
     * its own.
     */
    ProgressDialog progressDialog;
    private String[] fontPathArray;
    private String[] fontNameArray;
    /**
     * Maps font name to font file path; loadFonts fills it, and only names with a non-empty path
     * reach fontNameList.
     */
    private HashMap<String, String> fontPathMap;
    private ArrayList<String> fontNameList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editeffect_screen);
        // Raw display size in the current orientation; showFilters uses it to size the full-screen
        // filter processor.
        screenSize = getDisplaySize(this);

        setupViews();


        // The interstitial is shown only when the ad manager reports one ready, so a slow ad load
        // never blocks the screen.
        if (AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }
    }

    private void setupViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.parent_drawing_screen);
        plainMirrorButton = (ImageView) findViewById(R.id.imagrView_PlainMirror);
        ratioButton = (ImageView) findViewById(R.id.imageView_Ratio);
        threeDButton = (ImageView) findViewById(R.id.imagrView_3DMirror);
        frameButton = (ImageView) findViewById(R.id.imagrView_Frame);
        textButton = (ImageView) findViewById(R.id.imagrView_Text);
        stickerButton = (ImageView) findViewById(R.id.imagrView_Stickers);
        filterButton = (ImageView) findViewById(R.id.imageView_Filter);
        twoDLayout = (LinearLayout) findViewById(R.id.layout_twodmirrors);
        threeDLayout = (LinearLayout) findViewById(R.id.layout_threedmirrors);
        ratioLayout = (LinearLayout) findViewById(R.id.layout_ratio);
        filterView = findViewById(R.id.view_filter);
        progressDialog = new ProgressDialog(PhotoMirrorEffectScreen.this);
        progressDialog.setMessage(getString(R.string.applying_effect));
        progressDialog.setCancelable(false);
        // Fills screenWidth and screenHeight so that width is always the side matching the current
        // orientation.
        updateScreenSize(getResources());
        effectMenuLayout = findViewById(R.id.mirrorEffectMenuLayout);
        PreferenceStore.save(getBaseContext(), String.valueOf(80));
        mirrorView = (MirrorView) findViewById(R.id.mirrorView);
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DrawingSetupListener(this));
        mirrorView.setOnTapListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom_main);
        freeHandTopBar = findViewById(R.id.layouttopBarFreeHand);
        textureLayout = (LinearLayout) findViewById(R.id.textureLayout);
        // Starts with freehand drawing off and mirroring on, the same state the mirror, 3D, frame
        // and ratio buttons restore.
        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(true);
        mirrorView.getViewTreeObserver().addOnGlobalLayoutListener(new LeftMirrorLoadListener(PhotoMirrorEffectScreen.this));
        // plain mirrors first, otherwise start with the 3D mirrors
        if(StoragePaths.twoDMirror)
        {
            threeDMode = false;
            // In 2D mode the strip starts with the plain mirror icons, and ratio choices are
            // available.
            ThumbnailLoader.loadThumbnails(PhotoMirrorEffectScreen.this, textureLayout, this, MirrorAssets.mirrorIcons);
            twoDLayout.setVisibility(View.VISIBLE);
            ratioLayout.setVisibility(View.VISIBLE);
            selectedResId = R.drawable.m1;
            // With threeDMode false, onMirrorCreated clears both texture and mask, so the photo
            // starts as a plain mirror.
            new MirrorChangeRunnable(PhotoMirrorEffectScreen.this).execute();
        }
        else
        {
            threeDMode = true;
            // In 3D mode the strip shows 3D mirror thumbnails and the ratio row is hidden, since
            // 3D mirrors are kept square.
            ThumbnailLoader.loadThumbnails(PhotoMirrorEffectScreen.this, textureLayout, this, MirrorAssets.mirrorThumbs);
            threeDLayout.setVisibility(View.VISIBLE);
            ratioLayout.setVisibility(View.GONE);
            selectedResId = R.drawable.mirror_3d_1;
            new MirrorChangeRunnable(PhotoMirrorEffectScreen.this).execute();
            // 3D masks are drawn on a 1:1 view; onFrameSelected forces this again if a ratio is
            // picked while in 3D mode.
            mirrorView.setAspectRatio(1, 1);
        }
        loadFonts();
    }



    /**
     * Resets every other toolbar icon, then toggles the plain mirror strip. It closes only if the
     * strip is showing with no other mode flag set, meaning the plain mirror strip itself is open;
     * any other state reopens the strip with mirror icons.
     */
    public void onClickMirrors(View v)
    {
        textButton.setImageResource(R.drawable.btn_text_normal);
        threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);
        ratioButton.setImageResource(R.drawable.btn_ratio_normal);
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        filterView.setVisibility(View.GONE);
        frameButton.setImageResource(R.drawable.btn_frames_normal);
        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(true);
        if (effectMenuLayout.isShown() && !threeDMode && !ratioMode && !frameMode)
        {
            effectMenuLayout.setVisibility(View.GONE);
            plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
            threeDMode = false;
            ratioMode = false;
            frameMode = false;
        }
        else
        {

            plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_selected);
            threeDMode = false;
            ratioMode = false;
            frameMode = false;
            effectMenuLayout.setVisibility(View.GONE);
            // The strip is looked up again by id before reloading, so the thumbnail loader always
            // gets the current view from the layout.
            textureLayout = null;

            textureLayout = (LinearLayout) findViewById(R.id.textureLayout);
            effectMenuLayout.setVisibility(View.VISIBLE);
            ThumbnailLoader.loadThumbnails(PhotoMirrorEffectScreen.this, textureLayout, PhotoMirrorEffectScreen.this, MirrorAssets.mirrorIcons);

        }
    }


    /**
     * Toggles the 3D strip. Only threeDMode and ratioMode are tested, so while threeDMode is still
     * true a tap here also closes an open frame strip.
     */
    public void onClick3DMirrors(View v)
    {
        filterView.setVisibility(View.GONE);
        textButton.setImageResource(R.drawable.btn_text_normal);
        plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);
        ratioButton.setImageResource(R.drawable.btn_ratio_normal);
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        frameButton.setImageResource(R.drawable.btn_frames_normal);
        findViewById(R.id.imageview_photomirrorsave).setVisibility(View.VISIBLE);
        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(true);
        if (effectMenuLayout.isShown() && threeDMode && !ratioMode) {
            effectMenuLayout.setVisibility(View.GONE);
            threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
            threeDMode = false;
            ratioMode = false;
            frameMode = false;
        } else {

            threeDButton.setImageResource(R.drawable.btn_threedmioors_selected);
            threeDMode = true;
            ratioMode = false;
            frameMode = false;
            effectMenuLayout.setVisibility(View.GONE);
            textureLayout = null;

            textureLayout = (LinearLayout) findViewById(R.id.textureLayout);
            effectMenuLayout.setVisibility(View.VISIBLE);
            // Only the thumbnails and selectedResId change here; the mask itself is applied later,
            // when a thumbnail pick in onFrameSelected starts MirrorChangeRunnable.
            ThumbnailLoader.loadThumbnails(PhotoMirrorEffectScreen.this, textureLayout, PhotoMirrorEffectScreen.this, MirrorAssets.mirrorThumbs);

            // For example, after a user picked a second 3D mirror earlier, savedThreeDStyle holds
            // that id and is restored; on the first visit it is 0 and mirror_3d_1 is used.
            if (savedThreeDStyle == 0) {
                selectedResId = R.drawable.mirror_3d_1;
            } else {
                selectedResId = savedThreeDStyle;
            }

            mirrorView.setAspectRatio(1, 1);
        }
    }


    /**
     * Hides the freehand bar and effect strip and opens the filter panel; the mode flags are left
     * as they were.
     */
    public void onClickFilters(View v) {
        if(freeHandTopBar.isShown())
            freeHandTopBar.setVisibility(View.GONE);

        textButton.setImageResource(R.drawable.btn_text_normal);
        plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);
        ratioButton.setImageResource(R.drawable.btn_ratio_normal);
        frameButton.setImageResource(R.drawable.btn_frames_normal);
        threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
        effectMenuLayout.setVisibility(View.GONE);
        filterButton.setImageResource(R.drawable.btn_effects_selected);
        showFilters();
    }


    /**
     * Toggles the frame strip. threeDMode is left unchanged here, so a later tap is routed by
     * frameMode only as long as ratioMode stays false; a second tap closes the strip in either mode.
     */
    public void onClickFrames(View v) {
        if(freeHandTopBar.isShown())
            freeHandTopBar.setVisibility(View.GONE);
        filterView.setVisibility(View.GONE);
        textButton.setImageResource(R.drawable.btn_text_normal);
        plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);
        ratioButton.setImageResource(R.drawable.btn_ratio_normal);
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
        findViewById(R.id.imageview_photomirrorsave).setVisibility(View.VISIBLE);
        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(true);
        if (effectMenuLayout.isShown() && !ratioMode && frameMode) {
            effectMenuLayout.setVisibility(View.GONE);
            frameButton.setImageResource(R.drawable.btn_frames_normal);
            ratioMode = false;
            frameMode = false;
        } else
        {
            frameButton.setImageResource(R.drawable.btn_frames_selected);
            frameMode = true;
            ratioMode = false;
            effectMenuLayout.setVisibility(View.GONE);
            textureLayout = null;

            textureLayout = (LinearLayout) findViewById(R.id.textureLayout);
            effectMenuLayout.setVisibility(View.VISIBLE);
            // With frameMode true and ratioMode false, a pick from this strip skips the mirror and
            // ratio branches of onFrameSelected and reaches setFrame.
            ThumbnailLoader.loadThumbnails(PhotoMirrorEffectScreen.this, textureLayout, PhotoMirrorEffectScreen.this, MirrorAssets.frameIds);

        }
    }


    /**
     * Turns off both freehand and mirror modes, resets the icons and opens the text art editor
     * with this app's drawables; the result arrives in onActivityResult under request code 0.
     */
    public void onClickText(View v) {
        if(freeHandTopBar.isShown())
            freeHandTopBar.setVisibility(View.GONE);
        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(false);
        filterView.setVisibility(View.GONE);
        threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
        plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
        textButton.setImageResource(R.drawable.btn_text_selected);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);
        ratioButton.setImageResource(R.drawable.btn_ratio_normal);
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        frameButton.setImageResource(R.drawable.btn_frames_normal);

        effectMenuLayout.setVisibility(View.GONE);

        Intent intent = new Intent(this, TextArtLibActivity.class);
        intent.putExtra(TextArtLibKeys.EXTRA_SHOW_TITLE, false);
        intent.putExtra(TextArtLibKeys.EXTRA_BACK_BUTTON, R.drawable.selector_back);
        intent.putExtra(TextArtLibKeys.EXTRA_DONE_BUTTON, R.drawable.selector_done_btn);
        intent.putExtra(TextArtLibKeys.EXTRA_TAB_SELECTED_BG, R.drawable.tab_selectbackground_selected);
        intent.putExtra(TextArtLibKeys.EXTRA_TAB_BG, R.drawable.tab_selectbackground_selected);
        intent.putExtra(TextArtLibKeys.EXTRA_SHOW_ADS, false);
        intent.putExtra(TextArtLibKeys.EXTRA_SHOW_SHARE, false);
        intent.putExtra(TextArtLibKeys.EXTRA_BOTTOM_ICONS_BG, R.drawable.text_art_lib_bg_bottomicons);
        intent.putExtra(TextArtLibKeys.EXTRA_FONT_SIZE_BG, R.drawable.text_art_lib_bg_fontsize_txtart);
        intent.putExtra(TextArtLibKeys.EXTRA_TICK_ICON, R.drawable.text_art_lib_ic_tickmark);
        intent.putExtra(TextArtLibKeys.EXTRA_INPUT_FIELD_BG, R.drawable.text_art_lib_inputtextfield);
        intent.putExtra(TextArtLibKeys.EXTRA_LIST_NORMAL_BG, R.drawable.text_art_lib_listview_normal);
        intent.putExtra(TextArtLibKeys.EXTRA_LIST_SELECTED_BG, R.drawable.text_art_lib_listview_selected);
        intent.putExtra(TextArtLibKeys.EXTRA_THUMB, R.drawable.thumb_txtart);
        intent.putExtra(TextArtLibKeys.EXTRA_PROGRESS, R.drawable.c_progress);
        // Request code 0 is matched in onActivityResult, which reads the rendered text image path
        // from the "textimgurl" extra.
        startActivityForResult(intent, 0);

    }


    /**
     * Switches mirrorView to freehand mode with mirroring off, slides the freehand top bar in from
     * the bottom and opens a fresh drawing panel.
     */
    public void onClickDraw(View v) {
        filterView.setVisibility(View.GONE);
        threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
        plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
        textButton.setImageResource(R.drawable.btn_text_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);
        ratioButton.setImageResource(R.drawable.btn_ratio_normal);
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        frameButton.setImageResource(R.drawable.btn_frames_normal);

        effectMenuLayout.setVisibility(View.GONE);
        mirrorView.setFreHandDrawMode(true);
        mirrorView.setMirrorMode(false);
        freeHandTopBar.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bottom_to_up_anim);
        freeHandTopBar.startAnimation(bottomUp);
        showDrawingView();
    }

    /**
     * Opens the sticker picker with request code 1; the chosen paths come back as the
     * "StickerpathList" extra.
     */
    public void onClickStickers(View v) {
        if(freeHandTopBar.isShown())
            freeHandTopBar.setVisibility(View.GONE);

        filterView.setVisibility(View.GONE);
        threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
        plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
        textButton.setImageResource(R.drawable.btn_text_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_selected);
        ratioButton.setImageResource(R.drawable.btn_ratio_normal);
        frameButton.setImageResource(R.drawable.btn_frames_normal);
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        effectMenuLayout.setVisibility(View.GONE);
        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(false);
        Intent intent = new Intent(this, StickerCategoryActivity.class);
        startActivityForResult(intent, 1);
    }


    /**
     * Toggles the ratio strip. The close test looks only at ratioMode, and threeDMode is kept, so
     * a ratio picked while in 3D mode lands in the square-only branch of onFrameSelected.
     */
    public void onClickRatio(View v) {
        if(freeHandTopBar.isShown())
            freeHandTopBar.setVisibility(View.GONE);

        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(true);
        filterView.setVisibility(View.GONE);
        textButton.setImageResource(R.drawable.btn_text_normal);
        threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);
        plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
        frameButton.setImageResource(R.drawable.btn_frames_normal);
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        if (effectMenuLayout.isShown() && ratioMode)
        {
            effectMenuLayout.setVisibility(View.GONE);
            ratioButton.setImageResource(R.drawable.btn_ratio_normal);
            ratioMode = false;
            frameMode = false;
        }
        else
        {
            ratioButton.setImageResource(R.drawable.btn_ratio_selected);
            ratioMode = true;
            frameMode = false;
            effectMenuLayout.setVisibility(View.GONE);
            textureLayout = null;

            textureLayout = (LinearLayout) findViewById(R.id.textureLayout);
            effectMenuLayout.setVisibility(View.VISIBLE);
            ThumbnailLoader.loadThumbnails(PhotoMirrorEffectScreen.this, textureLayout, PhotoMirrorEffectScreen.this, MirrorAssets.ratioIcons);

        }
    }

    /**
     * Only closes the filter panel and resets its icon; an applied filter stays in place.
     */
    public void onClickEffectDone(View v) {
        filterButton.setImageResource(R.drawable.btn_effects_normal);
        filterView.setVisibility(View.GONE);
    }



    /**
     * Shared click handler for the freehand bar, back and save buttons, matched by view id; ids
     * not listed here do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageViewColorbtn:
                // The color button builds a new drawing panel each time through showDrawingView.
                mirrorView.setFreHandDrawMode(true);
                showDrawingView();
                break;
            case R.id.imageViewBrushSize:
                mirrorView.setFreHandDrawMode(true);
                break;
            case R.id.imageview_back:
                onBackPressed();
                break;

            case R.id.imageViewDoneClick:
                mirrorView.setFreHandDrawMode(false);
                if (freeHandTopBar.isShown())
                    freeHandTopBar.setVisibility(View.GONE);
                break;

            case R.id.imageViewRedoClick:
                mirrorView.setFreHandDrawMode(true);
                // Redo and undo turn freehand mode back on before acting on mirrorView's drawing
                // history.
                mirrorView.redo();
                break;

            case R.id.imageViewUndoClick:
                mirrorView.setFreHandDrawMode(true);
                mirrorView.undo();
                break;
            case R.id.imageview_photomirrorsave:
                // mirrorView composes the final image and SaveImageTask writes it; exceptions
                // thrown while starting the task are only logged.
                Bitmap photomirror_FinalBitmap = mirrorView.getFinalBitmap();
                try {
                    new SaveImageTask(PhotoMirrorEffectScreen.this, photomirror_FinalBitmap).execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Results are used only when the called activity returns RESULT_OK with data; cancelled
     * pickers change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (resultCode == Activity.RESULT_OK && intent != null) {


            switch (requestCode) {

                case 0:

                    String textArtPath = intent.getStringExtra("textimgurl");

                    if (textArtPath != null) {
                        // A text art result is a single file path, decoded at once and placed like
                        // a sticker.
                        addStickerFromPath(textArtPath);
                    }

                    break;

                case 1:
                    ArrayList<String> pathList = intent.getStringArrayListExtra("StickerpathList");
                    if (pathList != null) {
                        // Each sticker path is requested from Universal Image Loader, which loads
                        // asynchronously, so the images arrive after this loop and the invalidate
                        // below returns.
                        for (int i = 0; i < pathList.size(); i++) {
                            loadImage(pathList.get(i), false);
                        }
                        mirrorView.invalidate();
                    }

                    break;
            }
        }

    }
    /**
     * With fromTextFile true the file is decoded on the calling thread and placed at once;
     * otherwise loading goes through Universal Image Loader with a MirrorImageLoadListener bound
     * to this screen.
     */
    private void loadImage(String path, boolean fromTextFile) {
        if (fromTextFile)
            onImageLoaded(BitmapFactory.decodeFile(path));
        else
            ImageLoader.getInstance().loadImage(path, new MirrorImageLoadListener(this));
    }


    /**
     * A null bitmap is ignored. The image is wrapped as a MirrorImage, added and placed centered
     * horizontally and a third of the way down; for a 1080x1200 view and a 300x240 image the
     * location is (540 - 150, 400 - 80) = (390, 320).
     */
    void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            MirrorImage mirrorImage = new MirrorImage(bitmap, getResources());
            mirrorView.addObject(mirrorImage);//mirror object added

            int[] location = {(mirrorView.getWidth() / 2) - (bitmap.getWidth() / 2), (mirrorView.getHeight() / 3) - (bitmap.getHeight() / 3)};
            mirrorView.applyEffect(this, true,location);
            mirrorView.invalidate();

        }
    }
    /**
     * Same placement as onImageLoaded, but it first turns off freehand and mirror modes and
     * decodes the file synchronously; a file that fails to decode adds nothing.
     */
    private void addStickerFromPath(String path) {
        mirrorView.setFreHandDrawMode(false);
        mirrorView.setMirrorMode(false);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null)
        {
            MirrorImage mirrorImage = new MirrorImage(bitmap, getResources());
            mirrorView.addObject(mirrorImage);//mirror object added
            int[] location = {(mirrorView.getWidth() / 2) - (bitmap.getWidth() / 2), (mirrorView.getHeight() / 3) - (bitmap.getHeight() / 3)};
            mirrorView.applyEffect(this, true,location);
            mirrorView.invalidate();
        }

    }


    /**
     * Picks width and height from the larger and smaller sides by orientation, so the result holds
     * even if the metrics arrive in the other orientation; metrics of 1080x1920 give 1080 wide in
     * portrait and 1920 wide in landscape.
     */
    private void updateScreenSize(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        final Configuration config = resources.getConfiguration();

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        } else {
            screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        }

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        }

    }
    /**
     * The shared preview bitmap in MirrorAssets is recycled and cleared here; the null check keeps
     * a second destroy from touching it again.
     */
    @Override
    protected void onDestroy() {
        if (MirrorAssets.previewBitmap != null) {
            MirrorAssets.previewBitmap.recycle();
            MirrorAssets.previewBitmap = null;
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The drawing panel is handled before, not instead of, the other steps, so one press can
        // close the panel and also one of the views below.
        if ((drawingView != null) && drawingView.isShowing())
        {
            colorLayout.setClickable(false);
            colorLayout.removeView(mirrorView);
            drawingView.hide();
        } else if (drawingView != null) {
            drawingView.dismiss();
        }
        // Only the first visible item in this chain is closed per press: effect strip, then
        // freehand bar, then filter panel; the screen exits only when none is showing.
        if (effectMenuLayout.isShown())
        {
            effectMenuLayout.setVisibility(View.GONE);
            plainMirrorButton.setImageResource(R.drawable.btn_plainmirrors_normal);
            threeDButton.setImageResource(R.drawable.btn_threedmioors_normal);
            findViewById(R.id.imageview_photomirrorsave).setVisibility(View.VISIBLE);
        }
        else if (freeHandTopBar.isShown())
        {
            freeHandTopBar.setVisibility(View.GONE);
            mirrorView.setFreHandDrawMode(false);
        }
        else if (filterView.isShown())
        {
            filterView.setVisibility(View.GONE);
        }
        else
        {
            // The static source image is freed only on real exit; the isRecycled check stops a
            // second recycle if it was already freed.
            if ((sourceBitmap != null) && !sourceBitmap.isRecycled())
            {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            if (AdManager.isReady(getApplication())) {
                AdManager.showInterstitial();
            }
            super.onBackPressed();
        }

    }
    /**
     * Font names from resources are added on top of FontLoader's map. A later entry with the same
     * name replaces an earlier one. The font_path array must have at least as many items as
     * font_names, or the loop goes out of bounds.
     */
    private void loadFonts() {
        fontNameList = new ArrayList<>();
        fontPathMap = new HashMap<>();
        fontPathMap = FontLoader.loadFontMap();
        fontNameArray = getResources().getStringArray(R.array.font_names);
        fontPathArray = getResources().getStringArray(R.array.font_path);
        int i = 0;
        for (String name : fontNameArray) {
            // Names and paths are paired by index, so the two resource arrays must list fonts in
            // the same order.
            fontPathMap.put(name, fontPathArray[i++]);
        }
        for (String name : fontPathMap.keySet()) {
            String path = fontPathMap.get(name);
            if (!TextUtils.isEmpty(path))
                fontNameList.add(name);// fonts without a path are left out of the name list
        }
        // Sorted alphabetically for display, since HashMap key order is unspecified.
        Collections.sort(fontNameList);
    }

    /**
     * An AsyncTask whose background step does no image work: it posts MirrorTypeUpdater to the UI
     * thread and returns null, and onPostExecute then applies the mask chosen by threeDMode and
     * selectedResId while its own progress dialog is shown.
     */
    public class MirrorChangeRunnable extends AsyncTask<Bitmap, Void, Bitmap>
    {
        final PhotoMirrorEffectScreen screen = PhotoMirrorEffectScreen.this;
        private ProgressDialog progressDialog;

        /**
         * The dialog is built from the passed context and shown in onPreExecute; it cannot be
         * cancelled, so it stays up until onMirrorCreated dismisses it.
         */
        public MirrorChangeRunnable(Context context) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.message_loading));
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // The result is always null, since createMirror returns null.
            return createMirror(params);
        }

        protected Bitmap createMirror(Bitmap... params) {
            runOnUiThread(new MirrorTypeUpdater(this));

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onMirrorCreated(result);
            super.onPostExecute(result);
        }

        /**
         * The bitmap argument is not used. In 3D mode selectedResId is decoded as the mask;
         * otherwise texture and mask are both set to null, which removes any earlier 3D mask.
         */
        protected void onMirrorCreated(Bitmap bitmap) {
            if (threeDMode)
            {
                maskBitmap = BitmapFactory.decodeResource(getResources(),selectedResId);
                mirrorView.setMaskBitmap(maskBitmap);
            }
            else
            {
                maskBitmap = null;
                mirrorView.setTexture(maskBitmap);

                mirrorView.setMaskBitmap(maskBitmap);
            }

            mirrorView.invalidate();
            progressDialog.dismiss();
        }
    }

    /**
     * Offers an options dialog for a tapped object. MirrorImage and DrawableItem get the same
     * option list but different delete listeners; a null tap shows nothing.
     */
    @Override
    public void onObjectTapped(Object object, GestureHandler.TouchPoint touch) {
        if (null != object) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.choose_option);

            if (object instanceof MirrorImage) {
                builder.setItems(getResources().getStringArray(R.array.Options1), new DeleteObjectClickListener(PhotoMirrorEffectScreen.this, object));
            } else if (object instanceof DrawableItem) {
                builder.setItems(getResources().getStringArray(R.array.Options1), new DeleteStickerClickListener(PhotoMirrorEffectScreen.this, object));
            }

            builder.create().show();
        }
    }

    /**
     * Routes a thumbnail pick by mode: with no ratio or frame strip open it is a mirror style,
     * applied through MirrorChangeRunnable and, in 3D mode, saved in savedThreeDStyle.
     * selectedResId is overwritten in every branch, while savedThreeDStyle keeps the last 3D
     * mirror for onClick3DMirrors.
     */
    @Override
    public void onFrameSelected(int frameId) {
        selectedResId = frameId;
        if (!ratioMode && !frameMode)
        {
            if (threeDMode)
            {
                savedThreeDStyle = frameId;
            }



            new MirrorChangeRunnable(PhotoMirrorEffectScreen.this).execute();
        }
        else if (ratioMode && !threeDMode)
        {
            // Maps the five ratio drawables to width:height pairs, for example ratio2 gives 4:3
            // and ratio5 gives 9:16; an id matching none of them only redraws.
            if ((selectedResId == R.drawable.ratio1))
            {
                mirrorView.setAspectRatio(1, 1);
            }
            else if((selectedResId == R.drawable.ratio2))
            {
                mirrorView.setAspectRatio(4, 3);
            }
            else if((selectedResId == R.drawable.ratio3))
            {
                mirrorView.setAspectRatio(3, 4);
            }
            else if((selectedResId == R.drawable.ratio4))
            {
                mirrorView.setAspectRatio(16, 9);
            }
            else if((selectedResId == R.drawable.ratio5))
            {
                mirrorView.setAspectRatio(9, 16);
            }
            mirrorView.invalidate();
        }
        else if (ratioMode && threeDMode)
        {
            // 3D masks stay square, so any ratio picked in 3D mode resets to 1:1 and a toast
            // explains that ratios do not apply.
            mirrorView.setAspectRatio(1, 1);
            Toast.makeText(PhotoMirrorEffectScreen.this, R.string.ratio_not_applicable, Toast.LENGTH_SHORT).show();
        }
        else if (frameMode)
        {
            mirrorView.setFrame(selectedResId);
        }
    }

    /**
     * A new DrawingView is created on every call, using the brush settings saved by
     * setDrawingObject, after the earlier panel is taken off the screen. The hide branch runs when
     * a panel was showing, since all panels share one showing flag.
     */
    public void showDrawingView() {
        if (colorView != null) {
            colorLayout.removeView(colorView);
        }
        // The panel starts from the color stored by ColorPrefs and the last saved brushSettings,
        // which is null before the first stroke.
        drawingView = new DrawingView(this, ColorPrefs.loadColor(this), true, new DrawActionListener(PhotoMirrorEffectScreen.this), this, brushSettings);
        if (drawingView.isShowing())
        {
            colorLayout.removeView(mirrorView);
            drawingView.hide();
        }
        else
        {
            colorView = drawingView.getView();
            // colorLayout is looked up only here, so it stays null until a drawing panel has been
            // shown once; onBackPressed and setDrawingObject rely on that.
            colorLayout = (RelativeLayout) findViewById(R.id.colorRelative);
            colorLayout.setClickable(true);
            colorLayout.addView(colorView);
            drawingView.show();
        }
    }

    /**
     * Called by the drawing panel with the chosen brush. A non-null object must be a BrushStroke
     * because of the cast; its values are copied into a new BrushSettings so the next panel opens
     * with them.
     */
    @Override
    public void setDrawingObject(Object object) {
        if (object != null) {
            mirrorView.setDrawingObject(object);
            brushStroke = (BrushStroke) object;
            brushColor = brushStroke.getColor();
            brushSize = brushStroke.getSize();
            brushAlpha = brushStroke.getAlpha();
            brushStyle = brushStroke.getBrushStyle();
            brushStrokeWidth = brushStroke.getStrokeWidth();
            brushSettings = new BrushSettings();
            brushSettings.setColor(brushColor);
            brushSettings.setBrushSize(brushSize);
            brushSettings.setAlpha(brushAlpha);
            brushSettings.setBrushStyle(brushStyle);
            brushSettings.setStrokeWidth(brushStrokeWidth);
        }
        // Runs even for a null object, and needs colorLayout to have been set by showDrawingView.
        colorLayout.setClickable(false);
    }

    /**
     * Each call builds two new filter processors: one sized to the screen for the result and one
     * at 100x100 for the thumbnails in the scroll strip.
     */
    private void showFilters() {
        effectMenuLayout.setVisibility(View.GONE);
        filterView.setVisibility(View.VISIBLE);


        featureLayout = (HomeFeatureLayout) findViewById(R.id.scrlView);
        featureLayout.setOnItemLockedListener(this);


        screenFilter = new FilterProcessor(getApplicationContext(), 0, screenSize.x, screenSize.y);
        thumbFilter = new FilterProcessor(getApplicationContext(), 0, 100, 100);
        setupFilters();


    }

    /**
     * Copies the filter names into a list, cuts a centered 100x100 thumbnail from sourceBitmap
     * with ThumbnailUtils, and hands both processors' thumbnail input plus an unscaled transparent
     * background to the feature layout.
     */
    private void setupFilters() {
        thumbFilter.reset();
        ArrayList<String> categories = new ArrayList<>();
        for (int i = 0; i < FilterCatalog.filterNames.length; i++) {
            categories.add(FilterCatalog.filterNames[i]);
        }
        thumbBitmap = ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100);
        thumbFilter.setImage(thumbBitmap);
        Bitmap decorBitmap = decodeResourceBitmap(R.drawable.bg_transparent, false);
        featureLayout.loadFilters(getApplicationContext(), thumbFilter, thumbBitmap, decorBitmap, categories, screenSize, FilterCatalog.filters);
    }

    /**
     * The index comes from the feature layout and selects from FilterCatalog.filters, the same
     * array passed to loadFilters; EffectApplyTask then applies selectedFilter.
     */
    @Override
    public void onFilterSelected(int filterIndex) {
        selectedFilter = FilterCatalog.filters[filterIndex];
        applyFilter();
    }

    private void applyFilter() {
        new EffectApplyTask(PhotoMirrorEffectScreen.this).execute();

    }

    /**
     * Decodes in RGB_565, 2 bytes per pixel instead of the 4 of ARGB_8888, so a 100x100 image
     * takes 20,000 bytes instead of 40,000. With allowScale false the pixels keep the resource's
     * own size; any exception is swallowed and null is returned.
     */
    private Bitmap decodeResourceBitmap(int resourceId, boolean allowScale) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (allowScale) {
                options.inScaled = true;
            } else {
                options.inScaled = false;
            }

            bitmap = BitmapFactory.decodeResource(getResources(), resourceId, options);
        } catch (Exception e) {

        }
        return bitmap;
    }
    /**
     * Returns the raw metrics for the current orientation, without the max/min swap that
     * updateScreenSize applies.
     */
    private Point getDisplaySize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }


}
