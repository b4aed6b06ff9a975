/*
 * Lists mirror modes; MirrorApplyTask renders only LEFT, RIGHT, TOP and BOTTOM.
 */
package com.km.crazymirror.photomirror;

/**
 * Mirror effect types
 */
public enum MirrorMode {
    LEFT,
    TOP,
    BOTTOM,
    RIGHT,
    FOUR_D,
    INVERT_4_D,
    LEFT_HALF,
    RIGHT_HALF,
    SWIRL,
    SPHERE,
    WAVE,
    WARP

}
