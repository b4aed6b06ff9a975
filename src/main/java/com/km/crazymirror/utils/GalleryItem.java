package com.km.crazymirror.utils;

/**
 * One picture of a gallery grid: its label and its file.
 */
public class GalleryItem {
    private final String title;
    private final String path;

    /**
     * Both values are stored as given; null is not checked.
     */
    public GalleryItem(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
