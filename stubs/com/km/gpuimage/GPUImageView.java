/* Stand-in for the maker's GL renderer, which is not rebuilt here: pictures are made on the CPU. */
package com.km.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.km.crazymirror.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the engine's last camera frame cut to the view's ratio, through the filter and the mirror
 * type it is given (1-8 as CameraActivity names them; any other value mirrors nothing).
 */
public class GPUImageView extends View {
    private final GPUImage gpuImage = new GPUImage(this);
    private GPUImageFilter filter = new GPUImageFilter();
    private int mirrorType = -1;
    private float ratio;

    /** Told the Uri of a saved picture. */
    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        invalidate();
    }

    public void setMirrorType(int mirrorType) {
        this.mirrorType = mirrorType;
        invalidate();
    }

    /** Fixes width / height of the view (1 = square). */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth(), height = getMeasuredHeight();
            if (width / ratio < height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.drawBitmap(render(getWidth(), getHeight()), 0, 0, null);
        }
    }

    /**
     * Saves the picture at width x height as a JPEG in Pictures/folderName/fileName, has the media
     * scanner add it and hands its Uri to the listener.
     */
    public void saveToPictures(String folderName, String fileName, int width, int height, OnPictureSavedListener listener) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName + "/" + fileName);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            render(width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("GPUImageView", "Could not save " + file, e);
            return;
        } finally {
            IoUtils.close(out);
        }
        MediaScannerConnection.scanFile(getContext(), new String[]{file.toString()}, null, null);
        listener.onPictureSaved(Uri.fromFile(file));
    }

    /** The last frame (black when none came) cut to width x height, filtered and mirrored. */
    private Bitmap render(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLACK);
        Bitmap frame = gpuImage.getFrame();
        if (frame != null) {
            float scale = Math.max((float) width / frame.getWidth(), (float) height / frame.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - frame.getWidth() * scale) / 2, (height - frame.getHeight() * scale) / 2);
            canvas.drawBitmap(frame, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return mirror(filter.apply(picture));
    }

    /** Reflects one half (types 1-4) or one quarter (types 5-8) of the picture over the rest. */
    private Bitmap mirror(Bitmap picture) {
        boolean horizontal = mirrorType == 1 || mirrorType == 2 || mirrorType >= 5 && mirrorType <= 8;
        boolean vertical = mirrorType >= 3 && mirrorType <= 8;
        boolean keepRight = mirrorType == 2 || mirrorType == 7 || mirrorType == 8;
        boolean keepBottom = mirrorType == 4 || mirrorType == 6 || mirrorType == 8;
        int width = picture.getWidth(), height = picture.getHeight();
        int[] in = new int[width * height], out = new int[width * height];
        picture.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            int sourceY = vertical && (y < height / 2) == keepBottom ? height - 1 - y : y;
            for (int x = 0; x < width; x++) {
                int sourceX = horizontal && (x < width / 2) == keepRight ? width - 1 - x : x;
                out[y * width + x] = in[sourceY * width + sourceX];
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
