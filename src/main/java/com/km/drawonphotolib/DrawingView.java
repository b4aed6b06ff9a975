/*
 * Builds and drives a colour-and-brush picker panel. It inflates one layout and keeps the chosen
 * colour as an HSV triple plus a separate 0–255 alpha. Every colour, size or style change becomes
 * a freshly built brush stroke object shown on a preview canvas. Touch handlers receive this
 * instance; the hue handler, for example, writes hsv through setHue, moves its pointer and calls
 * updateColorDisplay, which rebuilds the brush via onBrushSelected. The size seek bar and the
 * three brush-style rows feed the same onBrushSelected path, while restoreBrush rebuilds a brush
 * from saved BrushSettings keyed by BrushStyle constants.
 */
package com.km.drawonphotolib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.km.drawonphotolib.settings.BrushSettings;
import com.km.drawonphotolib.brushes.BlurStroke;
import com.km.drawonphotolib.brushes.BrushDrawingObject;
import com.km.drawonphotolib.brushes.BrushStroke;
import com.km.drawonphotolib.brushes.CalligraphyStroke;
import com.km.drawonphotolib.brushes.ChalkStroke;
import com.km.drawonphotolib.brushes.CrayonStroke;
import com.km.drawonphotolib.brushes.DotStroke;
import com.km.drawonphotolib.brushes.GlowStroke;
import com.km.drawonphotolib.brushes.MarkerStroke;
import com.km.drawonphotolib.brushes.NeonStroke;
import com.km.drawonphotolib.brushes.PenStroke;
import com.km.drawonphotolib.brushes.PencilStroke;
import com.km.drawonphotolib.brushes.ShadowStroke;
import com.km.drawonphotolib.brushes.SmudgeStroke;
import com.km.drawonphotolib.brushes.SoftStroke;
import com.km.drawonphotolib.brushes.StampStroke;
import com.km.drawonphotolib.brushes.TextureStroke;
import com.km.drawonphotolib.brushes.WaterStroke;
import com.km.drawonphotolib.brushes.OutlineStroke;
import com.km.drawonphotolib.brushstyles.BrushGroupBinder;
import com.km.drawonphotolib.brushstyles.BrushIconSelector;
import com.km.drawonphotolib.brushstyles.BrushSelectionListener;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.drawonphotolib.brushstyles.BrushStyleIds;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.brushstyles.PreviewCanvas;

/**
 * Serves as both the size seek bar's listener and the brush-row selection listener, so size and
 * style changes both end in onBrushSelected.
 */
public class DrawingView implements SeekBar.OnSeekBarChangeListener, BrushSelectionListener {

    /**
     * Outcome callbacks supplied by the host; each method receives the DrawingView that produced
     * the event.
     */
    public interface DrawingViewListener {

        void onColorSelected(DrawingView dialog, int color);

        void onCancelled(DrawingView dialog);
    }

    /**
     * Static, so every instance shares one visibility flag; show() and hide() on any instance
     * change what isShowing() reports for all of them.
     */
    static boolean visible = false;

    /**
     * Static: only the first instance built after class load or after dismiss() starts hidden. Later
     * instances keep the inflated layout's own visibility.
     */
    static boolean initialized = true;
    /**
     * hsv[0] is hue in degrees, hsv[1] saturation and hsv[2] brightness, both 0–1. Alpha lives
     * apart in alpha because Color.HSVToColor always returns an opaque colour.
     */
    final float[] hsv = new float[3];
    final ColorPickerSquare satBriView;
    final ImageView hueCursor;
    final View oldColorView;
    final View newColorView;
    final ImageView satBriCursor;
    final View overlayView;
    final ImageView alphaCursor;
    final ImageView alphaView;
    final DrawingViewListener listener;
    final View hueView;
    final ViewGroup pickerContainer;
    /**
     * When false, the constructor forces the colour opaque and hides the overlay, alpha cursor and
     * checkered strip, so alpha stays 255.
     */
    final boolean hasAlpha;
    View dialogView;
    /**
     * Full display size in pixels, read once in the constructor.
     */
    int dialogWidth;
    int dialogHeight;
    /**
     * Opacity 0–255, merged into the top byte of the colour by getColor.
     */
    int alpha;
    LinearLayout dialogLayout;
    DrawingObjectListener drawingObjectListener;
    private LinearLayout seekbarLock, lockColorLayout;
    private SeekBar sizeSeekBar;
    /**
     * Seek bar value, used as both size and stroke width in onBrushSelected; the starting 15
     * applies only when no BrushSettings are given.
     */
    private int brushSize = 15;
    private ImageView yesImage, noImage;
    /**
     * Same display size again, passed to the texture and blur strokes, whose constructors take
     * screen dimensions.
     */
    private int displayWidth, displayHeight;
    private int defaultSize = 3;
    /**
     * Written only by restoreBrush, to the BrushStyle constant it restored.
     */
    private int brushType;
    private Context context;
    private ColorStore colorStore;
    private PreviewCanvas previewCanvas;
    /**
     * False right after restoring from settings; every onBrushSelected call sets it true,
     * including the one a seek bar change triggers.
     */
    private boolean hasSelection;
    private BrushSettings brushSettings;
    private LinearLayout brushGroupLayout1;
    private LinearLayout brushGroupLayout2;
    private LinearLayout brushGroupLayout3;

