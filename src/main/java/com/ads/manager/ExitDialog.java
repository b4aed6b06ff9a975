/*
 * Builds and shows a non-cancelable exit dialog sized to 90% of the screen, using one of two
 * layouts picked at random. The layout's bottom frame gets a native ad through
 * NativeAdHelper.showNextNativeAd. The exit button gets ExitClickListener and the cancel button
 * gets CancelClickListener. Both chosen layouts must contain adViewBottom, btn_exit and
 * btn_cancel, because the lookups are cast and used directly.
 */
package com.ads.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.Random;

public class ExitDialog {

    public static void showExitDialog(final Activity activity) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // The back key and touches outside cannot close it, so only the two buttons end it.
        dialog.setCancelable(false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displaymetrics);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Example: a 1080x1920 display gives a 972x1728 dialog window, since each side is scaled
        // by 0.9 and truncated to an int.
        lp.width = (int) (displaymetrics.widthPixels * 0.9f);
        lp.height = (int) (displaymetrics.heightPixels * 0.9f);

        // The size is applied after this first show() call, and show() runs again at the end once
        // the content and listeners are set.
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        int layoutId = pickRandomLayout();
        dialog.setContentView(layoutId);

        // Get the bottom layout from the dialog
        FrameLayout bottomLayout = (FrameLayout) dialog.findViewById(ResourceIds.Id.adViewBottom);

        // Load and show native ad in the bottom layout
        NativeAdHelper.showNextNativeAd(bottomLayout, activity);

        // Get buttons from dialog
        Button exitButton = (Button) dialog.findViewById(ResourceIds.Id.btn_exit);
        Button cancelButton = (Button) dialog.findViewById(ResourceIds.Id.btn_cancel);

        // Add OnClickListener to the buttons
        exitButton.setOnClickListener(new ExitClickListener(dialog, activity));
        cancelButton.setOnClickListener(new CancelClickListener(dialog));

        // Show the dialog to the user
        dialog.show();
    }

    /**
     * Returns enddialog or enddialog2 with equal chance, drawing from a new Random on each call.
     */
    private static int pickRandomLayout() {
        int[] layouts = {ResourceIds.Layout.enddialog, ResourceIds.Layout.enddialog2};
        return layouts[new Random().nextInt(layouts.length)];
    }
}
