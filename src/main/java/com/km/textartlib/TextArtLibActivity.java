/*
 * Runs a text-art editor screen where a preview text view is styled through five bottom panels
 * (fonts, format sliders, shader textures, colors and shadow styles) and can be saved as a PNG
 * whose path is returned to the caller. onCreate finds the views, builds the font, shader, color
 * and style adapters and seek bars, then applies theming from the launch intent. When the intent
 * carries the edit flag, it finally restores settings from the static sharedTextView that an
 * earlier save left behind. Two static fields, sharedTextView and backgroundBitmap, carry state
 * from one launch to the next. Each listener object is constructed with this activity as its
 * argument.
 */
package com.km.textartlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.colorpickerview.dialog.ColorPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Main Activity
 *
 */
public class TextArtLibActivity extends Activity {

    /**
     * Editable source text; it is hidden when the screen is opened from a template, and the
     * preview then shows the intent's quote text instead.
     */
    EditText inputField;
    ListView fontList;
    ListView styleList;
    GridView colorGrid;

    Button fontButton;
    Button formatButton;
    Button shaderButton;
    Button styleButton;
    View formatLayout;
    View styleLayout;
    LinearLayout tabHost;

    private View pageView;
    GridView shaderGrid;
    ArrayList<Integer> imageIds;
    private View container;

    private ImageView saveButton;
    private ImageView backButton;
    private LinearLayout titleLayout;
    private LinearLayout fontSizeLayout;
    private LinearLayout mainLayout;
    private TextureAdapter textureAdapter;

    /**
     * Static, so it outlives the activity: saveArt stores the finished preview view here, and a
     * later launch reads it to preselect the font and style rows and, with the edit flag, to
     * restore text, colors, shadow, spacing, size, shader and curve.
     */
    public static TextArtLibTextArtView sharedTextView;

    private String[] fontNameArray;
    private String[] fontPathArray;

    /**
     * Static texture bitmap for the photo backdrop; because it is kept between launches, a later
     * launch without a texture id shows the last one again.
     */
    public static Bitmap backgroundBitmap;
    private ArrayList<String> fontNames;
    /**
     * Maps each display font name to its asset path; the font list, the saved-font matching in
     * initFonts and the typeface loading in FontAdapter all look names up here.
     */
    HashMap<String, String> fontPaths;

    private Typeface typeface;
    private String savedImagePath;
    int textColor;
    private SeekBar sizeSeekBar;
    private SeekBar curveSeekBar;
    private SeekBar radiusSeekBar;
    private SeekBar distanceXSeekBar;
    private SeekBar distanceYSeekBar;
    private Intent launchIntent;
    private boolean landscape;

    private String[] styleNames;
    private int[] styleIds;
    private ImageView photoView;

    public TextArtLibTextArtView previewView;

    int primaryColor;
    /**
     * True when the intent supplied a nonzero tab color; selected buttons and candyTab then use
     * primaryColor instead of a drawable.
     */
    boolean useColorTabs;
    boolean useIconColors;
    private boolean useListNormalColor;
    private boolean useListSelectedColor;
    /**
     * Index 0 repeats index 1 because the color grid and the color strip both put the picker icon
     * in their first slot, so palette[0] is never shown as a color.
     */
    String[] palette = {"#e91d62", "#e91d62", "#9b27b0", "#3e50b4", "#2095f2", "#019587", "#4baf4f", "#fdc006", "#6FEE0F"};
    /**
     * One flag per entry of fontNames, in the same sorted order; a true flag makes FontAdapter
     * highlight and tick that row.
     */
    boolean[] fontChecked;
    /**
     * Read from the intent and sent back by onClickBack.
     */
    boolean isListItemSelected;
    int defaultStyle = 0;
    boolean candyTabSelected = true;
    TextView candyTab;
    TextView hotMetalTab;
    TextView textTab;
    private int tickIcon;
    private int listSelectedBackground;
    private int listNormalBackground;
    private int listSelectedColor = Color.parseColor("#000000");
    private int listNormalColor = Color.parseColor("#4a383d");
    private boolean fromTemplate;

    private boolean editingExisting;
    Context context;
    boolean hotMetalTabSelected = false;
    boolean textTabSelected = false;
    float spacingValue = 0;
    float radiusValue = 0;
    float distanceXValue = 0;
    float distanceYValue = 0;
    final int defaultStyleId = 1;
    /**
     * Upper end of the letter-spacing seek bar, used as (15 + 0) / 1 = 15 in initFormatControls.
     */
    int maxSpacing = 15;
    final int zeroValue = 0;
    int curveAngle = 0;
    final int oneValue = 1;
    final int fullCircle = 360;
    final int negativeCircle = -360;
    InputMethodManager inputMethodManager;
    String defaultText = "Hello!!!";
    /**
     * Starts at 360, the middle of the 0..720 curve bar; saveArt stores this value on the preview
     * so a restore can move the bar back.
     */
    int curveSeekBarValue = fullCircle;
    int upperTabBackground = R.drawable.text_art_lib_upper_tab;
    int selectedTabBackground = R.drawable.text_art_lib_sub_tab_selected_background;
    int bottomIconsBackground = R.drawable.text_art_lib_bg_bottomicons;
    int bottomIconsColor = Color.BLACK;
    /**
     * Texture resource id from the launch intent; 0 means none, and any positive id is tiled
     * across the screen by applyThemeFromIntent.
     */
    int imageSource = 0;
    int shadowStyle = 0;
    /**
     * Shadow color used by every case of applyStyle and copied onto the saved view; a restore on
     * API 16 or later replaces it with the shared view's shadow color.
     */
    int shadowColor = Color.GREEN;

    /**
     * Creates a bitmap the size of the display and fills it by drawing the drawable with repeat
     * tiling on both axes, so a small texture is repeated, not stretched; a 100x100 tile on a
     * 1080x1920 display repeats about 11 by 20 times. If allocation runs out of memory, a toast is
     * shown and null is returned, which the caller passes on to the image view. The resource must
     * be a bitmap drawable, or the cast throws.
     */
    protected Bitmap createTiledBackground(int resId) {
        Bitmap bitmap;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = getDisplaySize(display);

        int width = point.x;
        int height = point.y;

        final Rect rect = new Rect(0, 0, width, height);

        final BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(resId);
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        try {
            bitmap = Bitmap
                    .createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oofme) {

            Toast.makeText(context, getString(R.string.msg_low_memory_on_TextArtActivity), Toast.LENGTH_SHORT)
                    .show();
            return null;
        }

        final Canvas canvas = new Canvas(bitmap);
        bd.setBounds(rect);
        bd.draw(canvas);

        return bitmap;
    }

