package com.km.crazymirror.utils;

/**
 * Told once a view has its first real size.
 */
public interface DoneCallback {
    /**
     * No size is passed; the listener reads it from the view.
     */
    void onDone();
}
