/*
 * Switches the shader picker to the second tab: it marks that tab as the only selected one,
 * highlights it, resets the first and third tabs, then loads image set 2 and rebuilds the grid.
 */
package com.km.textartlib;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
        final TextArtLibActivity activity;

        TabTwoClickListener(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Nothing happens when this tab is already the selected one.
            if (!activity.hotMetalTabSelected) {
                activity.candyTabSelected = false;
                activity.hotMetalTabSelected = true;
                activity.textTabSelected = false;
                // Each flag picks color or drawable on its own: useColorTabs for the highlighted
                // tab and useIconColors for the two reset ones.
                if (activity.useColorTabs) {
                    activity.hotMetalTab.setBackgroundColor(activity.primaryColor);
                } else {
                    activity.hotMetalTab.setBackgroundResource(activity.selectedTabBackground);
                }
                if (activity.useIconColors) {
                    activity.candyTab.setBackgroundColor(activity.bottomIconsColor);
                    activity.textTab.setBackgroundColor(activity.bottomIconsColor);
                } else {
                    activity.candyTab.setBackgroundResource(activity.bottomIconsBackground);
                    activity.textTab.setBackgroundResource(activity.bottomIconsBackground);
                }
                activity.loadShaderImages(2);
                activity.initShaderGrid();
            }
        }
    }
