/*
 * Rebuilds a strip of square image thumbnails, one per drawable id, and wires each one so that a
 * tap passes its id to the frame listener.
 */
package com.km.crazymirror.thumbnails;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.crazymirror.freecollage.bean.FrameChangeListener;

/**
 * Fills a strip with one thumbnail per drawable id; a tap hands that id to the listener.
 */
public class ThumbnailLoader {

    public static void loadThumbnails(Context context, LinearLayout strip, final FrameChangeListener listener,
                                      int[] drawableIds) {
        // Clearing first makes a second call replace the strip rather than add to it.
        strip.removeAllViews();
        // 64 dp converted to pixels, e.g. 128 px at density 2.0; the cast truncates any fraction.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        for (final int drawableId : drawableIds) {
            ImageView thumbnail = new ImageView(context);
            thumbnail.setImageResource(drawableId);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFrameSelected(drawableId);
                }
            });
            strip.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
        }
    }
}
