/*
 * Dialog button handler that opens the app settings for the starter screen through its static
 * helper, whichever button is pressed.
 */
package com.km.crazymirror;

import android.content.DialogInterface;

class StarterDialogDismissListener implements DialogInterface.OnClickListener {
    final StarterScreen screen;

    StarterDialogDismissListener(StarterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StarterScreen.openAppSettings(screen);

    }
}
