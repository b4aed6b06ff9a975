/*
 * Handles a tap on an item in EditGalleryActivity's grid. It stops any image loading in the
 * activity's adapter. It then opens the tapped image's path in one of two screens, chosen by the
 * activity's isMirror flag, and closes the gallery.
 */
package com.km.crazymirror;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class EditGalleryItemClickListener implements AdapterView.OnItemClickListener {

    final EditGalleryActivity activity;

    EditGalleryItemClickListener(EditGalleryActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.imageLoader != null) {
            activity.adapter.imageLoader.stop();
        }
        if (activity.isMirror) {
            Intent intent = new Intent(activity, CrazyMirrorActivity.class);
            // The two target screens read the path under different extra keys, "path" here and
            // "imgPath" below. The position indexes activity.items, so that list must follow the
            // adapter's display order.
            intent.putExtra("path", activity.items.get(position).getPath());
            activity.startActivity(intent);
            activity.finish();

        } else {
            Intent intent = new Intent(activity, AdvancedImageDisplayScreen.class);
            intent.putExtra("imgPath", activity.items.get(position).getPath());
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
