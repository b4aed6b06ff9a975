/*
 * On confirmation, deletes the file shown on the display screen together with its cropped and
 * original companion PNGs in the cut directory, then closes the screen.
 */
package com.km.crazymirror;

import android.content.DialogInterface;
import android.widget.Toast;

import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener {
    final AdvancedImageDisplayScreen screen;

    DeleteFileListener(AdvancedImageDisplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File fdelete = new File(screen.filePath);
        boolean isDeleted = fdelete.delete();
        // The file name must contain a dot, or lastIndexOf returns -1 and substring throws.
        // Example: a name made of "pic", the trimmed suffix and ".png" yields the base "pic".
        String name = fdelete.getName().substring(0, fdelete.getName().lastIndexOf("."));
        name = name.replace(CutPasteConfig.TRIMMED_SUFFIX, "");
        // Companion names are rebuilt from the base name, so they are found only if they follow
        // the same suffix scheme.
        File croppedFile = new File(CutPasteConfig.ADVANCE_CUT_DIR + File.separatorChar + name + CutPasteConfig.CROPPED_SUFFIX + ".png");
        File origFile = new File(CutPasteConfig.ADVANCE_CUT_DIR + File.separatorChar + name + CutPasteConfig.ORIGINAL_SUFFIX + ".png");

        if (croppedFile.exists()) {
            croppedFile.delete();
        }
        if (origFile.exists()) {
            origFile.delete();
        }

        // The toast reports only the main file. The companion deletions are not checked, and the
        // screen closes either way.
        if (isDeleted) {
            Toast.makeText(screen, R.string.previous_cut_photo_deleted, Toast.LENGTH_SHORT).show();
        }

        screen.finish();
    }
}
