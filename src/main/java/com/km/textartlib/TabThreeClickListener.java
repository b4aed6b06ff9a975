/*
 * Switches the shader picker to the third tab: it marks that tab as the only selected one,
 * highlights it, resets the first two tabs, then loads image set 3 and rebuilds the grid.
 */
package com.km.textartlib;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
        final TextArtLibActivity activity;

        TabThreeClickListener(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Re-tapping the current tab is ignored, which avoids reloading the same set.
            if (!activity.textTabSelected) {
                activity.candyTabSelected = false;
                activity.hotMetalTabSelected = false;
                activity.textTabSelected = true;
                // The selected tab takes the primary color or the selected-tab resource, and the
                // others take the bottom icon color or resource, as the two flags decide.
                if (activity.useColorTabs) {
                    activity.textTab.setBackgroundColor(activity.primaryColor);
                } else {
                    activity.textTab.setBackgroundResource(activity.selectedTabBackground);
                }
                if (activity.useIconColors) {
                    activity.candyTab.setBackgroundColor(activity.bottomIconsColor);
                    activity.hotMetalTab.setBackgroundColor(activity.bottomIconsColor);
                } else {
                    activity.candyTab.setBackgroundResource(activity.bottomIconsBackground);
                    activity.hotMetalTab.setBackgroundResource(activity.bottomIconsBackground);
                }
                activity.loadShaderImages(3);
                activity.initShaderGrid();
            }
        }
    }
