/*
 * Handles a tap on one filter bar item by restyling every item so only the tapped one shows its
 * selected icon. It then stores that item's position in FilterBarItems.selectedIndex, builds a
 * fresh filter for the entry and passes it to the callback.
 */
package com.km.crazymirror.filter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.km.crazymirror.filter.data.StickerRegistry;
import com.km.crazymirror.filter.model.FilterCallback;
import com.km.crazymirror.filter.model.FilterList;

final class FilterItemClickListener implements View.OnClickListener {
    final FilterCallback listener;
    final Context context;
    final FilterList filterList;
	final ImageView itemView;

    FilterItemClickListener(final FilterCallback listener, final Context context, final FilterList filterList, final ImageView itemView) {
        this.listener = listener;
        this.context = context;
		this.filterList = filterList;
		this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id rather than by reference; ids equal list positions, so exactly
        // one view matches while names are unique.
        for(ImageView imageView : FilterBarItems.itemViews) {
            if (imageView.getId() == v.getId()) {
				if(FilterBarItems.usingDefaultIcons) {
					imageView.setImageResource(StickerRegistry.selectedIcons[(int)imageView.getTag()]);
				} else {
					imageView.setImageResource(StickerRegistry.subsetSelectedIcons[(int)imageView.getTag()]);
				}
                FilterBarItems.selectedIndex = (int)imageView.getTag();
            } else {
				if(FilterBarItems.usingDefaultIcons) {
					imageView.setImageResource(StickerRegistry.icons[(int)imageView.getTag()]);
				} else {
					imageView.setImageResource(StickerRegistry.subsetIcons[(int)imageView.getTag()]);
				}
            }
        }
		// itemView's id is its list position, so this picks the FilterType paired with the tapped
		// label; a new filter instance is created on every tap.
		listener.onFilterSelected(OverlayLoader.createFilter(context, filterList.filters.get(itemView.getId())));
    }
}
