/*
 * Builds the rows of the brush panel. Each of the three public entry points hands its row,
 * drawable ids and names to one shared loop and behaves the same way. The loop inflates one item
 * per id, registers the item's icon with BrushIconSelector, and wires a click that reports the id
 * before refreshing which icon shows as selected.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.drawonphotolib.R;

/**
 * Fills a row of the brush panel with one button per brush, icon and name. A tap hands the
 * button's normal drawable id to the listener and marks the button selected.
 */
public final class BrushGroupBinder {

    public static void bindFirstGroup(Context context, LinearLayout row, BrushSelectionListener listener, int[] ids, String[] names) {
        bind(context, row, listener, ids, names);
    }

    public static void bindSecondGroup(Context context, LinearLayout row, BrushSelectionListener listener, int[] ids, String[] names) {
        bind(context, row, listener, ids, names);
    }

    public static void bindThirdGroup(Context context, LinearLayout row, BrushSelectionListener listener, int[] ids, String[] names) {
        bind(context, row, listener, ids, names);
    }

    /**
     * ids and names are read by the same index, so names must be at least as long as ids. Each
     * item is inflated against row only for its layout params and is not attached until addView.
     */
    private static void bind(final Context context, LinearLayout row, final BrushSelectionListener listener, int[] ids, String[] names) {
        for (int i = 0; i < ids.length; i++) {
            final int normalId = ids[i];
            View item = LayoutInflater.from(context).inflate(R.layout.draw_on_photo_lib_layout_effect_item, row, false);
            ((TextView) item.findViewById(R.id.textView_cat_name)).setText(names[i]);
            BrushIconSelector.register(context, normalId, (ImageView) item.findViewById(R.id.imageViewCategoryIcon));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener hears first; then every registered icon is redrawn, so only
                    // this button shows its _selected twin.
                    listener.onBrushSelected(normalId);
                    BrushIconSelector.markSelected(context, BrushIconSelector.selectedIdOf(context, normalId));
                }
            });
            row.addView(item);
        }
    }
}
