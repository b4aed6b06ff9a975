package com.km.crazymirror.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.km.photo.mirrormania.R;

import java.io.File;

/**
 * Folders and file name suffixes of the saved cuts, the brush size shared by the cut views, and
 * the bitmaps that the edit screen hands between its tasks.
 */
public class CutPasteConfig {
    /**
     * Resolved once, when the class loads.
     */
    private static final String APP_DIR = Environment.getExternalStorageDirectory() + File.separator + "MirrorMania";
    /**
     * Holds only the trimmed cuts, because the cut galleries list every file in it.
     */
    public static String CUT_DIR = APP_DIR + File.separator + "Cut";
    /**
     * Hidden sibling of CUT_DIR for the full cut and the original of each trimmed cut.
     */
    public static String ADVANCE_CUT_DIR = APP_DIR + File.separator + ".AdvanceCut";
    /**
     * Public folder of finished pictures: saved mirrors and cuts moved to the gallery.
     */
    public static String GALLERY_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "MirrorMania";
    /**
     * These suffixes are added to a cut's base name to tell its saved variants apart.
     */
    public static String CROPPED_SUFFIX = "_cropped";
    public static String ORIGINAL_SUFFIX = "_original";
    public static String TRIMMED_SUFFIX = "_trimmed";
    /**
     * Static and shared: a change made in one cut view applies to all of them.
     */
    public static int brushSize;
    /**
     * These bitmaps stay referenced, and so in memory, until they are replaced or set to null.
     */
    public static Bitmap croppedBitmap;
    public static Bitmap trimmedBitmap;
    /**
     * In the order of R.array.effect_name.
     */
    public static int[] EFFECT_ICONS = {R.drawable.effect_orignal_normal, R.drawable.effect_blackandwhite_normal,
            R.drawable.effect_oldphoto_normal, R.drawable.effect_sepia_normal, R.drawable.effect_flipvertical_normal,
            R.drawable.effect_fliphorizontal_normal};
}
