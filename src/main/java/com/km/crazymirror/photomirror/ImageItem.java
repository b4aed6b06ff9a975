package com.km.crazymirror.photomirror;

/**
 * A placed picture of the mirror views that can be hit, moved, scaled and turned.
 */
public interface ImageItem {
    boolean contains(float x, float y);

    float getCenterX();

    float getCenterY();

    float getScaleX();

    float getScaleY();

    float getRotation();
}
