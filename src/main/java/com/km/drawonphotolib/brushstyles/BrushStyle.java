/*
 * Holds only constants. BrushStyleIds groups the eighteen button values into three rows of six,
 * and BrushGroupBinder passes these same ids to its listener on a tap.
 */
package com.km.drawonphotolib.brushstyles;

import com.km.drawonphotolib.R;

/**
 * Brush styles. Each style's value is the drawable id of its button's normal icon, so DrawingView's
 * brushId can hold a restored style as well as a tapped button.
 */
public final class BrushStyle {
    /**
     * The values are generated resource ids, not fixed numbers. Each one also names the icon that
     * BrushIconSelector swaps for its _selected twin.
     */
    public static final int PENCIL = R.drawable.draw_on_photo_lib_btn_brush_1_normal;
    public static final int CRAYON = R.drawable.draw_on_photo_lib_btn_brush_2_normal;
    public static final int WATER = R.drawable.draw_on_photo_lib_btn_brush_3_normal;
    public static final int SMUDGE = R.drawable.draw_on_photo_lib_btn_brush_4_normal;
    public static final int GLOW = R.drawable.draw_on_photo_lib_btn_brush_5_normal;
    public static final int STAMP = R.drawable.draw_on_photo_lib_btn_brush_6_normal;
    public static final int OUTLINE = R.drawable.draw_on_photo_lib_btn_brush_7_normal;
    public static final int DOT = R.drawable.draw_on_photo_lib_btn_brush_8_normal;
    public static final int SHADOW = R.drawable.draw_on_photo_lib_btn_brush_9_normal;
    public static final int MARKER = R.drawable.draw_on_photo_lib_btn_brush_10_normal;
    public static final int BRUSH = R.drawable.draw_on_photo_lib_btn_brush_11_normal;
    public static final int PEN = R.drawable.draw_on_photo_lib_btn_brush_12_normal;
    public static final int NEON = R.drawable.draw_on_photo_lib_btn_brush_13_normal;
    public static final int CALLIGRAPHY = R.drawable.draw_on_photo_lib_btn_brush_14_normal;
    public static final int CHALK = R.drawable.draw_on_photo_lib_btn_brush_15_normal;
    public static final int TEXTURE = R.drawable.draw_on_photo_lib_btn_brush_16_normal;
    public static final int BLUR = R.drawable.draw_on_photo_lib_btn_brush_17_normal;
    public static final int SOFT = R.drawable.draw_on_photo_lib_btn_brush_18_normal;
    /**
     * Spray has no button on the panel.
     */
    public static final int SPRAY = -1;
    /**
     * DEFAULT_STYLE is the same number as BRUSH, so any comparison treats the two as one style.
     */
    public static final int DEFAULT_STYLE = BRUSH;
}
