package com.zenravio.penglish.activity;

import android.os.Message;

/** 使接收到广播后发送标签进行首页更新的线程 */
final class RefreshMessageThread extends Thread {

    private final int count;// 计数值，作为消息的arg1发送

    private RefreshBroadcastReceiver receiver;

    RefreshMessageThread(RefreshBroadcastReceiver refreshStateReceiver, int count) {
        this.receiver = refreshStateReceiver;
        this.count = count;
    }

    /** 向首页发送带计数值的消息 */
    public final void run() {
        // obtainMessage binds the message to listRefreshHandler, so it is handled on that handler's
        // looper.
        Message message = receiver.activity.listRefreshHandler.obtainMessage();
        message.arg1 = count;
        receiver.activity.listRefreshHandler.sendMessage(message);
    }
}
