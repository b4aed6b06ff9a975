package com.km.crazymirror.utils;

/**
 * Where the start screen sends the picked photo: pipMirror picks the PIP mirror; otherwise twoDMirror
 * picks the 2D mirror (true) or the 3D mirror (false).
 */
public class StoragePaths {
    /**
     * Static flags read across screens. Both start false, which selects the 3D mirror.
     */
    public static boolean twoDMirror;
    public static boolean pipMirror;
}
