/*
 * On confirmation, moves the displayed image into the gallery directory by renaming it, tells the
 * media scanner about the new file, and closes the screen.
 */
package com.km.crazymirror;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.km.photo.mirrormania.R;

import java.io.File;

class MoveToGalleryListener implements DialogInterface.OnClickListener {
    final AdvancedImageDisplayScreen screen;

    MoveToGalleryListener(AdvancedImageDisplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File fromFile = new File(screen.filePath);
        File toFile = new File(screen.getGalleryDirectory(), fromFile.getName());
        // renameTo returns false when the move cannot be done, for example across file systems.
        // Then no scan or toast happens, but the screen still closes.
        if (fromFile.renameTo(toFile)) {
            // The scan broadcast makes the file at its new path known to the media store.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(toFile);
            mediaScanIntent.setData(contentUri);
            screen.sendBroadcast(mediaScanIntent);
            Toast.makeText(screen, R.string.successfully_move_to_gallery, Toast.LENGTH_SHORT).show();
        }
        screen.finish();
    }
}
