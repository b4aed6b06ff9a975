/*
 * Lists the effect modes; of these, MirrorTask acts only on LEFT, RIGHT, TOP and BOTTOM.
 */
package com.km.crazymirror.effect;

public enum MirrorType {
    LEFT, TOP, BOTTOM, RIGHT, FOUR_D, INVERT_4_D, LEFT_HALF, RIGHT_HALF, SWIRL,
    SPHERE, WAVE, WARP;

}
