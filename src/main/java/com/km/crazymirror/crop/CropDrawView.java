package com.km.crazymirror.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the picture to crop, fitted and centred in the view.
 */
public class CropDrawView extends ImageView {

    public CropDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps the aspect ratio, so the image matrix is one uniform scale plus an
        // offset, which CropWindow maps through.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * The view keeps no zoom of its own, so resetSupp (reset the zoom) has nothing to reset.
     */
    public void setBitmap(Bitmap bitmap, boolean resetSupp) {
        setImageBitmap(bitmap);
    }
}
