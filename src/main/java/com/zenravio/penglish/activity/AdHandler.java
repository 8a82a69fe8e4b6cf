package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler {
    private AdActivity activity;

    AdHandler(AdActivity adActivity) {
        this.activity = adActivity;
    }

    /**
     * Any message, sent once AdLoadThread has loaded the ads, builds the gallery on this
     * handler's thread, whatever it carries.
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.initGallery();
    }
}
