/*
 * Home activity that runs each feature button through a storage or camera permission gate before
 * opening a picker or screen. The mirror buttons set the static StoragePaths.pipMirror and
 * twoDMirror flags and start a single-image gallery with request code 1. onActivityResult later
 * reads pipMirror to send the picked path to either the PIP screen or the crop screen. Blend
 * starts a two-image gallery with request code 101, and its result is forwarded to BlendActivity.
 * Feature codes 100 to 106 double as permission request codes, so onRequestPermissionsResult can
 * resume the same feature once access is granted or offer the settings screen when it is not.
 */
package com.km.crazymirror;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.manager.AdManager;
import com.ads.manager.NativeAdHelper;
import com.km.crazymirror.crop.CropImage;
import com.km.crazymirror.mpip.PIPMirrorEffectScreen;
import com.km.crazymirror.utils.StoragePaths;
import com.km.gallerywithstickerlibrary.gallery.GalleryExtras;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.multiselection.GalleryMultiSelectionActivity;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;

/**
 * Start screen offering the mirror, cut, blend and camera features.
 */
public class StarterScreen extends AppCompatActivity {
    final String referrerParams = "&referrer=utm_source%3Dsocialsharehome%26utm_medium";
    Uri pendingUri = null;

    /**
     * Public and static, so it outlives this activity. Each mirror button recycles and clears it
     * before starting, which frees any bitmap left from an earlier session; any other holder of
     * the old reference must not draw it after that.
     */
    public static Bitmap currentBitmap;
    /**
     * Display size in pixels, stored by onCreate from the default display. These are
     * package-private statics, so other classes in the package can read them once this screen has
     * been created.
     */
    static int screenWidth;
    static int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter);

        // Display.getWidth and getHeight report the size for the current rotation, for example
        // 1080 by 1920 in portrait and 1920 by 1080 in landscape.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();


            // Ad setup runs on every creation of this activity, including recreation after a
            // configuration change such as rotation.
            AdManager.initialize(getApplication());
            FrameLayout banner = (FrameLayout) findViewById(R.id.adViewBottom);
            NativeAdHelper.loadNativeAd(this, banner, 2);


    }

    @Override
    public void onBackPressed() {
        // When the ad library supports this app, back shows its exit dialog and this method does
        // not finish the activity; otherwise back closes the screen as usual.
        if (AdManager.isSupported(getApplication())) {
            AdManager.showExitDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 2D mirror: sets twoDMirror=true and pipMirror=false. With pipMirror=false, the picked image goes to
     * the crop screen in onActivityResult.
     */
    public void onTwoDimentionClick(View v) {
        // Recycling before the picker opens frees the old image's pixels, and setting the field to
        // null keeps later null checks from seeing a recycled bitmap.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        StoragePaths.twoDMirror = true;
        StoragePaths.pipMirror = false;
        // Code 102 selects the 2D gallery title; it is also the permission request code if storage
        // access has to be asked for.
        startFeature(102);
    }

    /**
     * 3D mirror: same route as 2D, except twoDMirror=false.
     */
    public void onThreeDimentionClick(View v) {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        StoragePaths.twoDMirror = false;
        StoragePaths.pipMirror = false;
        // Code 103 differs from 102 only in the gallery title, and both picks return on request
        // code 1.
        startFeature(103);
    }

    /**
     * PIP mirror: pipMirror=true makes onActivityResult open PIPMirrorEffectScreen instead of the
     * crop screen.
     */
    public void onPIPMirrorClicked(View v) {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        // Each of the three mirror buttons writes both flags, so the mode picked earlier does not
        // carry over into this one.
        StoragePaths.pipMirror = true;
        StoragePaths.twoDMirror = false;
        // Code 100 opens the PIP-titled gallery, but the result still comes back on request code
        // 1; the pipMirror flag, not the code, decides the next screen.
        startFeature(100);
    }

    /**
     * Paths returned by the multi-select gallery for blending; replaced on each request code 101
     * result.
     */
    private ArrayList<String> selectedImagePaths;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker returns another result code and is ignored, leaving the
        // user on this screen.
        if (resultCode == Activity.RESULT_OK) {

            // Every single-image gallery launch in this class uses request code 1; code 0 is
            // accepted as well.
            if (requestCode == 1 || requestCode == 0) {
                // The gallery returns the chosen file path under the "path" extra; a result
                // without it opens nothing.
                String imagePath = data.getStringExtra("path");
                if (imagePath != null) {
                    // Routing depends on StoragePaths.pipMirror, which was set when the user picked
                    // the feature.
                    if (StoragePaths.pipMirror) {
                        // Open PIP Screen
                        Intent intent = new Intent(this, PIPMirrorEffectScreen.class);
                        // Both the PIP screen and the crop screen take the path under
                        // "image-path".
                        intent.putExtra("image-path", imagePath);
                        startActivity(intent);
                    } else {
                        // Open Crop Image Screen
                        try {
                            Intent intent = new Intent(this, CropImage.class);
                            if (imagePath != null) {
                                intent.putExtra("image-path", imagePath);
                            }
                            // The crop screen is told to crop square. CropImage checks only that
                            // this extra is present, not its value.
                            intent.putExtra("squareCrop", "squareCrop");
                            startActivity(intent);
                        } catch (Exception e) {
                            // If the crop screen fails to start, the error is only printed, and
                            // the user stays here with no message.
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 101) {

                selectedImagePaths = new ArrayList<String>();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing "arrayImage" extra yields null, and then BlendActivity is not
                    // started; otherwise the list is passed on under the same key.
                    selectedImagePaths = data
                            .getStringArrayListExtra("arrayImage");

                    if (selectedImagePaths != null) {
                        Intent intent = new Intent(this,
                                BlendActivity.class);
                        intent.putExtra("arrayImage",
                                selectedImagePaths);
                        startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * Cut needs storage access only; once that is granted, it opens CutSelectionScreen directly
     * without a picker.
     */
    public void onCutPhoto(View view) {
        startFeature(104);
    }

    /**
     * Blend opens a multi-select gallery whose result returns on request code 101.
     */
    public void onBlendPhotos(View view) {
        startFeature(105);
    }

    /**
     * The camera gate checks CAMERA and WRITE_EXTERNAL_STORAGE, not read access.
     */
    public void onClickOpenMirrorFilters(View view) {
        startCameraIfPermitted(106);
    }

    /**
     * Opens the feature for codes 100 to 105 once READ and WRITE external storage are both
     * granted. If they are not, it either shows a rationale dialog whose OK listener gets the same
     * code, or asks the system for both permissions under that code, so that
     * onRequestPermissionsResult resumes the feature. A code with no matching case does nothing.
     */
    private void startFeature(int requestCode) {
        // From API 11 up, permissions are checked first; on older devices the lower switch opens
        // the feature with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The gallery intents here repeat in the pre-API-11 switch and in
                // onRequestPermissionsResult, so a change to a title, drawable or extra must be
                // copied to all three places.
                switch (requestCode) {
                    case 105: {
                        Intent imageIntent = new Intent();
                        imageIntent.setClass(this,
                                GalleryMultiSelectionActivity.class);
                        imageIntent.putExtra(GalleryExtras.TITLE,
                                getString(R.string.label_advanced_photo_selection_limit));
                        imageIntent.putExtra(GalleryExtras.DONE_BUTTON,
                                R.drawable.selector_done_btn);
                        imageIntent.putExtra(GalleryExtras.IMAGES_ONLY, true);
                        // The upper and lower selection limits are both 2 for the blend picker.
                        imageIntent.putExtra(GalleryExtras.LIMIT, 2);
                        imageIntent.putExtra(
                                GalleryExtras.MIN_LIMIT, 2);
                        // Request code 101 keeps the multi-select result apart from single-image
                        // picks, which return on 1.
                        startActivityForResult(imageIntent, 101);
                    }
                    break;

                    case 104: {
                        // Cut is started without asking for a result, so nothing returns to
                        // onActivityResult from it.
                        Intent intent = new Intent(this, CutSelectionScreen.class);
                        startActivity(intent);
                    }
                    break;


                    case 100: {
                        Intent intent = new Intent(StarterScreen.this, GalleryTabActivity.class);
                        intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_pip_mirror));
                        intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                        intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                        intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                        intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                        intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                        intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                        // Single selection matches onActivityResult, which reads one "path" string
                        // for request code 1.
                        intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                        StarterScreen.this.startActivityForResult(intent, 1);
                    }
                    break;

                    // This case declares intent without braces, and case 103 below assigns to the
                    // same variable because a switch body is one scope. Wrapping this case in
                    // braces would leave case 103 with no declared intent.
                    case 102:
                        Intent intent = new Intent(StarterScreen.this,
                                GalleryTabActivity.class);
                        intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_2d_mirror));
                        intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                        intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                        intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                        intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                        intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                        intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                        intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                        StarterScreen.this.startActivityForResult(intent, 1);
                        break;

                    case 103:
                        intent = new Intent(StarterScreen.this, GalleryTabActivity.class);
                        intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_3d_mirror));
                        intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                        intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                        intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                        intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                        intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                        intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                        intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                        StarterScreen.this.startActivityForResult(intent, 1);
                        break;
                }
            } else {
                // A rationale is due once the user has denied a permission without opting out of
                // further prompts. The dialog then explains the need, and its OK listener receives
                // requestCode so the feature can be retried.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Need Permissions");
                    alertDialog.setMessage(getString(R.string.all_permissions_not_granted));
                    // This setButton form sets the dialog's positive button.
                    alertDialog.setButton("OK", new PermissionRetryClickListener(this, requestCode));
                    alertDialog.show();
                } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                }
            }
        } else {

            // Devices below API 11 grant permissions at install, so this switch opens the feature
            // directly.
            switch (requestCode) {
                case 105: {
                    Intent imageIntent = new Intent();
                    imageIntent.setClass(this,
                            GalleryMultiSelectionActivity.class);
                    imageIntent.putExtra(GalleryExtras.TITLE,
                            getString(R.string.label_advanced_photo_selection_limit));
                    imageIntent.putExtra(GalleryExtras.DONE_BUTTON,
                            R.drawable.selector_done_btn);
                    imageIntent.putExtra(GalleryExtras.IMAGES_ONLY, true);
                    imageIntent.putExtra(GalleryExtras.LIMIT, 2);
                    imageIntent.putExtra(
                            GalleryExtras.MIN_LIMIT, 2);
                    startActivityForResult(imageIntent, 101);
                }
                break;

                case 104: {
                    Intent intent = new Intent(this, CutSelectionScreen.class);
                    startActivity(intent);
                }
                break;


                case 100: {
                    Intent intent = new Intent(StarterScreen.this, GalleryTabActivity.class);
                    intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_pip_mirror));
                    intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                    intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                    intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                    intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                    intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                    intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                    intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                    StarterScreen.this.startActivityForResult(intent, 1);
                }
                break;

                case 102:
                    Intent intent = new Intent(StarterScreen.this,
                            GalleryTabActivity.class);
                    intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_2d_mirror));
                    intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                    intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                    intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                    intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                    intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                    intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                    intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                    StarterScreen.this.startActivityForResult(intent, 1);
                    break;

                case 103:
                    intent = new Intent(StarterScreen.this, GalleryTabActivity.class);
                    intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_3d_mirror));
                    intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                    intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                    intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                    intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                    intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                    intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                    intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                    StarterScreen.this.startActivityForResult(intent, 1);
                    break;
            }
        }
    }

    /**
     * Starts CameraActivity for code 106 once CAMERA and WRITE_EXTERNAL_STORAGE are granted; any
     * other code does nothing. Without both permissions, a rationale dialog or a system permission
     * request follows, each carrying the code so that case 106 of onRequestPermissionsResult can
     * resume.
     */
    private void startCameraIfPermitted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    case 106:
                        Intent intent = new Intent(this, CameraActivity.class);
                        startActivity(intent);
                }
            } else {
                // Rationale is due for camera or storage when the user has denied it before; the
                // dialog's OK listener gets the request code.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Need Permissions");
                    alertDialog.setMessage(getString(R.string.all_permissions_not_granted));
                    alertDialog.setButton("OK", new CameraPermissionClickListener(this, requestCode));
                    alertDialog.show();
                } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                        }
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
                    }
                } else {
                    // Camera and storage-write are requested together under one code, and case 106
                    // of onRequestPermissionsResult then checks both.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                }
            }
        } else {
            switch (requestCode) {
                case 106:
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);
            }
        }
    }

    /**
     * Resumes the feature whose code the permission request carried. grantResults is not read;
     * each case asks the system for the current state instead, so a grant made in the meantime
     * also counts. If access is still missing, a dialog offers the settings screen, with each case
     * using its own listener built on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // hasStoragePermission looks at WRITE_EXTERNAL_STORAGE only.
                if (hasStoragePermission()) {
                    Intent intent = new Intent(StarterScreen.this, GalleryTabActivity.class);
                    intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_pip_mirror));
                    intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                    intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                    intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                    intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                    intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                    intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                    intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                    StarterScreen.this.startActivityForResult(intent, 1);

                } else {
                    // This dialog and the one in case 106 use literal English for the title or
                    // button, while the other cases take it from string resources.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle("Go to Settings ");
                    builder.setMessage(R.string.all_permissions_not_granted);
                    builder.setPositiveButton("Settings", new StarterDialogOkListener(this));
                    builder.show();
                }
                break;

            case 102:
                // Case 102 reopens the 2D gallery on request code 1, so the picked image follows
                // the same crop route as a direct launch.
                if (hasStoragePermission()) {
                    Intent intent = new Intent(StarterScreen.this,
                            GalleryTabActivity.class);
                    intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_2d_mirror));
                    intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                    intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                    intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                    intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                    intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                    intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                    intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                    StarterScreen.this.startActivityForResult(intent, 1);
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.go_to_settings);
                    builder.setMessage(R.string.all_permissions_not_granted);
                    builder.setPositiveButton(R.string.button_settings, new StarterDialogCancelListener(this));
                    builder.show();
                }
                break;

            case 103:
                if (hasStoragePermission()) {
                    Intent intent = new Intent(StarterScreen.this, GalleryTabActivity.class);
                    intent.putExtra(GalleryExtras.TITLE, getString(R.string.title_select_image_for_3d_mirror));
                    intent.putExtra(GalleryExtras.SHOW_SEARCH, true);
                    intent.putExtra(GalleryExtras.SHOW_STICKERS, false);
                    intent.putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search);
                    intent.putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
                    intent.putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs);
                    intent.putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar);
                    intent.putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
                    StarterScreen.this.startActivityForResult(intent, 1);
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.go_to_settings);
                    builder.setMessage(R.string.all_permissions_not_granted);
                    builder.setPositiveButton(R.string.button_settings, new StarterDialogSettingsListener(this));
                    builder.show();
                }
                break;

            case 104:

                // When access has been granted, the cut screen opens right away, just as in
                // startFeature.
                if (hasStoragePermission()) {
                    Intent intent = new Intent(this, CutSelectionScreen.class);
                    startActivity(intent);

                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.go_to_settings);
                    builder.setMessage(R.string.all_permissions_not_granted);
                    builder.setPositiveButton(R.string.button_settings, new StarterDialogRetryListener(this));
                    builder.show();
                }
                break;


            case 105:

                // When access has been granted, this reopens the two-image picker on request code
                // 101, so onActivityResult still forwards the result to BlendActivity.
                if (hasStoragePermission()) {
                    Intent imageIntent = new Intent();
                    imageIntent.setClass(this,
                            GalleryMultiSelectionActivity.class);
                    imageIntent.putExtra(GalleryExtras.TITLE,
                            getString(R.string.label_advanced_photo_selection_limit));
                    imageIntent.putExtra(GalleryExtras.DONE_BUTTON,
                            R.drawable.selector_done_btn);
                    imageIntent.putExtra(GalleryExtras.IMAGES_ONLY, true);
                    imageIntent.putExtra(GalleryExtras.LIMIT, 2);
                    imageIntent.putExtra(
                            GalleryExtras.MIN_LIMIT, 2);
                    startActivityForResult(imageIntent, 101);

                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.go_to_settings);
                    builder.setMessage(R.string.all_permissions_not_granted);
                    builder.setPositiveButton(R.string.button_settings, new StarterDialogListener(this));
                    builder.show();
                }

                break;


            case 106:

                // The camera needs both grants, which matches the pair requested in
                // startCameraIfPermitted.
                if (hasStoragePermission() && hasCameraPermission()) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);

                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.go_to_settings);
                    builder.setMessage(R.string.all_permissions_not_granted);
                    builder.setPositiveButton("Settings", new StarterDialogDismissListener(this));
                    builder.show();
                }

                break;


        }
        // The superclass call comes after the feature is resumed and still passes the result on to
        // this activity's fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    private boolean hasStoragePermission() {
        // Outside an IPC call, checkCallingOrSelfPermission checks this app's own grant.
        return checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasCameraPermission() {
        return checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the system app details screen for this package, where the user can grant permissions
     * they denied. The "package" URI built from the package name selects the app, and
     * FLAG_ACTIVITY_NEW_TASK makes the start work even from a context outside an activity task.
     */
    public static void openAppSettings(final Activity context){
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
     }
}
