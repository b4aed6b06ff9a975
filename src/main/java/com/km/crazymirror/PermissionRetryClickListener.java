package com.km.crazymirror;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Dialog button handler that asks again for storage read and write permission. The result comes
 * back to the screen under the given request code.
 */
class PermissionRetryClickListener implements DialogInterface.OnClickListener {
    final StarterScreen screen;
    final int requestCode;

    PermissionRetryClickListener(StarterScreen starterScreen,int requestCode) {
        this.screen = starterScreen;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(screen, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);


    }
}
