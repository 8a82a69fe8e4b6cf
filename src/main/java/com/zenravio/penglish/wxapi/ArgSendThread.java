/*
 * Posts a message to the activity's listHandler from a separate thread, carrying in arg1 the list
 * position given at construction.
 */
package com.zenravio.penglish.wxapi;

import android.os.Message;

/**
 * 向列表Handler发送消息的线程
 */
final class ArgSendThread extends Thread {

	private final int position;

	/**
	 * 	所属的分类设置广播接收者
	 */
	final CategorySetReceiver receiver;

	ArgSendThread(CategorySetReceiver receiver, int position) {
		super();
		this.receiver = receiver;
		this.position = position;
	}

	public final void run() {
		Message message = receiver.activity.listHandler.obtainMessage();
		message.arg1 = position;
		receiver.activity.listHandler.sendMessage(message);
	}
}
