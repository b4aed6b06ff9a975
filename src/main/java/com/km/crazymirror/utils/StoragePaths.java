package com.km.crazymirror.utils;

/**
 * Where the start screen sends the picked photo: enabled picks the PIP mirror; otherwise ready
 * picks the 2D mirror (true) or the 3D mirror (false).
 */
public class StoragePaths {
    public static boolean ready;
    public static boolean enabled;
}
