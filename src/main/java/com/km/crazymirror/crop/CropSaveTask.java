package com.km.crazymirror.crop;

/**
 * Type of CropImage's cropTask field, which nothing assigns: Done crops on the UI thread.
 */
class CropSaveTask {
}
