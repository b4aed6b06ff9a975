/*
 * Applies each filter chosen from the sticker filter bar to the GPU image view of the camera
 * activity held by the parent sticker callback.
 */
package com.km.crazymirror;

import com.km.crazymirror.filter.model.FilterCallback;
import com.km.gpuimage.GPUImageFilter;

class StickerFilterListener implements FilterCallback {
    final StickerLoadCallback parent;

    StickerFilterListener(StickerLoadCallback stickerLoadCallback) {
        this.parent = stickerLoadCallback;
    }

    @Override
    public void onFilterSelected(GPUImageFilter filter) {
        parent.activity.gpuImageView.setFilter(filter);

    }
}
