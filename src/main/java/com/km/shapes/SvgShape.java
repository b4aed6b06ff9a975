package com.km.shapes;

import java.util.ArrayList;
import java.util.List;

/**
 * The windows read from one shape file, in the file's 480x480 coordinates.
 */
public class SvgShape {
    /**
     * Final and handed out directly, so every caller shares this one list.
     */
    private final List<DrawnShape> segments = new ArrayList<>();

    /**
     * The list itself, not a copy: callers sort and clear it.
     */
    public List<DrawnShape> getSegments() {
        return segments;
    }
}
