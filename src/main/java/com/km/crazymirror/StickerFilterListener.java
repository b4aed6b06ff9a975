package com.km.crazymirror;

import com.km.crazymirror.effects.callback.FilterCallback;
import com.km.gpuimage.GPUImageFilter;

class StickerFilterListener implements FilterCallback {
    final StickerLoadCallback parent;

    StickerFilterListener(StickerLoadCallback stickerLoadCallback) {
        this.parent = stickerLoadCallback;
    }

    @Override
    public void onFilterChanged(GPUImageFilter filter) {
        // Routes the chosen overlay filter to the activity's GPU image view through the owning
        // callback.
        parent.activity.gpuImageView.setFilter(filter);

    }
}
