/*
 * Switches the shader picker to the first of three tabs: it marks that tab as the only selected
 * one, highlights it, resets the other two tabs, then loads image set 1 and rebuilds the grid.
 */
package com.km.textartlib;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
        final TextArtLibActivity activity;

        TabOneClickListener(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // A tap on the tab that is already selected does nothing, so neither the images nor
            // the grid are reloaded.
            if (!activity.candyTabSelected) {
                activity.candyTabSelected = true;
                activity.hotMetalTabSelected = false;
                activity.textTabSelected = false;
                // useColorTabs and useIconColors separately choose between a color and a drawable
                // resource, one for the selected tab and one for the other two.
                if (activity.useColorTabs) {
                    activity.candyTab.setBackgroundColor(activity.primaryColor);
                } else {
                    activity.candyTab.setBackgroundResource(activity.selectedTabBackground);
                }
                if (activity.useIconColors) {
                    activity.hotMetalTab.setBackgroundColor(activity.bottomIconsColor);
                    activity.textTab.setBackgroundColor(activity.bottomIconsColor);
                } else {
                    activity.hotMetalTab.setBackgroundResource(activity.bottomIconsBackground);
                    activity.textTab.setBackgroundResource(activity.bottomIconsBackground);
                }
                activity.loadShaderImages(1);
                activity.initShaderGrid();
            }
        }
    }
