/*
 * When stickers finish downloading, reloads the sticker list into the shared StickerRegistry.files
 * array. If any entries come back, it sets up the sticker controls with their count and shows the
 * sticker bar, wired to a StickerFilterListener that reaches the activity through this object. It
 * then hides the download button. The listener depends on the activity and downloader passed at
 * construction.
 */
package com.km.crazymirror;

import android.view.View;
import android.widget.LinearLayout;

import com.km.crazymirror.filter.data.StickerRegistry;
import com.km.crazymirror.filter.loader.StickerDownloader;
import com.km.crazymirror.filter.ui.OverlayLoader;
import com.km.crazymirror.filter.util.StickerControls;
import com.km.photo.mirrormania.R;

/**
 * Handles sticker download events for the camera screen. Progress events are ignored; a failure
 * shows the check-internet message.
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

    }

    @Override
    public void onStickersLoaded(String drawableDirectoryPath) {
        // Cleared first, so if loadStickerList throws, the registry holds null instead of the
        // previous list.
        StickerRegistry.files=null;
        StickerRegistry.files = stickerLoader.loadStickerList(activity.getApplicationContext());
        // A null or empty list leaves the sticker bar as it was and the download button visible.
        if (StickerRegistry.files!=null&&StickerRegistry.files.length>0){

            // The controls are sized from the same count the bar will display.
            StickerControls.init(activity,StickerRegistry.files.length);
            ((LinearLayout) activity.findViewById(R.id.linearLayout_stickers)).setVisibility(View.VISIBLE);
            OverlayLoader.showFilterBar(activity, new StickerFilterListener(this), (LinearLayout) activity.findViewById(R.id.linearLayout_stickers));
            activity.downloadButton.setVisibility(View.GONE);

        }

    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onLoadFailed() {
        // Posted through the main looper so the message is shown on the UI thread.
        activity.new MessageHandler(activity.getMainLooper()).obtainMessage(0).sendToTarget();
    }
}