    /**
     * Display.getSize exists only from API 13; on older runtimes the call raises NoSuchMethodError
     * and the older width and height getters fill the point instead.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Setup order matters: context must be set before initFonts, the shader tabs and format seek
     * bars must exist before applyThemeFromIntent styles them, and the restore from a shared view
     * runs last so its values win over every default set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /**
         * Check Screen Orientation. If True then Orientation is in Landscape
         * Mode else in Portrait Mode
         */
        launchIntent = getIntent();

        // Orientation is fixed from the intent flag, and is portrait when the extra is absent.
        landscape = launchIntent.getBooleanExtra(TextArtLibKeys.screenOrientationKey, false);

        if (landscape)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /**
         * if landscape is false than activity switches to Portrait Mode
         */
        setContentView(R.layout.lib_activity_text_art);

        // Set before initFonts and createTiledBackground, which both read it.
        context = this;

        primaryColor = getResources().getColor(R.color.colorPrimary);

        inputField = (EditText) findViewById(R.id.editText);

        // In template mode this intent text is what updatePreviewText shows; it is null when the
        // extra is missing.
        defaultText = getIntent().getStringExtra(TextArtLibKeys.quotesTextKey);
        fromTemplate = getIntent().getBooleanExtra(TextArtLibKeys.isQuotesKey, false);

        if (fromTemplate) {

            inputField.setVisibility(View.GONE);

        } else {

            inputField.setVisibility(View.VISIBLE);

            // Replaces the intent text only when the freshly inflated field already holds some
            // text at this point.
            String enteredText = inputField.getText().toString();
            if (enteredText != null && enteredText.length() > 0) {
                defaultText = enteredText;
            }
        }

        if (launchIntent != null) {

            // A positive id here makes applyThemeFromIntent tile that texture behind the preview.
            imageSource = launchIntent.getIntExtra(TextArtLibKeys.textureIdKey, 0);
            editingExisting = launchIntent.getBooleanExtra(TextArtLibKeys.isFromEditKey, false);

            // Only the editable field gets the watcher; template text is not typed in by the user.
            if (!fromTemplate)
                initTextWatcher();

            isListItemSelected = launchIntent.getBooleanExtra(TextArtLibKeys.isListItemSelectedKey, false);
        }

        inputMethodManager = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        previewView = (TextArtLibTextArtView) findViewById(R.id.txtPreview);

        // Template mode shows the quote before the remaining views are set up.
        if (fromTemplate)
            updatePreviewText();

        photoView = (ImageView) findViewById(R.id.imageview_photo);
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        fontSizeLayout = (LinearLayout) findViewById(R.id.text_art_lib_layout_font_size);

        mainLayout = (LinearLayout) findViewById(R.id.text_art_layout_main);
        backButton = (ImageView) findViewById(R.id.lib_btn_back);
        saveButton = (ImageView) findViewById(R.id.lib_btn_save);

        fontButton = (Button) findViewById(R.id.btnFonts);
        formatButton = (Button) findViewById(R.id.btnFormat);
        shaderButton = (Button) findViewById(R.id.btnShader);
        colorButton = (Button) findViewById(R.id.btnColor);
        fontList = (ListView) findViewById(R.id.lstFonts);
        tabHost = (LinearLayout) findViewById(R.id.tabhost);

        //Initialize GridView for color
        colorGrid = (GridView) findViewById(R.id.gridview_color);
        colorGrid.setCacheColorHint(Color.TRANSPARENT);

        // Starting typeface for the preview; a restore later replaces it with the shared view's
        // typeface.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
        previewView.setTypeface(typeface);

        // initialize text color
        String colorString = "color_" + 2;
        // Starting color is the stored preference under the key color_2, white when unset;
        // applyThemeFromIntent sets the preview color again from its own extra afterwards, so that
        // extra decides the shown color unless a restore follows.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        textColor = prefs.getInt(colorString, Color.WHITE);
        previewView.setTextColor(textColor);

        // Initialize style list
        styleList = (ListView) findViewById(R.id.listView_style);
        styleLayout = findViewById(R.id.linearLayout_style);
        styleButton = (Button) findViewById(R.id.btnStyle);

        // Only needs the five bottom buttons found above; the font data must then exist before
        // initFontList builds its adapter.
        initButtonListeners();
        initFonts();
        initFontList();

        // Initial look has the format tab selected and the others normal, with the same colors
        // showPanel uses; applyThemeFromIntent reapplies backgrounds from the intent.
        formatButton.setTextColor(Color.WHITE);
        fontButton.setTextColor(Color.GRAY);
        shaderButton.setTextColor(Color.GRAY);
        colorButton.setTextColor(Color.GRAY);
        styleButton.setTextColor(Color.GRAY);

        fontButton.setBackgroundResource(bottomIconsBackground);
        shaderButton.setBackgroundResource(bottomIconsBackground);
        colorButton.setBackgroundResource(bottomIconsBackground);
        styleButton.setBackgroundResource(bottomIconsBackground);

