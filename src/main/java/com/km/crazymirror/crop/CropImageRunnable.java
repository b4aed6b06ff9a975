package com.km.crazymirror.crop;

/**
 * The crop screen's loading job: builds the default crop window on the UI thread and hands it to
 * the screen, whose Done crops to it.
 */
class CropImageRunnable implements Runnable {
    private final CropImage cropImage;

    CropImageRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void run() {
        // The work is posted to the handler because the crop window and the view may only be
        // touched on the UI thread, and run may be called from a worker.
        cropImage.handler.post(new Runnable() {
            @Override
            public void run() {
                showCropWindow();
            }
        });
    }

    private void showCropWindow() {
        cropImage.initCropWindow();
        // The reference is read only after initCropWindow has handed the window to the view.
        cropImage.cropWindow = cropImage.cropImageView.cropWindow;
        cropImage.cropImageView.invalidate();
    }
}
