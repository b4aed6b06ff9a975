/*
 * Sets up the blend screen. The seek bar's starting progress becomes the overlay alpha and its
 * later changes go to AlphaSeekBarListener. The display size is recorded as the target size.
 * Loading the photo pair waits for an ImagePairLayoutListener on the canvas's layout. Each load
 * method starts one background task for its single path: BlendImageLoadTask for the base,
 * BlendFilterLoadTask for the overlay.
 */
package com.km.crazymirror;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;

import com.km.photo.mirrormania.R;

import java.util.ArrayList;

/**
 * Blends two photos: the first is the base, the second lies over it with the alpha of the seek bar.
 */
public class BlendActivity extends AppCompatActivity {
    int alpha;
    BlendView canvasView;
    int targetWidth;
    int targetHeight;
    ArrayList<String> imagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);
        canvasView = (BlendView) findViewById(R.id.blendView);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarAlpha);
        // Read once here so alpha has a value before the user touches the bar.
        alpha = seekBar.getProgress();
        seekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        // Taken from the screen, not the view, which has no size yet in onCreate.
        targetWidth = getResources().getDisplayMetrics().widthPixels;
        targetHeight = getResources().getDisplayMetrics().heightPixels;
        canvasView.getViewTreeObserver().addOnGlobalLayoutListener(new ImagePairLayoutListener(this));
    }

    void loadBaseImage(String path) {
        new BlendImageLoadTask(this).execute(new String[]{path});
    }

    void loadOverlayImage(String path) {
        new BlendFilterLoadTask(this).execute(new String[]{path});
    }
}
