package com.km.crazymirror;

import android.view.View;
import android.widget.LinearLayout;

import com.km.crazymirror.effects.controls.StickerControls;
import com.km.crazymirror.effects.data.StickerRegistry;
import com.km.crazymirror.effects.download.StickerDownloader;
import com.km.crazymirror.effects.overlay.OverlayLoader;
import com.km.photo.mirrormania.R;

/**
 * Handles sticker download events for the camera screen. Progress and failure events are ignored.
 */
class StickerLoadCallback implements StickerDownloader.StickerListener {
    final CameraActivity activity;
    final StickerDownloader stickerLoader;

    StickerLoadCallback(CameraActivity activity,StickerDownloader stickerLoader) {
        this.activity = activity;
        this.stickerLoader=stickerLoader;
    }

    @Override
    public void startLoading() {
        // Posted through the main looper so the loading state is handled on the UI thread.
        activity.new LoadingHandler(activity.getMainLooper()).obtainMessage(0).sendToTarget();

    }

    @Override
    public void onStickersLoaded(String drawableDirectoryPath) {
        // The registry is replaced by the freshly loaded set. If that set is null or empty, the
        // sticker strip and download button stay as they were.
        StickerRegistry.stickers=null;
        StickerRegistry.stickers = stickerLoader.loadStickers(activity.getApplicationContext());
        if (StickerRegistry.stickers!=null&&StickerRegistry.stickers.length>0){

            StickerControls.init(activity,StickerRegistry.stickers.length);
            ((LinearLayout) activity.findViewById(R.id.linearLayout_stickers)).setVisibility(View.VISIBLE);
            OverlayLoader.load(activity, new StickerFilterListener(this), (LinearLayout) activity.findViewById(R.id.linearLayout_stickers));
            activity.downloadButton.setVisibility(View.GONE);

        }

    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onLoadFailed() {

    }
}
