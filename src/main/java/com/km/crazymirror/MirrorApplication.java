package com.km.crazymirror;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises the image loader once, before any screen uses it.
 */
public class MirrorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // ImageLoader must be initialised before its first use. Application.onCreate runs before
        // any activity is created.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
