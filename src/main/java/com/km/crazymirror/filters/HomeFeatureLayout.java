/*
 * Builds one scrolling row of tiles, one per filter. Each tile is the processor's image run
 * through that filter, laid over the decor bitmap, with the filter's name below. A tile's index
 * rides as its view tag, and onClick hands that index to the listener, which must be set before
 * any tile is tapped.
 */
package com.km.crazymirror.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Horizontal strip of filter previews, each labelled with its name; a tap on one reports its
 * index.
 */
public class HomeFeatureLayout extends HorizontalScrollView implements View.OnClickListener {

    public interface OnItemLockedListener {
        void onFilterSelected(int index);
    }

    private OnItemLockedListener listener;

    public HomeFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemLockedListener(OnItemLockedListener listener) {
        this.listener = listener;
    }

    /**
     * Each preview is thumbProc's image (thumb) through the filter, over decor; five fit across the
     * screen.
     */
    public void loadFilters(Context context, FilterProcessor thumbProc, Bitmap thumb, Bitmap decor,
                            ArrayList<String> names, Point screenSize, FilterCatalog.Filter[] filters) {
        // A HorizontalScrollView takes only one direct child, so the old strip is removed before a
        // repeat call adds a new one.
        removeAllViews();
        LinearLayout strip = new LinearLayout(context);
        // Tiles are square, a fifth of the screen width: a 1080 px screen gives 216 px tiles.
        int size = screenSize.x / 5;
        for (int i = 0; i < filters.length; i++) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView preview = new ImageView(context);
            preview.setImageBitmap(thumbProc.applyEffect(filters[i]));
            preview.setBackground(new BitmapDrawable(getResources(), decor));
            item.addView(preview, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(context);
            // names needs an entry for each filter, or get throws IndexOutOfBoundsException.
            label.setText(names.get(i));
            item.addView(label);
            item.setTag(i);
            item.setOnClickListener(this);
            strip.addView(item);
        }
        addView(strip);
    }

    @Override
    public void onClick(View item) {
        // Unboxes the index that loadFilters set as the tag.
        listener.onFilterSelected((Integer) item.getTag());
    }
}
