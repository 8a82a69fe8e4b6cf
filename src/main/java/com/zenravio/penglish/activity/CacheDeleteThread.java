package com.zenravio.penglish.activity;

import android.os.Environment;
import android.os.Message;
import com.zenravio.penglish.util.FileUtil;

import java.io.File;

/**
 * Deletes off the UI thread and sends the empty message to cacheClearedHandler only after
 * deletion returns.
 */
final class CacheDeleteThread extends Thread {
    final SettingItemClickListener owner;

    CacheDeleteThread(final SettingItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        File imageDir = new File(Environment.getExternalStorageDirectory()
            + "/KDYY/");
        FileUtil.clearDirectory(imageDir);
        // The result of delete() is ignored; the message is sent even if the folder is left
        // behind.
        imageDir.delete();
        Message msg = owner.activity.cacheClearedHandler.obtainMessage();
        owner.activity.cacheClearedHandler.sendMessage(msg);
    }
}
