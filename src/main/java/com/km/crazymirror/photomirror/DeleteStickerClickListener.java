/*
 * Handles the delete dialog for a sticker. Choosing entry 0 removes the stored object from the
 * mirror view, and only a DrawableItem also forces a redraw.
 */
package com.km.crazymirror.photomirror;

import android.content.DialogInterface;

class DeleteStickerClickListener implements DialogInterface.OnClickListener {
    final PhotoMirrorEffectScreen screen;
    final Object item;

    DeleteStickerClickListener(PhotoMirrorEffectScreen screen, Object object) {
        this.screen = screen;
        item = object;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            screen.mirrorView.removeObject(item);
            if (item instanceof DrawableItem) {
                screen.mirrorView.invalidate();
            }

        }
    }
}
