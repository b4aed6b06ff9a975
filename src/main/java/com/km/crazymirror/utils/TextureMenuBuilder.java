/*
 * Appends one text item per entry to a strip, with the icon above its name. On a tap it passes the
 * icon id, not the position, to the listener.
 */
package com.km.crazymirror.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fills a strip with one labelled icon per entry; tapping an entry hands its icon id on.
 */
public class TextureMenuBuilder {

    public static void build(Context context, LinearLayout container, final ProgressListener listener,
                             int[] iconIds, String[] names) {
        // names is indexed alongside iconIds, so it needs at least as many entries. Nothing is
        // removed first, so repeated calls add more items.
        for (int i = 0; i < iconIds.length; i++) {
            final int iconId = iconIds[i];
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(12, 8, 12, 8);
            item.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProgress(iconId);
                }
            });
            container.addView(item);
        }
    }
}
