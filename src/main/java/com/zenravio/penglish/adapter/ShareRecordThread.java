/*
 * Reports one share to the server off the main thread. It sends the fixed code "1208", the
 * account's user id and session key, a fresh timestamp, the article's channel and "2". An
 * IOException is printed and the thread ends. The adapter's account must be set when run starts.
 */
package com.zenravio.penglish.adapter;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.util.HttpPinger;
import com.zenravio.penglish.util.TimestampFormatter;

import java.io.IOException;

final class ShareRecordThread extends Thread {
    private final Article item;
    final ShareItemClickListener parent;

	ShareRecordThread(ShareItemClickListener parent, Article item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void run() {
        String userId = parent.adapter.account.getUserId();
        String sessionKey = parent.adapter.account.getSessionKey();
        String createdOn = TimestampFormatter.currentTimestamp();

        try {
            HttpPinger.requestStatusWithParam("1208", userId, createdOn, sessionKey, item.getChannel(), "2");
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
}
