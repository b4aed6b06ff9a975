/*
 * Confirms deletion of one mirror-view object from a dialog. Choice 0 removes the item, and an
 * ImageItem also triggers a redraw; other choices leave everything as it was.
 */
package com.km.crazymirror.photomirror;

import android.content.DialogInterface;

class DeleteObjectClickListener implements DialogInterface.OnClickListener {
    final PhotoMirrorEffectScreen screen;
    final Object item;

    DeleteObjectClickListener(PhotoMirrorEffectScreen screen, Object object) {
        this.screen = screen;
        item = object;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            screen.mirrorView.removeObject(item);
            if (item instanceof ImageItem) {
                screen.mirrorView.invalidate();
            }

        }
    }
}