        sizeSeekBar = (SeekBar) findViewById(R.id.seekBartxtsize);
        // The bar first gets a 0..150 range at 50 and the preview is told 50; the template branch
        // below then narrows the range to 0..75 and moves the bar to 25.
        sizeSeekBar.setMax(150);
        sizeSeekBar.setProgress(50);
        previewView.setTextSizeSeekBarValue(50);
        // Because the listener is attached first, the template branch's move from 50 to 25 reaches
        // it, while the other branch repeats the same values and triggers no change.
        sizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));

        if (fromTemplate) {

            sizeSeekBar.setMax(75);
            sizeSeekBar.setProgress(25);

        } else {
            sizeSeekBar.setMax(150);
            sizeSeekBar.setProgress(50);
        }

        initShaderTabs();
        initColorGrid();
        initStyleList();
        initColorStrip();

        formatLayout = findViewById(R.id.layout_format);

        initFormatControls();

        /* Inserting text */
        inputField.setText(getString(R.string.text_dummy));
        // The field receives the dummy string, but the preview is set from defaultText, not read
        // from the field.
        updatePreviewText();

        // Must run after initShaderTabs and initFormatControls, because it styles candyTab,
        // hotMetalTab, textTab and all six seek bars, which are null until those calls.
        applyThemeFromIntent();

        inputField.setSelection(inputField.getText().length());

        // Runs last so the shared view's values override the defaults and theming applied above.
        if (editingExisting)
            restoreFromSharedView();

        // An interstitial is shown on entry only when the ad manager reports one ready.
        if (AdManager.isReady(this.getApplication())) {
            AdManager.showInterstitial();
        }
    }

    /**
     * Back-arrow handler: shows an interstitial if one is ready and then finishes in either case,
     * with no result set.
     */
    public void onBackPress(View view) {

        if (AdManager.isReady(this.getApplication())) {
            AdManager.showInterstitial();
        }
        finish();
    }

    /**
     * Reads theming extras from the launch intent and applies them to tabs, buttons, list rows,
     * the input field, title bar, font-size bar, backdrop, text color and seek bars. An absent
     * extra is marked by one of two values: 0 for the tab, icon and list colors, and -1 for the
     * images and the input, title and font-size colors. A color extra that is present wins over
     * the matching image. Since -1 is also the int of opaque white, white cannot be chosen through
     * the three -1 color extras, and 0 likewise rules out fully transparent black for the others.
     */
    private void applyThemeFromIntent() {

        upperTabBackground = launchIntent.getIntExtra(
                TextArtLibKeys.selectedTabBgImageKey, -1);
        primaryColor = launchIntent.getIntExtra(
                TextArtLibKeys.selectedTabBgColorKey, 0);

        // For example, with no tab color and no tab image the built-in upper tab drawable is used,
        // while a tab color such as 0xFF2196F3 makes the selected format button and candyTab use
        // that color.
        if (primaryColor == 0) {
            useColorTabs = false;
            if (upperTabBackground == -1) {
                upperTabBackground = R.drawable.text_art_lib_upper_tab;
            }
        } else {
            useColorTabs = true;
        }

        bottomIconsBackground = launchIntent.getIntExtra(TextArtLibKeys.tabNormalImageKey, -1);
        bottomIconsColor = launchIntent.getIntExtra(TextArtLibKeys.tabNormalColorKey, 0);

        if (bottomIconsColor == 0) {
            useIconColors = false;
            if (bottomIconsBackground == -1) {
                bottomIconsBackground = R.drawable.text_art_lib_bg_bottomicons;
            }
        } else {
            useIconColors = true;
        }

        selectedTabBackground = launchIntent.getIntExtra(TextArtLibKeys.selectedSubTabBgKey, R.drawable.text_art_lib_sub_tab_selected_background);
        backButton.setImageResource(launchIntent.getIntExtra(TextArtLibKeys.backButtonKey, R.drawable.text_art_lib_selector_back));
        saveButton.setImageResource(launchIntent.getIntExtra(TextArtLibKeys.saveButtonKey, R.drawable.text_art_lib_buttondone));
        tickIcon = launchIntent.getIntExtra(TextArtLibKeys.fontCheckboxKey, R.drawable.text_art_lib_ic_tickmark);
        listNormalBackground = launchIntent.getIntExtra(TextArtLibKeys.listViewItemNormalImageKey, R.drawable.text_art_lib_listview_normal);
        listNormalColor = launchIntent.getIntExtra(TextArtLibKeys.listViewItemNormalColorKey, 0);

        // The image default read just above is already a drawable, so this -1 check only applies
        // when a caller passes -1 explicitly; the same holds for the selected-row image below.
        if (listNormalColor == 0) {
            useListNormalColor = false;
            if (listNormalBackground == -1) {
                listNormalBackground = R.drawable.text_art_lib_listview_normal;
            }
        } else {
            useListNormalColor = true;
        }

        listSelectedBackground = launchIntent.getIntExtra(TextArtLibKeys.listViewItemSelectedImageKey, R.drawable.text_art_lib_listview_selected);
        listSelectedColor = launchIntent.getIntExtra(TextArtLibKeys.listViewItemSelectedColorKey, 0);

        if (listSelectedColor == 0) {
            useListSelectedColor = false;
            if (listSelectedBackground == -1) {
                listSelectedBackground = R.drawable.text_art_lib_listview_selected;
            }
        } else {
            useListSelectedColor = true;
        }

        // EditText Input Field Color and Image

        int inputFieldColor = launchIntent.getIntExtra(TextArtLibKeys.editTextInputFieldColorKey, -1);
        int inputFieldImage = launchIntent.getIntExtra(TextArtLibKeys.editTextInputFieldImageKey, -1);

        // Input field: a color extra wins, then an image extra, then the built-in field drawable;
        // the title bar and font-size bar below follow the same order.
        if (inputFieldColor == -1) {
            if (inputFieldImage == -1) {
                inputField.setBackgroundResource(R.drawable.text_art_lib_inputtextfield);
            } else {
                inputField.setBackgroundResource(inputFieldImage);
            }
        } else {
            inputField.setBackgroundColor(inputFieldColor);
        }

        // Functionality for Layout Title

        int titleColor = launchIntent.getIntExtra(TextArtLibKeys.titleBarColorKey, -1);
        int titleImage = launchIntent.getIntExtra(TextArtLibKeys.titleBarImageKey, -1);

        if (titleColor == -1) {
            if (titleImage == -1) {
                titleLayout.setBackgroundResource(R.drawable.text_art_lib_bg_bottomicons);
            } else {
                titleLayout.setBackgroundResource(titleImage);
            }
        } else {
            titleLayout.setBackgroundColor(titleColor);
        }

        // Functionality for Layout Font Size

        int fontSizeColor = launchIntent.getIntExtra(TextArtLibKeys.bgFontSizeColorKey, -1);
        int fontSizeImage = launchIntent.getIntExtra(TextArtLibKeys.bgFontSizeImageKey, -1);

        if (fontSizeColor == -1) {
            if (fontSizeImage == -1) {
                fontSizeLayout.setBackgroundResource(R.drawable.text_art_lib_bg_fontsize_txtart);
            } else {
                fontSizeLayout.setBackgroundResource(fontSizeImage);
            }
        } else {
            fontSizeLayout.setBackgroundColor(fontSizeColor);
        }

        // The backdrop is chosen in order: a positive texture id is tiled into a new static
        // bitmap; otherwise the bitmap kept from an earlier launch is reused; otherwise a plain
        // color, black by default, is set.
        if (imageSource > 0) {
            backgroundBitmap = createTiledBackground(imageSource);
            photoView.setImageBitmap(backgroundBitmap);

        } else if (backgroundBitmap != null) {
            photoView.setImageBitmap(backgroundBitmap);
        } else {

            int previewBgColor = launchIntent.getIntExtra(
                    TextArtLibKeys.previewBgColorKey,
                    Color.parseColor("#000000"));
            photoView.setBackgroundColor(previewBgColor);
        }

        // This replaces the color read from preferences in onCreate.
        int previewTextColor = launchIntent.getIntExtra(
                TextArtLibKeys.previewTextColorKey,
                Color.parseColor("#ffffff"));
        previewView.setTextColor(previewTextColor);

        // Only the format button gets the selected look here, matching the selected state it was
        // given in onCreate.
        if (useColorTabs) {
            formatButton.setBackgroundColor(primaryColor);
        } else {
            formatButton.setBackgroundResource(upperTabBackground);
        }

        if (useIconColors) {
            shaderButton.setBackgroundColor(bottomIconsColor);
            colorButton.setBackgroundColor(bottomIconsColor);
            styleButton.setBackgroundColor(bottomIconsColor);
            fontButton.setBackgroundColor(bottomIconsColor);
        } else {
            shaderButton.setBackgroundResource(bottomIconsBackground);
            colorButton.setBackgroundResource(bottomIconsBackground);
            styleButton.setBackgroundResource(bottomIconsBackground);
            fontButton.setBackgroundResource(bottomIconsBackground);
        }

        // candyTab is the tab marked selected by initShaderTabs, so it gets the selected look
        // while the other two get the normal one.
        if (useColorTabs) {
            candyTab.setBackgroundColor(primaryColor);
        } else {

            candyTab.setBackgroundResource(selectedTabBackground);
        }

        if (useIconColors) {
            hotMetalTab.setBackgroundColor(bottomIconsColor);

            textTab.setBackgroundColor(bottomIconsColor);

        } else {
            hotMetalTab.setBackgroundResource(bottomIconsBackground);

            textTab.setBackgroundResource(bottomIconsBackground);
        }

        int seekBarThumb = launchIntent.getIntExtra(
                TextArtLibKeys.seekBarThumbKey, R.drawable.text_art_lib_thumb);

        int seekBarProgress = launchIntent.getIntExtra(
                TextArtLibKeys.seekBarBgKey, R.drawable.text_art_lib_progress);

        // Each bar gets its own drawable from a separate getDrawable call, as one Drawable's
        // bounds and callback can belong to only one view at a time.
        sizeSeekBar.setThumb(getResources().getDrawable(seekBarThumb));
        curveSeekBar.setThumb(getResources().getDrawable(seekBarThumb));
        spacingSeekBar.setThumb(getResources().getDrawable(seekBarThumb));
        radiusSeekBar.setThumb(getResources().getDrawable(seekBarThumb));
        distanceXSeekBar.setThumb(getResources().getDrawable(seekBarThumb));
        distanceYSeekBar.setThumb(getResources().getDrawable(seekBarThumb));

        sizeSeekBar.setProgressDrawable(getResources().getDrawable(seekBarProgress));
        curveSeekBar.setProgressDrawable(getResources().getDrawable(seekBarProgress));
        spacingSeekBar.setProgressDrawable(getResources().getDrawable(seekBarProgress));
        radiusSeekBar.setProgressDrawable(getResources().getDrawable(seekBarProgress));
        distanceXSeekBar.setProgressDrawable(getResources().getDrawable(seekBarProgress));
        distanceYSeekBar.setProgressDrawable(getResources().getDrawable(seekBarProgress));

        // Function for Main Layout

        int bgMain = launchIntent.getIntExtra(TextArtLibKeys.bgMainKey, 0);

        // The main layout keeps its layout-defined background unless a positive resource id is
        // given.
        if (bgMain > 0) {
            mainLayout.setBackgroundResource(bgMain);
        }
    }

    /**
     * Copies text, curve, text color, shadow, letter spacing, size, shader and typeface from the
     * static view of an earlier save onto the preview, then moves the seek bars to match. Shadow
     * values are read only on API 16 and later, where TextView exposes its shadow getters, and
     * letter spacing only on API 21 and later. Nothing happens when no view was saved.
     */
    private void restoreFromSharedView() {

        if (sharedTextView != null && previewView != null) {
            // Setting the field also reaches the text watcher added in onCreate, since watchers
            // fire on any text change.
            inputField.setText(sharedTextView.getText());
            previewView.setText(sharedTextView.getText());

            applyCurvingAngle(sharedTextView.getCurvingAngle());

            int textColor = sharedTextView.getCurrentTextColor();
            previewView.getPaint().setColor(textColor);
            previewView.setTextColor(textColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                applyShadow(sharedTextView.getShadowRadius(),
                        sharedTextView.getShadowDx(),
                        sharedTextView.getShadowDy(),
                        sharedTextView.getmShadowColor());
                shadowColor = sharedTextView.getmShadowColor();
                // Set SeekBar Values

                // Radius
                float shadowRadius = sharedTextView.getShadowRadius();
                // Progress is the float truncated to int, so a radius of 1.5 puts the bar at 1; a
                // progress change can notify the listener attached in initFormatControls.
                radiusSeekBar.setProgress((int) shadowRadius);

                // Distance X
                float shadowDx = sharedTextView.getShadowDx();
                distanceXSeekBar.setProgress((int) shadowDx);

                // Distance Y
                float shadowDy = sharedTextView.getShadowDy();
                distanceYSeekBar.setProgress((int) shadowDy);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                applyLetterSpacing(sharedTextView.getLetterSpacing());

                float letterSpacing = sharedTextView.getLetterSpacing();
                // Letter spacing is measured in ems and is usually fractional, so a value such as
                // 0.4 truncates to progress 0.
                spacingSeekBar.setProgress((int) letterSpacing);
            }

            // The size seek bar value stored on the shared view is handed to setTextSize directly.
            previewView.setTextSize(sharedTextView.getTextSizeSeekBarValue());
            // The shared view's shader object itself is set on the preview paint, so the texture
            // or gradient carries over without being rebuilt.
            previewView.getPaint().setShader(
                    sharedTextView.getPaint().getShader());
            previewView.setTypeface(sharedTextView.getTypeface());
            previewView.invalidate();

            // Size
            int textSizeSeekBarValue = sharedTextView.getTextSizeSeekBarValue();
            sizeSeekBar.setProgress(textSizeSeekBarValue);

            // Curve
            int currentCurvingAngle = sharedTextView.getCurvingAngle();

            // An angle of 0 leaves the curve bar at its 360 starting position from
            // initFormatControls.
            if (currentCurvingAngle != 0) {

                int curvingValue = sharedTextView.getCurveseekbarvalue();
                curveSeekBar.setProgress(curvingValue);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets up the seek bars of the format panel
     */

    SeekBar spacingSeekBar;

    /**
     * Finds the curve, spacing, shadow radius and two shadow distance bars inside the format
     * panel, sets their ranges and attaches their listeners. It needs formatLayout found first and
     * must finish before applyThemeFromIntent, which sets drawables on every one of these bars.
     */
    private void initFormatControls() {

        curveSeekBar = (SeekBar) formatLayout.findViewById(R.id.seekbar_curve);
        // The range 0..720 with start 360 puts the middle of the bar at the curve default of 360,
        // matching curveSeekBarValue.
        curveSeekBar.setMax(720);
        curveSeekBar.setProgress(360);

        if (fromTemplate) {
            curveSeekBar.setVisibility(View.GONE);
            findViewById(R.id.curve).setVisibility(View.GONE);
        }

        curveSeekBar.setOnSeekBarChangeListener(new CurvingSeekBarListener(this));

        // Found before the API check, so applyThemeFromIntent can style it even when it is hidden.
        spacingSeekBar = (SeekBar) formatLayout.findViewById(R.id.seekbar_spacing);

        // Letter spacing needs API 21; below that the title and the bar are hidden and the bar
        // gets no listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            spacingSeekBar.setMax((maxSpacing + zeroValue) / oneValue);
            spacingSeekBar.setOnSeekBarChangeListener(new SpacingListener(this));
        } else {
            formatLayout.findViewById(R.id.textView_spacing_title).setVisibility(View.GONE);
            formatLayout.findViewById(R.id.seekbar_spacing).setVisibility(View.GONE);
        }

        // The three shadow bars each span 0..25.
        radiusSeekBar = (SeekBar) formatLayout.findViewById(R.id.seekbar_radius);
        radiusSeekBar.setMax(25);

        distanceXSeekBar = (SeekBar) formatLayout.findViewById(R.id.seekbar_distance_x);
        distanceXSeekBar.setMax(25);

        distanceYSeekBar = (SeekBar) formatLayout.findViewById(R.id.seekbar_distance_y);
        distanceYSeekBar.setMax(25);

        radiusSeekBar.setOnSeekBarChangeListener(new RadiusListener(this));
        distanceXSeekBar.setOnSeekBarChangeListener(new DistanceXListener(this));
        distanceYSeekBar.setOnSeekBarChangeListener(new DistanceYListener(this));

    }

    //Text Editing Listener
    private void initTextWatcher() {
        inputField.addTextChangedListener(new TextChangeWatcher(this));
    }

    //Button for color and its action
    Button colorButton;

    /**
     * The grid's click listener is separate from the per-view listeners on the color strip built
     * in initColorStrip.
     */
    private void initColorGrid() {
        ColorPaletteAdapter colorAdapter = new ColorPaletteAdapter(this);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new ColorListClickListener(this));
    }

    /**
     * Every bottom button gets its own listener object built with this activity; the buttons must
     * already be found.
     */
    private void initButtonListeners() {
        colorButton.setOnClickListener(new ColorButtonListener(this));
        fontButton.setOnClickListener(new FontButtonListener(this));
        shaderButton.setOnClickListener(new ShaderButtonListener(this));
        styleButton.setOnClickListener(new StyleButtonListener(this));
        formatButton.setOnClickListener(new FormatButtonListener(this));
    }

    /**
     * Shows the panel of the pressed bottom button and hides the others; the pressed button gets
     * the selected look, the rest the normal one.
     */
    final void showPanel(View panel, Button button) {
        // The two arrays are index-aligned: fonts with fontList, format with formatLayout, shader
        // with tabHost, color with colorGrid and style with styleLayout. A panel that is not one
        // of these five hides all of them.
        View[] panels = {fontList, formatLayout, tabHost, colorGrid, styleLayout};
        Button[] buttons = {fontButton, formatButton, shaderButton, colorButton, styleButton};
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(panels[i] == panel ? View.VISIBLE : View.GONE);
            boolean selected = buttons[i] == button;
            buttons[i].setTextColor(selected ? Color.WHITE : Color.GRAY);
            // Selected button: primary color when a tab color was given, else the upper tab
            // drawable; other buttons: the icon color when given, else the bottom icon drawable.
            if (selected && useColorTabs) {
                buttons[i].setBackgroundColor(primaryColor);
            } else if (selected) {
                buttons[i].setBackgroundResource(upperTabBackground);
            } else if (useIconColors) {
                buttons[i].setBackgroundColor(bottomIconsColor);
            } else {
                buttons[i].setBackgroundResource(bottomIconsBackground);
            }
        }
    }

    /**
     * Builds the sorted list of font names for the font panel from FontLoader's name-to-path map,
     * merged in English locales with two paired resource arrays. It then records on the shared
     * view which row holds the font it was saved with, or sets row 0 on the preview when no view
     * was saved, and sizes fontChecked to the list.
     */
    private void initFonts() {

        fontNames = new ArrayList<String>();
        fontPaths = new HashMap<String, String>();
        // The map returned by FontLoader replaces the empty one created just above.
        fontPaths = FontLoader.loadFontMap();

        boolean englishLanguage = Locale.getDefault().getLanguage()
                .equals("en");

        if (englishLanguage) {
            // Names and paths are paired by index, so both arrays must have the same length; a
            // name already in the map takes the resource path.
            fontNameArray = context.getResources().getStringArray(
                    R.array.font_names);
            fontPathArray = context.getResources().getStringArray(
                    R.array.font_path);

            for (int i = 0; i < fontNameArray.length; i++) {
                fontPaths.put(fontNameArray[i], fontPathArray[i]);
            }
        }

        for (String fontName : fontPaths.keySet()) {

            String fontPath = fontPaths.get(fontName);

            // Five named fonts and any entry with a null or empty path are kept out of the list.
            if (!(fontName.equalsIgnoreCase("3Dumb")
                    || fontName.equalsIgnoreCase("AndroidClock-Large Regular")
                    || fontName.equalsIgnoreCase("MIUI EX Bold")
                    || fontName.equalsIgnoreCase("MIUI EX Light")
                    || fontName.equalsIgnoreCase("MIUI EX Normal") || TextUtils.isEmpty(fontPath))) {
                fontNames.add(fontName);
            }
        }

        // Natural String order, so upper-case names sort before lower-case ones; for example
        // "Zeta" comes before "alpha".
        Collections.sort(fontNames);

        if (sharedTextView != null) {
            int position = 0;
            for (String fontName : fontNames) {

                // The path comparison ignores case; if several names share the matching path, the
                // last one in sorted order wins, and a saved font that matches no path keeps its
                // old position.
                if (fontPaths.get(fontName).equalsIgnoreCase(
                        sharedTextView.getInitialFontName())) {
                    sharedTextView.setSelectedFontPosition(position);
                }
                position++;
            }
        } else {

            if (previewView != null) {
                previewView.setSelectedFontPosition(0);
            }
        }

        // Every flag starts false until initFontList marks one row.
        fontChecked = new boolean[fontNames.size()];

    }// End of font initialize method

    /**
     * Marks the starting row, which is the shared view's saved position when editing and row 0
     * otherwise, so the list must hold at least one font. The adapter is told to draw each name in
     * its own typeface.
     */
    private void initFontList() {
        if (editingExisting && sharedTextView != null && previewView != null) {
            fontChecked[sharedTextView.getSelectedFontPosition()] = true;
        } else {
            fontChecked[0] = true;
        }
        // font to select the font style
        FontAdapter fontAdapter = new FontAdapter(context,
                R.layout.lib_spinner_row,
                fontNames, true, fontPaths);
        fontList.setAdapter(fontAdapter);
    }

    /**
     * Shows defaultText on the preview and forces a redraw.
     */
    final void updatePreviewText() {
        previewView.setText(defaultText);
        previewView.invalidate();
    }

    /**
     * Renders the preview to a bitmap, saves it, and returns its path as "textimgurl". The preview
     * view itself becomes the static sharedTextView, so a later launch can restore every setting
     * from it. Empty or whitespace-only text only shows a toast; so does a failed save.
     */
    public void saveArt(View view) {
        if (previewView.getText() != null
                && previewView.getText().toString().trim().length() > 0) {

            // The view is drawn into an ARGB_8888 bitmap of its current size, so transparent areas
            // stay transparent in the PNG; the crop then takes the measured width and height from
            // the top-left corner.
            Bitmap whatToSave = Bitmap.createBitmap(previewView.getWidth(),
                    previewView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas recordCanvas = new Canvas(whatToSave);

            previewView.draw(recordCanvas);

            Bitmap cut = Bitmap.createBitmap(whatToSave, 0, 0,
                    previewView.getMeasuredWidth(),
                    previewView.getMeasuredHeight());

            // Cleared first so the check below only sees a path written by this call.
            savedImagePath = null;
            saveBitmap(cut);
            // A failed write has shown its message; the screen stays open with the art.
            if (savedImagePath == null) {
                return;
            }

            Intent intentData = new Intent();
            intentData.putExtra("textimgurl", savedImagePath);

            // The new shared view takes over the font and style row positions recorded on the old
            // one before that reference is dropped.
            if (sharedTextView != null) {
                previewView.setSelectedFontPosition(sharedTextView.getSelectedFontPosition());
                previewView.setSelectedStylePosition(sharedTextView.getSelectedStylePosition());
            }

            if (sharedTextView != null) {
                sharedTextView = null;
            }

            // Stores the curve bar value so a later restore can put the bar back; it is 360 unless
            // changed.
            previewView.setCurveseekbarvalue(curveSeekBarValue);

            sharedTextView = previewView;
            // The shadow color is stored separately so the next restore and applyStyle use the
            // same color.
            sharedTextView.setmShadowColor(shadowColor);

            // The caller receives the PNG path under the key textimgurl together with RESULT_OK.
            setResult(RESULT_OK, intentData);
            finish();
        } else {
            Toast.makeText(this, getString(R.string.msg_enter_some_txt), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Writes into a TextArt folder on external storage. A ".nomedia" file stops gallery apps from
     * listing it. The name uses the current time in milliseconds, so the delete only runs on a
     * same-millisecond clash. The content is written as PNG, so the quality value 90 has no
     * effect. savedImagePath is set only when the whole write succeeds.
     */
    private void saveBitmap(Bitmap bitmap) {

        // Writes under a TextArt folder at the external storage root; the mkdirs result is not
        // checked, so a missing folder shows up as an exception from the stream below.
        String root = Environment.getExternalStorageDirectory().toString();
        File dir = new File(root + "/TextArt/");
        dir.mkdirs();

        // Trick to hide image in gallery
        // Create a new file for ".nomedia"
        try {
            // A failure here is only logged; the image is still written.
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        String fname = "MyArt_" + System.currentTimeMillis() + ".png";
        File file = new File(dir, fname);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                throw new IOException(file.getPath());
            }
            out.flush();
            // Closed here on success; the finally block closes again, which has no further effect,
            // and it also closes the stream after a failure.
            out.close();
            savedImagePath = file.getPath();
        } catch (Exception e) {
            // A write failure shows the exception message and leaves savedImagePath unset.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * When launched with the list-item flag, returns RESULT_CANCELED with IS_LIST_ITEM_SELECTED
     * set to true; otherwise it finishes with no result set, which the caller receives as
     * RESULT_CANCELED with no data.
     */
    public void onClickBack(View view) {
        if (isListItemSelected) {
            Intent result = new Intent();
            result.putExtra("IS_LIST_ITEM_SELECTED",
                    isListItemSelected);
            setResult(RESULT_CANCELED, result);
            finish();
        } else {
            finish();
        }
    }

    /**
     * When an interstitial is ready it is shown and the default back action is skipped, so the
     * activity stays open; otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed() {

        if (AdManager.isReady(this.getApplication())) {
            AdManager.showInterstitial();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Opens the picker dialog starting from the color ColorPrefs has stored; the OK listener is
     * handed the dialog itself as well as this activity.
     */
    public void showColorPicker() {

        ColorPickerDialog colorDialog = new ColorPickerDialog(this, ColorPrefs
                .loadColor(this));
        colorDialog.setTitle(getString(R.string.pick_a_color));
        colorDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(android.R.string.ok),
                new ColorPickerDialogListener(this, colorDialog));
        colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(android.R.string.cancel), new ColorPickCancelListener(this));
        colorDialog.show();
    }

    /**
     * Finds the three shader tabs and, once per activity, inflates the texture page, fills its
     * grid with the first tab's textures and inserts the page as the first child of the container
     * view. Tab click listeners are attached on every call.
     */
    private void initShaderTabs() {

        candyTab = (TextView) findViewById(R.id.candyTab);
        hotMetalTab = (TextView) findViewById(R.id.hotMetalTab);
        textTab = (TextView) findViewById(R.id.textTab);

        // The null check keeps a repeated call from inflating and adding a second page.
        if (pageView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            pageView = layoutInflater.inflate(R.layout.lib_page, null);

            shaderGrid = (GridView) pageView.findViewById(R.id.gridShader);

            // initial tab: the left-hand shader tab is selected
            candyTab.setBackgroundResource(selectedTabBackground);
            // imageIds must be filled here before initShaderGrid hands that list to its adapter.
            loadShaderImages(1);
            initShaderGrid();

            // Tab host
            container = findViewById(R.id.container);
            ((ViewGroup) container).addView(pageView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        //Listener for the tabs
        candyTab.setOnClickListener(new TabOneClickListener(this));
        // Each tab gets its own listener class built with this activity.
        hotMetalTab.setOnClickListener(new TabTwoClickListener(this));
        textTab.setOnClickListener(new TabThreeClickListener(this));
    }

    /**
     * Replaces imageIds with the drawable ids from one tab's resource array: 1 for candy, 2 for
     * hot metal, 3 for text, and candy for any other value. Because the list is a new object,
     * initShaderGrid must run afterwards for the grid to show it.
     */
    final void loadShaderImages(int tabSelected) {

        imageIds = new ArrayList<Integer>();
        TypedArray typedArray;

        switch (tabSelected) {

            case 1:
                typedArray = getResources().obtainTypedArray(
                        R.array.image_ids_candy);
                break;

            case 2:
                typedArray = getResources().obtainTypedArray(
                        R.array.image_ids_hot_metal);
                break;

            case 3:
                typedArray = getResources().obtainTypedArray(
                        R.array.image_ids_text);
                break;

            default:
                typedArray = getResources().obtainTypedArray(
                        R.array.image_ids_candy);
                break;
        }

        for (int i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource falls back to candy1.
            imageIds.add(typedArray.getResourceId(i, R.drawable.candy1));
        }

        // Sorted by numeric resource id, so the grid order follows id values rather than the order
        // of the array.
        Collections.sort(imageIds);
        // recycle it so that it can be re-used
        typedArray.recycle();
    }// End of Tab method

    /**
     * Builds a new adapter over the current imageIds, so it must follow loadShaderImages; an
     * earlier adapter still holds the previous list.
     */
    final void initShaderGrid() {
        // sets the adapter for the IMAGES
        textureAdapter = new TextureAdapter(this,imageIds);

        shaderGrid.setAdapter(textureAdapter);

        // To set images to the text through touch event
        shaderGrid.setOnItemClickListener(new TextureItemClickListener(this));

    }// End of Shader Method

    /**
     * Grid adapter over palette that creates a new image view for each cell without reusing
     * convertView, sizing cells from screen size and orientation. Position 0 shows the picker icon
     * and every other position a square of its palette color, so palette[0] never appears as a
     * color.
     */
    private class ColorPaletteAdapter extends BaseAdapter {

        public ColorPaletteAdapter(Context c) {
        }

        public int getCount() {
            return palette.length;
        }

        public Object getItem(int position) {
            return palette[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView swatchView = new ImageView(TextArtLibActivity.this);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            // Fixed pixel sizes: in landscape a screen under 800x480 gets 80 px cells, in portrait
            // one under 480x800 gets 100 px, and all others get 185 px; a 1080x1920 portrait
            // screen therefore gets 185.
            if (landscape) {
                if (screenWidth < 800 && screenHeight < 480) {
                    swatchView.setLayoutParams(new GridView.LayoutParams(80, 80));
                } else {
                    swatchView.setLayoutParams(new GridView.LayoutParams(185, 185));
                }
            } else {
                if (screenWidth < 480 && screenHeight < 800) {
                    swatchView.setLayoutParams(new GridView.LayoutParams(100, 100));
                } else {
                    swatchView.setLayoutParams(new GridView.LayoutParams(185, 185));
                }
            }

            swatchView.setPadding(5, 5, 5, 5);

            if (position == 0) {
                swatchView.setImageResource(R.drawable.text_art_lib_selector_color_pallete);
            } else {
                swatchView.setBackgroundColor(Color
                        .parseColor(palette[position]));
            }
            return swatchView;
        }
    }

    /**
     * Row views for the style list, stored as the row's tag so a recycled row skips the
     * findViewById calls.
     */
    static class StyleViewHolder {
        TextView textView;
        CheckBox checkBox;
    }

    /**
     * Lists the seven shadow styles, each row drawn in its own style's text appearance with white
     * text. The row matching the shared view's saved style position is highlighted and ticked;
     * with no shared view, no row is.
     */
    public class StyleAdapter extends BaseAdapter {
        TextArtLibActivity activity = TextArtLibActivity.this;
        LayoutInflater inflater;
        StyleViewHolder holder;

        public StyleAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return styleIds.length;
        }

        @Override
        public Object getItem(int i) {
            return styleIds[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getStyleView(position, convertView, parent);
        }

        public View getStyleView(int position, View convertView,
                                 ViewGroup parent) {
            // A fresh holder is made on each call but is replaced by the row's tagged holder when
            // the view is recycled.
            holder = new StyleViewHolder();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lib_spinner_row, null);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.textViewFont);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.fontcheckbox);
                convertView.setTag(holder);

            } else {
                holder = (StyleViewHolder) convertView.getTag();
            }

            holder.checkBox.setButtonDrawable(getResources().getDrawable(
                    tickIcon));

            holder.textView.setTag(position);
            holder.textView.setTag(position);

            if (sharedTextView != null
                    && position == sharedTextView.getSelectedStylePosition()) {

                if (useListSelectedColor) {
                    convertView.setBackgroundColor(listSelectedColor);
                } else {
                    convertView
                            .setBackgroundResource(listSelectedBackground);
                }
                holder.textView.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
            } else {
                if (useListNormalColor) {
                    convertView.setBackgroundColor(listNormalColor);
                } else {
                    convertView.setBackgroundResource(listNormalBackground);
                }
                holder.textView.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            }
            // A new click listener is bound on every bind, so a recycled row always reports its
            // current position.
            holder.textView
                    .setOnClickListener(new StyleClickListener2(this, position));

            // The style's text appearance is applied first and white is set after it, so white
            // replaces any text color the style sets.
            holder.textView.setTextAppearance(TextArtLibActivity.this,
                    styleIds[position]);
            holder.textView.setTextColor(Color.WHITE);
            holder.textView.setText(styleNames[position]);

            return convertView;
        }

    }

    /**
     * styleIds and styleNames are index-aligned with seven entries each, so positions run 0..6,
     * matching the seven numbered cases of applyStyle.
     */
    private void initStyleList() {
        styleIds = new int[]{R.style.soft_shadow, R.style.soft_shadow_below,
                R.style.glowing_text1, R.style.glowing_text2,
                R.style.spooky_text1, R.style.spooky_text2,
                R.style.outer_shadow};

        styleNames = new String[]{getString(R.string.soft_shadow),
                getString(R.string.soft_shadow_below),
                getString(R.string.glowing_text_1),
                getString(R.string.glowing_text_2),
                getString(R.string.spooky_text_1),
                getString(R.string.spooky_text_2),
                getString(R.string.outer_shadow)};

        StyleAdapter styleAdapter = new StyleAdapter(this);

        if (sharedTextView != null) {
            styleList.setSelection(sharedTextView.getSelectedStylePosition());
        }

        styleList.setAdapter(styleAdapter);
        styleList.setOnItemClickListener(new StyleClickListener(this));
    }// end of style setclick

    /**
     * Fills the horizontal color row with the picker icon followed by the palette colors, each
     * view square at the color_view_size dimension with 5 px margins.
     */
    private void initColorStrip() {

        // getDimension returns pixels as a float, truncated here; for example 48.75 becomes 48.
        int dimension = (int) (getResources().getDimension(R.dimen.color_view_size));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_color);
        if (linearLayout != null) {
            linearLayout.removeAllViewsInLayout();
        }

        // Index 0 is the picker and i maps to palette[i-1]. Index 1 is skipped, as palette[0]
        // only stands for the picker and repeats palette[1]. Each view's id is its index, which
        // the click listener can use to tell them apart. If linearLayout_color is missing, addView
        // throws even though the clear step was guarded.
        for (int i = 0; i < palette.length + 1; i++) {
            if (i == 1) {
                continue;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dimension, dimension);
            layoutParams.setMargins(5, 5, 5, 5);

            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView
                        .setImageResource(R.drawable.text_art_lib_selector_color_pallete);
            } else {
                imageView.setBackgroundColor(Color.parseColor(palette[i - 1]));

            }
            imageView.setId(i);
            imageView.setOnClickListener(new ColorItemClickListener(this));
            linearLayout.addView(imageView);
        }
    }

    /**
     * Apply the shadow of the selected style to the preview
     */
    final void applyStyle(int stylePosition) {

        // Shadows per position as radius, dx, dy, all in shadowColor: 0 is (1.5, 3, 3), 1 is (1.5,
        // 3, -3), 2 and 3 are centered blurs of 10 and 15, 4 a centered 2, 5 is (7, 5, 9) and 6 a
        // centered 20; any other value falls back to case 0.
        switch (stylePosition) {
            case 0:
                previewView.setShadowLayer(1.5f, 3.0f, 3.0f, shadowColor);

                break;

            case 1:
                previewView.setShadowLayer(1.5f, 3.0f, -3.0f, shadowColor);
                break;

            case 2:
                previewView.setShadowLayer(10.0f, 0.0f, 0.0f, shadowColor);
                break;

            case 3:
                previewView.setShadowLayer(15.0f, 0.0f, 0.0f, shadowColor);
                break;

            case 4:
                previewView.setShadowLayer(2.0f, 0.0f, 0.0f, shadowColor);
                break;

            case 5:
                // The leading zeros are still decimal float literals, so these offsets are 5 and
                // 9.
                previewView.setShadowLayer(7.0f, 05.0f, 09.0f, shadowColor);
                break;

            case 6:
                previewView.setShadowLayer(20.0f, 0.0f, 0.0f, shadowColor);
                break;

            default:
                previewView.setShadowLayer(1.5f, 3.0f, 3.0f, shadowColor);
                break;
        }
        previewView.invalidate();
    }

    /**
     * Same dialog setup as showColorPicker, but starting from the stored shadow color and with the
     * shadow listener on OK.
     */
    public void showShadowColorPicker() {

        // Bringing color picker dialog
        ColorPickerDialog shadowDialog = new ColorPickerDialog(context,
                ColorPrefs.loadShadowColor(context));
        shadowDialog.setTitle(getString(R.string.pick_a_color));
        shadowDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(android.R.string.ok),
                new ShadowColorDialogListener(this,
                        shadowDialog));
        shadowDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(android.R.string.cancel),
                new BgPickCancelListener(this));
        shadowDialog.show();
    }

    /**
     * Radius, dx and dy are passed to setShadowLayer unchanged; a radius of 0 removes the shadow
     * layer.
     */
    public void applyShadow(float radius, float dx, float dy, int color) {
        previewView.setShadowLayer(radius, dx, dy, color);
        previewView.invalidate();
    }

    /**
     * Below API 21 only the redraw happens.
     */
    public void applyLetterSpacing(float letterSpacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            previewView.setLetterSpacing(letterSpacing);
        }
        previewView.invalidate();
    }

    /**
     * The angle is handed to the custom preview view, which is then redrawn.
     */
    public void applyCurvingAngle(int angle) {
        previewView.setCurvingAngle(angle);
        previewView.invalidate();
    }

    /**
     * Grid adapter over the texture ids it was built with; it reuses convertView, so size and
     * padding are set only when a cell is created, and only the center-cropped image changes on
     * each bind. Cell sizes follow the same screen thresholds as the color grid.
     */
    public class TextureAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<Integer> textureIds;

        public TextureAdapter(Context context, ArrayList<Integer> ids) {
            activity = (Activity) context;
            textureIds = ids;
        }

        public int getCount() {
            return textureIds.size();
        }

        public Object getItem(int position) {
            return textureIds.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView mImageView;

            if (convertView == null) {

                mImageView = new ImageView(activity);

                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;

                if (landscape) {
                    if (screenWidth < 800 && screenHeight < 480) {
                        mImageView.setLayoutParams(new GridView.LayoutParams(80, 80));
                    } else {
                        mImageView.setLayoutParams(new GridView.LayoutParams(185, 185));
                    }
                } else {
                    if (screenWidth < 480 && screenHeight < 800) {
                        mImageView.setLayoutParams(new GridView.LayoutParams(100, 100));
                    } else {
                        mImageView.setLayoutParams(new GridView.LayoutParams(185, 185));
                    }
                }

                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageView.setPadding(5, 5, 5, 5);

            } else {
                mImageView = (ImageView) convertView;
            }

            mImageView.setImageResource(textureIds.get(position));
            return mImageView;
        }
    }

    static class FontViewHolder {
        TextView textView;
        CheckBox checkBox;
    }

    /**
     * Font list adapter; each row shows a name in its own typeface, looked up through the
     * activity's fontPaths map, and is highlighted and ticked when fontChecked marks its position.
     * The list and dropdown views are built the same way.
     */
    public class FontAdapter extends ArrayAdapter<String> {
        TextArtLibActivity activity;
        private ArrayList<String> names;
        LayoutInflater inflater;
        FontViewHolder holder;
        boolean useFontTypeface;

        public FontAdapter(Context context, int textViewResourceId,
                           ArrayList<String> fontNames, boolean useFontTypeface,
                           HashMap<String, String> fontPaths) {

            super(context, textViewResourceId, fontNames);
            activity = (TextArtLibActivity) context;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            names = fontNames;
            this.useFontTypeface = useFontTypeface;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getFontView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getFontView(position, convertView, parent);
        }

        public View getFontView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call but is replaced by the row's tagged holder when
            // the view is recycled.
            holder = new FontViewHolder();
            String fontName = names.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lib_spinner_row, null);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.textViewFont);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.fontcheckbox);
                convertView.setTag(holder);

            } else {
                holder = (FontViewHolder) convertView.getTag();
            }

            holder.textView.setTag(position);
            holder.checkBox.setTag(position);

            holder.checkBox.setButtonDrawable(getResources().getDrawable(
                    tickIcon));

            // fontChecked is indexed by list position, so it must be the same size as the names
            // list.
            if (fontChecked[position]) {
                if (useListSelectedColor) {
                    convertView.setBackgroundColor(listSelectedColor);
                } else {
                    convertView
                            .setBackgroundResource(listSelectedBackground);
                }
                holder.textView.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                if (useListNormalColor) {
                    convertView.setBackgroundColor(listNormalColor);
                } else {
                    convertView.setBackgroundResource(listNormalBackground);
                }
                holder.textView.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.checkBox.setChecked(fontChecked[position]);

            // The listener receives the font name and its position, bound anew on every bind.
            holder.textView.setOnClickListener(new FontSelectClickListener(this,fontName, position));

            // Only this branch sets the row text; initFontList always passes true.
            if (useFontTypeface) {
                String path = fontPaths.get(fontName);
                Typeface typeface = null;
                try {
                    // A new Typeface is loaded from assets each time a row is bound, with no
                    // caching; when loading fails, the null left here makes setTypeface use the
                    // default.
                    typeface = Typeface.createFromAsset(getAssets(), path);
                } catch (RuntimeException re) {
                    // a missing font asset leaves the default typeface
                }
                holder.textView.setTypeface(typeface);
                holder.textView.setText(fontName.trim());
            }
            return convertView;
        }
    }
}// END OF ACTIVITY
