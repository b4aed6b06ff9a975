/*
 * Keeps bitmap states in a list, with an index to the one shown. push trims everything after the
 * index; undo and redo move the index and return that state.
 */
package com.km.crazymirror.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Undo/redo list of bitmaps. Pushing after an undo drops the states that could have been redone.
 */
public class ImageHistory {
    private final ArrayList<Bitmap> states = new ArrayList<Bitmap>();
    private int current = -1;

    public ImageHistory(Context context) {
    }

    public void push(Bitmap bitmap) {
        // With A, B, C and one undo (index 1), pushing D drops C and leaves A, B, D.
        while (states.size() > current + 1) {
            states.remove(states.size() - 1);
        }
        states.add(bitmap);
        current++;
    }

    public boolean canUndo() {
        return current > 0;
    }

    public Bitmap undo() {
        return states.get(--current);
    }

    public boolean canRedo() {
        return current < states.size() - 1;
    }

    public Bitmap redo() {
        return states.get(++current);
    }

    public void clear(Context context) {
        states.clear();
        current = -1;
    }
}
