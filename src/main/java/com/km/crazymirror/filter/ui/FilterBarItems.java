/*
 * Builds the bottom filter bar by inflating one item per FilterList entry, each with an icon and a
 * label, into the given LinearLayout. Its static fields are shared with FilterItemClickListener,
 * which reads itemViews and usingDefaultIcons and writes selectedIndex on each tap. populate must
 * run before any tap can be handled, because it fills itemViews and decides which icon arrays are
 * used.
 */
package com.km.crazymirror.filter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.crazymirror.filter.data.StickerRegistry;
import com.km.crazymirror.filter.loader.StickerDownloader;
import com.km.crazymirror.filter.util.StickerControls;
import com.km.crazymirror.filter.model.FilterCallback;
import com.km.crazymirror.filter.model.FilterList;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;

public class FilterBarItems {
	public static int selectedIndex, pendingIndex;
	static boolean usingDefaultIcons = true;
	public static ArrayList<ImageView> cachedViews = new ArrayList<>();
	public static ArrayList<ImageView> itemViews = new ArrayList<ImageView>();
	public static void populate(final Context context, final LinearLayout mLinearBottomToolBar, final FilterCallback callback, final FilterList filterList) {
		// Clearing first keeps itemViews matched to the views now in the toolbar, which the click
		// handler walks.
		itemViews.clear();
    	mLinearBottomToolBar.removeAllViews();
        StickerRegistry.files = new StickerDownloader().loadStickerList(context);
		int totalStickerAssets = StickerControls.getStickerCount(context);
		// True when the sticker list is null or its length differs from the asset count; it picks
		// icons and selectedIcons over the subset arrays here and in the click handler.
		usingDefaultIcons = (StickerRegistry.files == null || StickerRegistry.files.length != totalStickerAssets);
		// Icons are indexed by j, so the icon array in use needs at least as many entries as there
		// are names.
		for (int j = 0; j < filterList.names.size(); j++) {
            ImageView mImgEffects;
            TextView mTxtEffectName;
            View manyInOneView = ((LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_bottom_bar, null);
            mImgEffects = (ImageView) manyInOneView
                    .findViewById(R.id.imageShapes);
            if(usingDefaultIcons) {
                mImgEffects.setImageResource(StickerRegistry.icons[j]);
            } else {
                mImgEffects.setImageResource(StickerRegistry.subsetIcons[j]);
            }
            // The id is the first index of this name, which equals j while names are unique; the
            // click handler compares ids and uses the id to index filters, while the tag keeps j
            // for the icon arrays.
            mImgEffects.setId(filterList.names.indexOf(filterList.names.get(j)));
            mImgEffects.setTag(j);
            mTxtEffectName = (TextView) manyInOneView.
                    findViewById(R.id.imageEffectName);
            mTxtEffectName.setText("" + filterList.names.get(j));
            mImgEffects.
                    setOnClickListener(new FilterItemClickListener(callback, context, filterList, mImgEffects));
            itemViews.add(mImgEffects);
            mLinearBottomToolBar.addView(manyInOneView);
        }
	}
}