    /**
     * Last style id passed to onBrushSelected, reused when colour or size changes so the same
     * style is rebuilt. In the settings path it starts as the saved BrushStyle value;
     * onBrushSelected builds a new stroke only when the id equals one of the drawable ids it
     * tests, otherwise it keeps the current brush.
     */
    int brushId;
    /**
     * The stroke object shown on previewCanvas; each recognised selection replaces it with a new
     * instance rather than reconfiguring the old one.
     */
    BrushStroke brush;

    /**
     * Inflates and wires the panel, then builds the initial brush either from brushSettings or as
     * the default brush style. The colour argument seeds both the old and new swatches.
     */
    public DrawingView(Context context, int color, boolean hasAlpha, DrawingViewListener listener, DrawingObjectListener drawingObjectListener, BrushSettings brushSettings) {
        this.hasAlpha = hasAlpha;
        this.listener = listener;
        this.drawingObjectListener = drawingObjectListener;
        this.context = context;
        colorStore = new ColorStore();
        // Forces an opaque colour when alpha is off, e.g. 0x00336699 becomes 0xFF336699, so alpha
        // below reads 255.
        if (!hasAlpha)
            color |= 0xff000000;

        // hsv must be filled before anything below calls getHue or getColor.
        Color.colorToHSV(color, hsv);

        alpha = Color.alpha(color);
        PreferenceManager.getDefaultSharedPreferences(this.context);

        dialogView = LayoutInflater.from(context).inflate(R.layout.draw_on_photo_lib_ambilwarna_dialog,
                null);

        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();

        dialogLayout = (LinearLayout) dialogView.findViewById(R.id.ambilwarna_dialogView);

        dialogWidth = dm.widthPixels;
        dialogHeight = dm.heightPixels;


        if (initialized) {
            dialogView.setVisibility(View.GONE);
            initialized = false;
        }
        seekbarLock = (LinearLayout) dialogView.findViewById(R.id.seekbar_lock);
        lockColorLayout = (LinearLayout) dialogView.findViewById(R.id.layout_lockcolor);
        sizeSeekBar = (SeekBar) dialogView.findViewById(R.id.seekbar_size);
        // Range 0–30; progress is used as the brush size directly, with no scaling.
        sizeSeekBar.setMax(30);
        Log.e("Progress Value(Constructor)", brushSize + "");
        // Attached before the setProgress calls below, so those calls fire onProgressChanged when
        // the value differs from the current progress and rebuild the brush through
        // onBrushSelected. previewCanvas therefore has to be looked up before them.
        sizeSeekBar.setOnSeekBarChangeListener(this);
        yesImage = (ImageView) dialogView.findViewById(R.id.imageYes);
        noImage = (ImageView) dialogView.findViewById(R.id.imageNo);
        displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        hueView = dialogView.findViewById(R.id.ambilwarna_viewHue);
        satBriView = (ColorPickerSquare) dialogView.findViewById(R.id.ambilwarna_viewSatBri);
        hueCursor = (ImageView) dialogView.findViewById(R.id.ambilwarna_cursor);
        oldColorView = dialogView.findViewById(R.id.ambilwarna_oldColor);
        newColorView = dialogView.findViewById(R.id.ambilwarna_newColor);
        satBriCursor = (ImageView) dialogView.findViewById(R.id.ambilwarna_target);
        pickerContainer = (ViewGroup) dialogView.findViewById(R.id.ambilwarna_viewContainer);
        overlayView = dialogView.findViewById(R.id.ambilwarna_overlay);
        alphaCursor = (ImageView) dialogView.findViewById(R.id.ambilwarna_alphaCursor);
        alphaView = (ImageView) dialogView.findViewById(R.id.ambilwarna_alphaCheckered);
        // Without alpha these three views are GONE, so they take no touches and the alpha pointer
        // never shows.
        overlayView.setVisibility(hasAlpha ? View.VISIBLE : View.GONE);
        alphaCursor.setVisibility(hasAlpha ? View.VISIBLE : View.GONE);
        alphaView.setVisibility(hasAlpha ? View.VISIBLE : View.GONE);

        // Gives the square the starting hue; the hue handler calls the same method on every
        // change.
        satBriView.setHue(getHue());
        oldColorView.setBackgroundColor(color);
        newColorView.setBackgroundColor(color);
        // The overlay always gets the alpha handler but is GONE without alpha; the checkered strip
        // gets one only when alpha is on.
        overlayView.setOnTouchListener(new AlphaTouchListener(this));
        hueView.setOnTouchListener(new HueTouchListener(this));
        if (hasAlpha)
            alphaView.setOnTouchListener(new AlphaTouchListener(this));
        // The saturation/brightness square gets its own handler, which is also given this
        // instance.
        satBriView.setOnTouchListener(new SizeOpacityTouchListener(this));
        yesImage.setOnClickListener(new ColorSelectClickListener(this));
        noImage.setOnTouchListener(new DismissTouchListener(this));
        // Registered for global layout. Before a layout pass the measured sizes read by the
        // update*Pointer methods are zero, so pointer placement has to wait for it.
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        previewCanvas = (PreviewCanvas) dialogView.findViewById(R.id.preview);
        // Saved-settings path: size and seek bar come from the settings, then restoreBrush builds
        // the saved style with the saved colour, alpha and stroke width.
        if (brushSettings != null) {
            hasSelection = false;
            this.brushSettings = brushSettings;
            brushId = this.brushSettings.getBrushStyle();
            brushSize = this.brushSettings.getBrushSize();
            // If the saved size differs from the bar's current progress, this runs
            // onProgressChanged, which sets hasSelection back to true and calls onBrushSelected
            // with brushId. restoreBrush runs afterwards, so the saved brush is what remains.
            sizeSeekBar.setProgress(this.brushSettings.getBrushSize());
            restoreBrush();
        } else {
            // Default path: a BrushDrawingObject at size 15 with the picker's colour and alpha.
            // setProgress(15) then runs onProgressChanged, which rebuilds the same style because
            // brushId holds its drawable id.
            brushId = R.drawable.draw_on_photo_lib_btn_brush_11_normal;
            brush = new BrushDrawingObject();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.BRUSH);
            sizeSeekBar.setProgress(brushSize);
            previewCanvas.setDrawingObject(brush);
            previewCanvas.invalidate();
            // Marks the default brush's selected icon; the settings path does not call this.
            BrushIconSelector.markSelected(context, R.drawable.draw_on_photo_lib_btn_brush_11_selected);
        }

