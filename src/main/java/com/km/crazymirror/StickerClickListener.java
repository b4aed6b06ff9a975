/*
 * Turns a tapped view's String tag into a thumbnail, wraps it in an ImageSticker, adds it to the
 * activity's cutView, then applies the effect and redraws. A null or empty tag, or a failed load,
 * changes nothing except clearing activity.flag.
 */
package com.km.crazymirror;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.km.crazymirror.flicker.ThumbnailLoader;
import com.km.crazymirror.sticker.ImageSticker;

class StickerClickListener implements View.OnClickListener {
	final CutActivity activity;
	
	StickerClickListener(CutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThumbnailLoader thumbLoader = new ThumbnailLoader(activity, activity.screenSize.x, activity.screenSize.y);
		activity.flag = false;
		String iconName = (String)v.getTag();
		 if (!TextUtils.isEmpty(iconName)) {
			 Bitmap bmp = thumbLoader.loadThumbnail(iconName, true);
			 Resources res = activity.getResources();
			 if (bmp != null) {
				 ImageSticker sticker = new ImageSticker(bmp, res);
				 activity.cutView.addItem(sticker);
				 final int margin_x, margin_y;
				 // The margins center the bitmap in the view: a 1080-wide view and a 200-wide
				 // bitmap give 540 - 100 = 440.
				 margin_x = activity.cutView.getWidth() / 2 - bmp.getWidth() / 2;
				 margin_y = activity.cutView.getHeight() / 2 - bmp.getHeight() / 2;
				 final int[] margins = { margin_x, margin_y };
				 activity.cutView.applyEffect(activity, true, margins);
				 activity.cutView.invalidate();
			 }
		 }
	}
}
