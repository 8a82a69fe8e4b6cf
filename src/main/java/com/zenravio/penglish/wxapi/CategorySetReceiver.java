/*
 * On each matching broadcast, reads SocialAuth.counter and hands it to a new ArgSendThread, which
 * forwards it to ListUpdateHandler as the list position to select.
 */
package com.zenravio.penglish.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.penglish.auth.SocialAuth;

/**
 * 接收分类设置的广播
 */
final class CategorySetReceiver extends BroadcastReceiver {

	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	CategorySetReceiver(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		/**
		 * 通过线程通知列表更新，SocialAuth.counter是列表要选中的位置
		 */
		new ArgSendThread(this, SocialAuth.counter).start();
	}
}
