package com.km.crazymirror.crop;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a job on a worker thread behind a progress dialog, which is dismissed through the handler
 * once the job has run.
 */
class LoadingHelper implements Runnable {
    private final ProgressDialog dialog;
    private final Runnable job;
    private final Handler handler;

    private LoadingHelper(ProgressDialog dialog, Runnable job, Handler handler) {
        this.dialog = dialog;
        this.job = job;
        this.handler = handler;
    }

    static void runWithProgress(MonitoredActivity activity, String title, String message, Runnable job, Handler handler) {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while the
        // job runs.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        // Each call starts a thread of its own.
        new Thread(new LoadingHelper(dialog, job, handler)).start();
    }

    @Override
    public void run() {
        try {
            job.run();
        } finally {
            // The dialog may only be dismissed on the thread the handler posts to, not on this
            // worker.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }
}
