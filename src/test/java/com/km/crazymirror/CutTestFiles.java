package com.km.crazymirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.km.crazymirror.utils.CutPasteConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures for the cut tests.
 */
class CutTestFiles {

    /**
     * A 210 x 210 PNG of the background colour with a red 70 x 70 square from x = left, y = 70.
     */
    static File writePhoto(File file, int background, int left) throws Exception {
        Bitmap photo = Bitmap.createBitmap(210, 210, Bitmap.Config.ARGB_8888);
        photo.eraseColor(background);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The square spans x left..left+70 and y 70..140. With left = 30 its middle is x 65, which
        // is 40 pixels left of the photo's middle at 105.
        new Canvas(photo).drawRect(left, 70, left + 70, 140, red);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the alpha channel, so the transparent backgrounds survive. PNG ignores the
            // quality of 100.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The three files CutActivity saves for one cut, named the way it names them, with the square
     * left of the middle; returns the trimmed one, which the galleries list.
     */
    static File savedCut(long millis) throws Exception {
        writePhoto(new File(CutPasteConfig.ADVANCE_CUT_DIR, millis + CutPasteConfig.ORIGINAL_SUFFIX + ".png"), Color.WHITE, 30);
        writePhoto(new File(CutPasteConfig.ADVANCE_CUT_DIR, millis + CutPasteConfig.CROPPED_SUFFIX + ".png"), Color.TRANSPARENT, 30);
        return writePhoto(new File(CutPasteConfig.CUT_DIR, millis + CutPasteConfig.TRIMMED_SUFFIX + ".png"), Color.TRANSPARENT, 30);
    }

    /**
     * Swaps the trimmed suffix for another one and moves the file to ADVANCE_CUT_DIR. For example,
     * 3000 + TRIMMED_SUFFIX + ".png" becomes 3000 + CROPPED_SUFFIX + ".png".
     */
    static File companion(File trimmed, String suffix) {
        return new File(CutPasteConfig.ADVANCE_CUT_DIR, trimmed.getName().replace(CutPasteConfig.TRIMMED_SUFFIX, suffix));
    }

    static void clearCuts() {
        for (String dir : new String[]{CutPasteConfig.CUT_DIR, CutPasteConfig.ADVANCE_CUT_DIR, CutPasteConfig.GALLERY_DIR}) {
            File[] files = new File(dir).listFiles();
            // listFiles is null when the folder is missing or is a plain file, and then the loop
            // does nothing.
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
            // This also removes a plain file left where a folder should be. A folder that still
            // holds subfolders stays.
            new File(dir).delete();
        }
    }
}
