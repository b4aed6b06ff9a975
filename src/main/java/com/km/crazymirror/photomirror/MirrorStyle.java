package com.km.crazymirror.photomirror;

/**
 * MirrorStyle enum which represents how mirror should appear
 */
public enum MirrorStyle {
    /**
     * Order matters to any code that relies on ordinal().
     */
    NORMAL,
    WATER,
    GLASS
}
