/*
 * Handler callback that runs the display screen's edit action with a null view for any message and
 * reports each message as handled.
 */
package com.km.crazymirror;

import android.os.Handler;
import android.os.Message;

class EditHandlerCallback implements Handler.Callback {
    final AdvancedImageDisplayScreen screen;

    EditHandlerCallback(AdvancedImageDisplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        screen.onEdit(null);

        return true;
    }
}
