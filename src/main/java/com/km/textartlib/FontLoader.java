package com.km.textartlib;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

public class FontLoader {

    /**
     * Scans the system font folders and maps each font's family name to its file path. Later files
     * with the same name replace earlier ones; with no font folder the map is empty.
     */
    public static HashMap<String, String> loadFontMap() {
        String[] fontDirectories = {"/system/fonts", "/system/font", "/data/fonts"};

        HashMap<String, String> fontMap = new HashMap<String, String>();
        FontNameReader reader = new FontNameReader();

        for (String dirPath : fontDirectories) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String fontName = reader.readFamilyName(file.getAbsolutePath());
                        if (fontName != null) {
                            fontMap.put(fontName, file.getAbsolutePath());
                        }
                    }
                }
            }
        }

        return fontMap;
    }

    /**
     * Tries the argument as a file path first, then as an asset path; returns null when neither
     * loads.
     */
    public static Typeface loadTypeface(Context context, String path) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromFile(path);
        } catch (Exception e) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e2) {
            }
        }
        return typeface;
    }
}
