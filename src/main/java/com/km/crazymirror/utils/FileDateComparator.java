/*
 * Sorts timestamped labels newest first; swapping the arguments reverses Long.compare, which
 * avoids the overflow that subtraction could cause.
 */
package com.km.crazymirror.utils;

import java.util.Comparator;

/**
 * Newest first.
 */
public class FileDateComparator implements Comparator<TimedLabel> {

    @Override
    public int compare(TimedLabel first, TimedLabel second) {
        return Long.compare(second.getTimestamp(), first.getTimestamp());
    }
}
