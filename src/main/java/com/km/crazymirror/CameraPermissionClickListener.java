/*
 * Dialog button handler that requests camera and external storage write permission for the starter
 * screen. The result comes back under the request code given at construction.
 */
package com.km.crazymirror;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    final StarterScreen screen;
    final int requestCode;

    CameraPermissionClickListener(StarterScreen starterScreen,int requestCode) {
        this.screen = starterScreen;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this listener starts the request.
        ActivityCompat.requestPermissions(screen, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);

    }
}
