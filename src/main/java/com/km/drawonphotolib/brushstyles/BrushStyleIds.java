package com.km.drawonphotolib.brushstyles;

import static com.km.drawonphotolib.brushstyles.BrushStyle.*;

/**
 * The brush buttons of the panel's three rows, in the order of their names in the
 * brush_effect_name_1..3 arrays.
 */
public final class BrushStyleIds {
    /**
     * Each row's order must match its names array, since the binder pairs ids and names by index.
     */
    public static final int[] FIRST_GROUP = {PENCIL, CRAYON, WATER, SMUDGE, GLOW, STAMP};
    public static final int[] SECOND_GROUP = {OUTLINE, DOT, SHADOW, MARKER, BRUSH, PEN};
    public static final int[] THIRD_GROUP = {NEON, CALLIGRAPHY, CHALK, TEXTURE, BLUR, SOFT};
}
