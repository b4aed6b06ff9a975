package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.widget.ImageView;

/**
 * Shows the selected icon on the chosen brush button and the normal icon on the others. The
 * buttons are those of the panel bound last, by their normal drawable id.
 */
public final class BrushIconSelector {
    /**
     * Keyed by normal drawable id. Binding a panel again replaces the views for the same ids.
     */
    private static final SparseArray<ImageView> icons = new SparseArray<ImageView>();
    private static int selectedId;

    public static void markSelected(Context context, int selectedDrawableId) {
        selectedId = selectedDrawableId;
        for (int i = 0; i < icons.size(); i++)
            show(context, icons.keyAt(i), icons.valueAt(i));
    }

    static void register(Context context, int normalId, ImageView icon) {
        icons.put(normalId, icon);
        show(context, normalId, icon);
    }

    /**
     * The "_selected" twin of a "_normal" icon.
     */
    static int selectedIdOf(Context context, int normalId) {
        Resources resources = context.getResources();
        // The entry name must contain "_normal", with a "_selected" twin in the same package.
        // Without the twin, getIdentifier returns 0.
        return resources.getIdentifier(resources.getResourceEntryName(normalId).replace("_normal", "_selected"),
                "drawable", resources.getResourcePackageName(normalId));
    }

    private static void show(Context context, int normalId, ImageView icon) {
        int selected = selectedIdOf(context, normalId);
        // Only the button whose twin equals the stored id shows its selected icon.
        icon.setImageResource(selected == selectedId ? selected : normalId);
    }
}
