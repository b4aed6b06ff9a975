/*
 * Applies each filter chosen from a filter list to the camera activity's GPU image view, replacing
 * whatever filter it held before.
 */
package com.km.crazymirror;

import com.km.crazymirror.filter.model.FilterCallback;
import com.km.gpuimage.GPUImageFilter;

class CameraGpuFilterCallback implements FilterCallback {
    final CameraActivity activity;

    CameraGpuFilterCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(GPUImageFilter filter) {
        activity.gpuImageView.setFilter(filter);

    }
}
