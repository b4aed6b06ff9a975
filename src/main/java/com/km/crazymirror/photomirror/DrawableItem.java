package com.km.crazymirror.photomirror;

/**
 * A placed object of the mirror views that can be hit, moved, scaled and turned.
 */
public interface DrawableItem {
    boolean isLocked();

    boolean contains(float x, float y);

    float getCenterX();

    float getCenterY();

    float getScaleX();

    float getScaleY();

    float getRotation();
}
