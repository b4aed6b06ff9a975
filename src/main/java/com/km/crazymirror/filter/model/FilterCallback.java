/*
 * Contract for receiving the GPU filter chosen in the filter bar.
 */
package com.km.crazymirror.filter.model;

import com.km.gpuimage.GPUImageFilter;

public interface FilterCallback {

	void onFilterSelected(GPUImageFilter filter);
	
}
