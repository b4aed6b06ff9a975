/*
 * Handles the delete dialog for an item in the mirror view: choosing the first entry (which == 0)
 * removes the item, and only ImageItem removals trigger a redraw here. Any other which value
 * leaves the item in place.
 */
package com.km.crazymirror.mpip;

import android.content.DialogInterface;

import com.km.crazymirror.photomirror.ImageItem;

// Delete
class ObjectDeleteListener implements DialogInterface.OnClickListener {
	final PIPMirrorEffectScreen screen;
	final Object object;

	ObjectDeleteListener(PIPMirrorEffectScreen screen, Object object) {
		this.screen = screen;
		this.object = object;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			screen.mirrorView.removeItem(object);
			if (object instanceof ImageItem) {
				screen.mirrorView.invalidate();
			}
		}
	}
}
