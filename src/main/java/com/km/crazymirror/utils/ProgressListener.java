package com.km.crazymirror.utils;

/**
 * Told the value picked on a menu; the edit screen gets the effect icon's drawable id.
 */
public interface ProgressListener {
    /**
     * TextureMenuBuilder passes the tapped entry's icon id here.
     */
    void onProgress(int value);
}
