package com.km.crazymirror.utils;

/**
 * A label with the time it stands for, e.g. a file path and the file's modification time.
 */
public class TimedLabel {
    /**
     * Stays 0 until set, so an unset label sorts last under FileDateComparator.
     */
    private long timestamp;
    private String label;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
