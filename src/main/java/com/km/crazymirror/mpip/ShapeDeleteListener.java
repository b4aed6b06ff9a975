/*
 * Removes the given object from the mirror view when the first dialog entry (which == 0) is
 * chosen, and redraws only when the object is a DrawableItem. Any other choice does nothing.
 */
package com.km.crazymirror.mpip;

import android.content.DialogInterface;

import com.km.crazymirror.photomirror.DrawableItem;

class ShapeDeleteListener implements DialogInterface.OnClickListener {
	final PIPMirrorEffectScreen screen;
	final Object object;

	ShapeDeleteListener(PIPMirrorEffectScreen screen, Object object) {
		this.screen = screen;
		this.object = object;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			screen.mirrorView.removeItem(object);
			if (object instanceof DrawableItem) {
				screen.mirrorView.invalidate();
			}
		}
	}
}
