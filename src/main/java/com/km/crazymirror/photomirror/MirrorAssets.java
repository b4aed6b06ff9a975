/*
 * Holds the drawable resource IDs the mirror screens pick from, grouped into ratio icons, mirror
 * icons and thumbnails, five themed frame sets with matching-sized thumbnail sets, and a longer
 * plain frame list. Two static bitmap slots let separate screens hand a preview and a thumbnail to
 * each other without passing them through intents. Nothing here copies, decodes or checks these
 * values. Callers index the arrays directly, so an index past an array's length throws.
 */
package com.km.crazymirror.photomirror;

import android.graphics.Bitmap;

import com.km.photo.mirrormania.R;

public class MirrorAssets {

    /**
     * Five ratio icons. The arrays are final, but their elements can still be reassigned by any
     * caller.
     */
    public static final int[] ratioIcons = {R.drawable.ratio1, R.drawable.ratio2, R.drawable.ratio3, R.drawable.ratio4, R.drawable.ratio5};

    /**
     * Six mirror icons, while the mirror thumbnail list below has ten, so one index does not
     * address both arrays across their full range.
     */
    public static final int[] mirrorIcons = {R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m8};

    public static final int[] mirrorThumbs = {R.drawable.thumb_m1_normal, R.drawable.thumb_m2_normal, R.drawable.thumb_m3_normal, R.drawable.thumb_m4_normal, R.drawable.thumb_m5_normal, R.drawable.thumb_m6_normal, R.drawable.thumb_m7_normal, R.drawable.thumb_m8_normal, R.drawable.thumb_m9_normal, R.drawable.thumb_m10_normal};

    /**
     * Process-wide mutable slots with no synchronisation. Whatever one screen stores here stays
     * referenced, and is not recycled, until someone overwrites it or sets it to null.
     */
    public static Bitmap previewBitmap;
    public static Bitmap thumbBitmap;

    /**
     * Each themed frame set has five entries, as does each of the themed thumbnail arrays further
     * down, so one index from 0 to 4 fits both.
     */
    public static final int[] loveFrames = {R.drawable.lovemip1_frame, R.drawable.lovemip2_frame, R.drawable.lovemip3_frame, R.drawable.lovemip4_frame, R.drawable.lovemip5_frame};
    public static final int[] freshFrames = {R.drawable.freshmip1_frame, R.drawable.freshmip2_frame, R.drawable.freshmip3_frame, R.drawable.freshmip4_frame, R.drawable.freshmip5_frame};
    public static final int[] framemipFrames = {R.drawable.framemip1_frame, R.drawable.framemip2_frame, R.drawable.framemip3_frame, R.drawable.framemip4_frame, R.drawable.framemip5_frame};
    public static final int[] classicFrames = {R.drawable.classicmip1_frame, R.drawable.classicmip2_frame, R.drawable.classicmip3_frame, R.drawable.classicmip4_frame, R.drawable.classicmip5_frame};
    public static final int[] modernFrames = {R.drawable.modernmip1_frame, R.drawable.modernmip2_frame, R.drawable.modernmip3_frame, R.drawable.modernmip4_frame, R.drawable.modernmip5_frame};

    /**
     * Twenty plain frames, a longer list than any themed set.
     */
    public static final int[] frameIds = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20};

    public static final int[] loveThumbs = {R.drawable.thumb_love_m1_normal, R.drawable.thumb_love_m2_normal, R.drawable.thumb_love_m3_normal, R.drawable.thumb_love_m4_normal, R.drawable.thumb_love_m5_normal};
    public static final int[] modernThumbs = {R.drawable.thumb_modern_m1_normal, R.drawable.thumb_modern_m2_normal, R.drawable.thumb_modern_m3_normal, R.drawable.thumb_modern_m4_normal, R.drawable.thumb_modern_m5_normal};
    public static final int[] classicThumbs = {R.drawable.thumb_classic_m1_normal, R.drawable.thumb_classic_m2_normal, R.drawable.thumb_classic_m3_normal, R.drawable.thumb_classic_m4_normal, R.drawable.thumb_classic_m5_normal};
    public static final int[] frameThumbs = {R.drawable.thumb_frames_m1_normal, R.drawable.thumb_frames_m2_normal, R.drawable.thumb_frames_m3_normal, R.drawable.thumb_frames_m4_normal, R.drawable.thumb_frames_m5_normal};
    public static final int[] freshThumbs = {R.drawable.thumb_fresh_m1_normal, R.drawable.thumb_fresh_m2_normal, R.drawable.thumb_fresh_m3_normal, R.drawable.thumb_fresh_m4_normal, R.drawable.thumb_fresh_m5_normal};

}
