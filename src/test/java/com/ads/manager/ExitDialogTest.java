/*
 * Robolectric tests of AdManager's exit dialog: each test opens it over a fresh activity, taps one
 * of its two buttons, and checks that the dialog closed and whether the activity is finishing.
 */
package com.ads.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.km.photo.mirrormania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Shared first step; the test fails here if showExitDialog did not leave a showing dialog as
     * the latest one.
     */
    private Dialog openExitDialog(Activity activity) {
        AdManager.showExitDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The exit button must both dismiss the dialog and finish the activity under it.
     */
    @Test
    public void exitFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = openExitDialog(activity);
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * The cancel button must dismiss the dialog but leave the activity running.
     */
    @Test
    public void cancelClosesOnlyTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = openExitDialog(activity);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
