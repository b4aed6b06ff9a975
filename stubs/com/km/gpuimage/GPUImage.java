/* Stand-in for the maker's GL renderer, which is not rebuilt here: frames are turned on the CPU. */
package com.km.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;

/** The engine: takes the camera's NV21 preview frames and keeps the last one. */
public class GPUImage implements Camera.PreviewCallback {
    private final View view;
    private byte[] frame;
    private int frameWidth, frameHeight, degrees;
    private boolean flipHorizontal, flipVertical;

    GPUImage(View view) {
        this.view = view;
    }

    /** Takes the camera's preview frames from now on, turned by degrees and flipped as asked. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.degrees = degrees;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        frame = data;
        view.invalidate();
    }

    /** The last frame as an upright picture, or null when none came. */
    Bitmap getFrame() {
        if (frame == null) {
            return null;
        }
        int[] pixels = new int[frameWidth * frameHeight];
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                int uv = frameWidth * frameHeight + (y / 2) * frameWidth + (x & ~1);
                float luma = frame[y * frameWidth + x] & 0xff;
                float v = (frame[uv] & 0xff) - 128, u = (frame[uv + 1] & 0xff) - 128;
                pixels[y * frameWidth + x] = 0xff000000 | clamp(luma + 1.402f * v) << 16
                        | clamp(luma - 0.344f * u - 0.714f * v) << 8 | clamp(luma + 1.772f * u);
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        return Bitmap.createBitmap(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888),
                0, 0, frameWidth, frameHeight, matrix, false);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