        // Each binder is given this instance as its BrushSelectionListener, together with its
        // group's ids and a name array from resources.
        brushGroupLayout1 = (LinearLayout) dialogView.findViewById(R.id.linearLayout_natural1);
        BrushGroupBinder.bindFirstGroup(context, brushGroupLayout1, this, BrushStyleIds.FIRST_GROUP, context.getResources().getStringArray(R.array.brush_effect_name_1));
        brushGroupLayout2 = (LinearLayout) dialogView.findViewById(R.id.linearLayout_natural2);
        BrushGroupBinder.bindSecondGroup(context, brushGroupLayout2, this, BrushStyleIds.SECOND_GROUP, context.getResources().getStringArray(R.array.brush_effect_name_2));
        brushGroupLayout3 = (LinearLayout) dialogView.findViewById(R.id.linearLayout_natural3);
        BrushGroupBinder.bindThirdGroup(context, brushGroupLayout3, this, BrushStyleIds.THIRD_GROUP, context.getResources().getStringArray(R.array.brush_effect_name_3));

    }

    /**
     * Maps hue to a vertical position with 360 at the top and 0 at the bottom; height 300 and hue
     * 90 give y = 300 − 75 = 225. Hue 0 would land at the very bottom, so it is moved to the top,
     * where 360 also sits. The margins put the cursor's centre on the strip's left edge, offset by
     * the container's padding.
     */
    protected void updateHuePointer() {
        float y = hueView.getMeasuredHeight() - (getHue() * hueView.getMeasuredHeight() /
                360);
        if (y == hueView.getMeasuredHeight())
            y = 0.f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hueCursor
                .getLayoutParams();
        layoutParams.leftMargin = (int) (hueView.getLeft()
                - Math.floor(hueCursor.getMeasuredWidth() / 2) - pickerContainer.getPaddingLeft());
        layoutParams.topMargin = (int) (hueView.getTop() + y
                - Math.floor(hueCursor.getMeasuredHeight() / 2) - pickerContainer.getPaddingTop());
        hueCursor.setLayoutParams(layoutParams);
    }


    /**
     * x grows with saturation and y shrinks as brightness rises; width 200, height 100, saturation
     * 0.5 and brightness 0.8 give x = 100, y = 20. The cursor is then centred on that point.
     */
    protected void updateSatBriPointer() {
        float x = getSaturation() * satBriView.getMeasuredWidth();
        float y = (1.f - getBrightness()) * satBriView.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) satBriCursor
                .getLayoutParams();
        layoutParams.leftMargin = (int) (satBriView.getLeft() + x
                - Math.floor(satBriCursor.getMeasuredWidth() / 2) - pickerContainer.getPaddingLeft());
        layoutParams.topMargin = (int) (satBriView.getTop() + y
                - Math.floor(satBriCursor.getMeasuredHeight() / 2) - pickerContainer.getPaddingTop());
        satBriCursor.setLayoutParams(layoutParams);
    }

    /**
     * Full opacity sits at the top and transparent at the bottom; height 510 and alpha 51 give y =
     * 510 − 102 = 408.
     */
    protected void updateAlphaPointer() {
        float y = alphaView.getMeasuredHeight() - (getAlpha() * alphaView.getMeasuredHeight() /
                255);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alphaCursor
                .getLayoutParams();
        layoutParams.leftMargin = (int) (alphaView.getLeft()
                - Math.floor(alphaCursor.getMeasuredWidth() / 2) - pickerContainer.getPaddingLeft());
        layoutParams.topMargin = (int) (alphaView.getTop() + y
                - Math.floor(alphaCursor.getMeasuredHeight() / 2) - pickerContainer.getPaddingTop());
        alphaCursor.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the opaque top byte from HSVToColor with alpha. Red (0, 1, 1) gives 0xFFFF0000;
     * masking leaves 0x00FF0000, and alpha 0x80 makes 0x80FF0000.
     */
    final int getColor() {
        final int argb = Color.HSVToColor(hsv);
        return alpha << 24 | (argb & 0x00ffffff);
    }

    final float getHue() {
        return hsv[0];
    }

    /**
     * Returned as float so the pointer maths above avoid integer division; casting back to int
     * gives the exact 0–255 value.
     */
    private float getAlpha() {
        return alpha;
    }

    private float getSaturation() {
        return hsv[1];
    }

    private float getBrightness() {
        return hsv[2];
    }

    /**
     * Stores the raw value with no wrapping or clamping; the hue handler keeps it in [0, 360).
     */
    void setHue(float hue) {
        hsv[0] = hue;
    }

    void setSaturation(float sat) {
        hsv[1] = sat;
    }

    /**
     * No clamping: getColor shifts this left by 24, so only the low 8 bits survive, and 256 would
     * give an alpha byte of 0.
     */
    void setAlpha(int alphav) {
        alpha = alphav;
    }

    final void setBrightness(float bri) {
        hsv[2] = bri;
    }

    public View getView() {
        return dialogView;
    }

    /**
     * Reports the shared static flag, not this instance's own view visibility.
     */
    public boolean isShowing() {
        return visible;
    }

    public void show() {
        visible = true;
        dialogView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        visible = false;
        dialogView.setVisibility(View.GONE);
    }

    /**
     * Only resets the shared flags. isShowing turns false and the next DrawingView constructed
     * starts hidden, but this view's own visibility is left as it is.
     */
    public void dismiss() {
        initialized = true;
        visible = false;

    }

    /**
     * Called after a colour change. It rebuilds the current style's brush with the new colour,
     * since onBrushSelected reads getColor and getAlpha. It then repaints the overlay as a
     * gradient from the opaque current colour at the top to transparent at the bottom, matching
     * the alpha pointer's scale, reapplies alpha and redraws the preview.
     */
    final void updateColorDisplay() {
        onBrushSelected(brushId);
        overlayView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new
                int[]{
                Color.HSVToColor(hsv), Color.TRANSPARENT
        }));


        if (brush != null) {
            brush.setAlpha((int) getAlpha());
            previewCanvas.invalidate();
        }
    }

    /**
     * brushSize is stored first so the rebuilt brush picks it up; every progress step builds a new
     * stroke, and progress 0 gives a zero-size one.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        brushSize = progress;
        onBrushSelected(brushId);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Maps a drawable id from the brush rows to a new stroke of the matching class. Colour and
     * alpha always come from the picker state, and brushSize serves as both size and stroke width.
     * Calligraphy, texture and blur lock the colour and size controls; every other recognised
     * style unlocks them. An unrecognised id leaves brush and the lock state unchanged, but
     * brushId and hasSelection are still updated and the preview is redrawn.
     */
    @Override
    public void onBrushSelected(int brush_style_id) {
        hasSelection = true;
        brushId = brush_style_id;
        if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_1_normal) {
            brush = new PencilStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.PENCIL);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_2_normal) {
            brush = new CrayonStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.CRAYON);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_3_normal) {
            brush = new WaterStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.WATER);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_4_normal) {
            brush = new SmudgeStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.SMUDGE);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_5_normal) {
            brush = new GlowStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.GLOW);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_6_normal) {
            // The stamp stroke is the only one here that takes the Context.
            brush = new StampStroke(context);
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.STAMP);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_7_normal) {
            brush = new OutlineStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.OUTLINE);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_8_normal) {
            brush = new DotStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.DOT);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_9_normal) {
            brush = new ShadowStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.SHADOW);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_10_normal) {
            brush = new MarkerStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.MARKER);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_11_normal) {
            brush = new BrushDrawingObject();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.BRUSH);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_12_normal) {
            brush = new PenStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.PEN);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_13_normal) {
            brush = new NeonStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.NEON);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_14_normal) {
            brush = new CalligraphyStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.CALLIGRAPHY);
            disableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_15_normal) {
            brush = new ChalkStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.CHALK);
            enableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_16_normal) {
            // Texture and blur strokes are given the full display dimensions read in the
            // constructor.
            brush = new TextureStroke(displayWidth, displayHeight);
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.TEXTURE);
            disableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_17_normal) {
            brush = new BlurStroke(displayWidth, displayHeight);
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.BLUR);
            disableEditing();
        } else if (brush_style_id == R.drawable.draw_on_photo_lib_btn_brush_18_normal) {
            brush = new SoftStroke();
            brush.setColor(getColor());
            brush.setSize((float) brushSize);
            brush.setAlpha((int) getAlpha());
            brush.setStrokeWidth((float) brushSize);
            brush.setBrushStyle(BrushStyle.SOFT);
            enableEditing();
        }
        // Runs for every id, recognised or not, so the preview always shows the current brush.
        previewCanvas.setDrawingObject(brush);
        previewCanvas.invalidate();

    }

    /**
     * Disables the hue, saturation/brightness, alpha and swatch views and the size bar, and shows
     * the two lock layouts. A disabled view does not pass touches to its OnTouchListener, so the
     * colour handlers stop firing. enableEditing reverses each step, and every recognised style
     * calls one of the two, so the lock never carries over from the previous style.
     */
    private void disableEditing() {
        alphaView.setEnabled(false);
        lockColorLayout.setVisibility(View.VISIBLE);
        seekbarLock.setVisibility(View.VISIBLE);
        sizeSeekBar.setEnabled(false);
        hueView.setEnabled(false);
        oldColorView.setEnabled(false);
        newColorView.setEnabled(false);
        satBriView.setEnabled(false);
        overlayView.setEnabled(false);
        alphaCursor.setEnabled(false);
    }

    private void enableEditing() {
        alphaView.setEnabled(true);
        lockColorLayout.setVisibility(View.GONE);
        seekbarLock.setVisibility(View.GONE);
        sizeSeekBar.setEnabled(true);
        hueView.setEnabled(true);
        oldColorView.setEnabled(true);
        newColorView.setEnabled(true);
        satBriView.setEnabled(true);
        overlayView.setEnabled(true);
        alphaCursor.setEnabled(true);
    }

    /**
     * Rebuilds the brush from brushSettings, which must be non-null, matching saved BrushStyle
     * constants rather than drawable ids. Colour, alpha, size and stroke width all come from the
     * settings, and stroke width stays separate from size, unlike in onBrushSelected. The picker's
     * hsv and alpha are not changed. Calligraphy, texture and blur lock the controls as in
     * onBrushSelected, and an unmatched style keeps the existing brush and brushType.
     */
    public void restoreBrush() {
        int brush_style_id = brushSettings.getBrushStyle();
        /**
         *  Pen
         */
        if (brush_style_id == BrushStyle.PEN) {
            brushType = BrushStyle.PEN;
            brush = new PenStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.PEN);
            enableEditing();
        }
        /**
         *  Neon
         */
        else if (brush_style_id == BrushStyle.NEON) {
            brushType = BrushStyle.NEON;
            brush = new NeonStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.NEON);
            enableEditing();
        }
        /**
         *  Calligraphy
         */
        else if (brush_style_id == BrushStyle.CALLIGRAPHY) {
            brushType = BrushStyle.CALLIGRAPHY;
            brush = new CalligraphyStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.CALLIGRAPHY);
            disableEditing();
        }
        /**
         *  Chalk
         */

        else if (brush_style_id == BrushStyle.CHALK) {
            brushType = BrushStyle.CHALK;
            brush = new ChalkStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.CHALK);
            enableEditing();
        }
        /**
         *  Texture
         */
        else if (brush_style_id == BrushStyle.TEXTURE) {
            brushType = BrushStyle.TEXTURE;
            brush = new TextureStroke(displayWidth, displayHeight);
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.TEXTURE);
            disableEditing();

        }
        /**
         *  Blur
         */
        else if (brush_style_id == BrushStyle.BLUR) {
            brushType = BrushStyle.BLUR;
            brush = new BlurStroke(displayWidth, displayHeight);
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.BLUR);
            disableEditing();

        }
        /**
         *  Soft
         */
        else if (brush_style_id == BrushStyle.SOFT) {
            brushType = BrushStyle.SOFT;
            brush = new SoftStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.SOFT);
            enableEditing();

        }

        /**
         *  Pencil
         */
        else if (brush_style_id == BrushStyle.PENCIL) {
            brushType = BrushStyle.PENCIL;
            brush = new PencilStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.PENCIL);
            enableEditing();
        }
        /**
         *  Crayon
         */
        else if (brush_style_id == BrushStyle.CRAYON) {
            brushType = BrushStyle.CRAYON;
            brush = new CrayonStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.CRAYON);
            enableEditing();
        }
        /**
         *  Water
         */
        else if (brush_style_id == BrushStyle.WATER) {
            brushType = BrushStyle.WATER;
            brush = new WaterStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.WATER);
            enableEditing();
        }
        /**
         *  Smudge
         */
        else if (brush_style_id == BrushStyle.SMUDGE) {
            brushType = BrushStyle.SMUDGE;
            brush = new SmudgeStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.SMUDGE);
            enableEditing();
        }
        /**
         *  Glow
         */
        else if (brush_style_id == BrushStyle.GLOW) {
            brushType = BrushStyle.GLOW;
            brush = new GlowStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.GLOW);
            enableEditing();
        }
        /**
         *  Shadow
         */
        else if (brush_style_id == BrushStyle.SHADOW) {
            brushType = BrushStyle.SHADOW;
            brush = new ShadowStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.SHADOW);
            enableEditing();
        }
        /**
         *  Outline
         */

        else if (brush_style_id == BrushStyle.OUTLINE) {
            brushType = BrushStyle.OUTLINE;
            brush = new OutlineStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.OUTLINE);
            enableEditing();
        }
        /**
         *  Dotted
         */
        else if (brush_style_id == BrushStyle.DOT) {
            brushType = BrushStyle.DOT;
            brush = new DotStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.DOT);
            enableEditing();
        }
        /**
         *  Brush
         */
        else if (brush_style_id == BrushStyle.BRUSH) {
            brushType = BrushStyle.BRUSH;
            brush = new BrushDrawingObject();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.BRUSH);
            enableEditing();
        }
        /**
         *  Marker
         */
        else if (brush_style_id == BrushStyle.MARKER) {
            brushType = BrushStyle.MARKER;
            brush = new MarkerStroke();
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.MARKER);
            enableEditing();
        }
        /**
         *  Stamp
         */

        else if (brush_style_id == BrushStyle.STAMP) {
            brushType = BrushStyle.STAMP;
            brush = new StampStroke(context);
            brush.setColor(brushSettings.getColor());
            brush.setSize((float) brushSettings.getBrushSize());
            brush.setAlpha(brushSettings.getAlpha());
            brush.setStrokeWidth((float) brushSettings.getStrokeWidth());
            brush.setBrushStyle(BrushStyle.STAMP);
            enableEditing();
        }
        // The preview is refreshed even when no saved style matched.
        previewCanvas.setDrawingObject(brush);
        previewCanvas.invalidate();
    }
}
