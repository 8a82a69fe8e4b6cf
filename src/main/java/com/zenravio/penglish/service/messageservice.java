/*
 * A started, unbound Android service that posts push notifications through a PushCheckThread.
 * onStartCommand builds the shared notification, manager and activity PendingIntent before it
 * starts the thread, which posts with them and reads and writes this class's package-private
 * fields. onDestroy stops the thread by clearing its flag and interrupting its sleep.
 */
package com.zenravio.penglish.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.zenravio.penglish.R;
import com.zenravio.penglish.activity.PEnglishActivity;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.TimeUtils;

/**
 * 推送缓存链接服务组件
 */
@SuppressWarnings("unused")
public class messageservice extends Service {

	private TimeUtils timeParser = new TimeUtils();

	// 定时推送线程
	private PushCheckThread pushThread = null;

	// 用户信息
	ServerInfo serverInfo;

	// 活动Intent
	private Intent activityIntent = null;
	// 缓存链接Intent
	Intent linkIntent = null;

	// 活动PendingIntent
	PendingIntent activityPendingIntent = null;
	// 缓存链接PendingIntent
	PendingIntent linkPendingIntent = null;

	// 通知ID
	int notificationId = 1000;

	// 推送消息
	Notification notification = null;

	// 通知对象
	NotificationManager notificationManager = null;

	String notificationTitle;
	String notificationLink;
	String notificationContent;

	/**
	 * 取更新时间
	 */
	public final Long getRefreshTime() {

		// The stored refresh_push string from the updatetime preferences goes to
		// TimeUtils.daysBetween. PushCheckThread compares the result with push_time.
		SharedPreferences preference = getSharedPreferences("updatetime", MODE_PRIVATE);
		String refreshTime = preference.getString("refresh_push", "");
		return timeParser.daysBetween(refreshTime);

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		this.notification = new Notification();
		this.notification.icon = R.drawable.icon_401;
		this.notification.tickerText = "口袋英语";
		// Sound is the only default. FLAG_AUTO_CANCEL removes the notification once the user taps
		// it.
		this.notification.defaults = Notification.DEFAULT_SOUND;
		this.notification.flags = Notification.FLAG_AUTO_CANCEL;

		this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		this.activityIntent = new Intent(this, PEnglishActivity.class);
		// Opens PEnglishActivity. The content notification uses this intent, while the link
		// notification builds its own.
		this.activityPendingIntent = PendingIntent.getActivity(this, 0, this.activityIntent, 0);

		// Every start command rebuilds the notification and intents and starts a new check thread.
		// A thread from an earlier start is stopped first.
		if (this.pushThread != null) {
			this.pushThread.running = false;
			this.pushThread.interrupt();
		}
		this.pushThread = new PushCheckThread(this);
		this.pushThread.running = true;
		this.pushThread.start();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (this.pushThread != null) {
			this.pushThread.running = false;
			this.pushThread.interrupt();
		}
		super.onDestroy();
	}

}
