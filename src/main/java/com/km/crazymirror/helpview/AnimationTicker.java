/*
 * Runnable that advances a HelpCutView preview by one step, then schedules the view's redraw
 * runnable on its handler 100 ms later.
 */
package com.km.crazymirror.helpview;

class AnimationTicker implements Runnable {
    final HelpCutView cutView;

    AnimationTicker(HelpCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void run() {
        cutView.previewStep++;
        cutView.addPreviewStep();
        cutView.handler.postDelayed(cutView.postDrawRunnable, 100);
    }
}
