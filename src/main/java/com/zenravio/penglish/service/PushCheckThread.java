/*
 * Background loop for messageservice that checks for push messages about once a day. Each pass
 * sleeps 86,400,000 ms (24 hours), then, if the network is up, loads the cached user, requests a
 * message and a link from the server, and parses both as JSON. Results go into the service's
 * package-private fields. Notifications are posted with the notification, manager and intents the
 * service built before starting this thread. Posting either notification clears running, so the
 * loop ends after that pass.
 */
package com.zenravio.penglish.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.HttpUtil;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

import org.json.JSONObject;

/**
 * @remark 检查推送消息
 */
final class PushCheckThread extends Thread {
	
	/**
	 * Read at the top of each pass. Clearing it alone lets a current sleep and pass finish. With
	 * an interrupt the sleep ends at once, and the caught InterruptedException returns to the
	 * check.
	 */
	public boolean running = true;
	
	final messageservice service;
		
	PushCheckThread(messageservice service) {
		super();
		this.service = service;
	}
	
	@Override
	public final void run() {
		
		while(this.running) {
			try {
				
				Thread.sleep(86400000);
				// 判断网络连接是否正常
				if(NetworkUtil.isNetworkAvailable(this.service) == true) {
					
					try {
						
						String userID = null;
						String sessionKey = null;
						String keyword = null;
					
						// 推送消息API
						String cacheContentUrl = null;
						String cacheLinkUrl = null;
						                                 
						// Replaces the service's user with the lookup result, even when that
						// result is null.
						service.serverInfo = FirstItemLoader.firstCachedItem(this.service);
						if(service.serverInfo != null) {
						
							// 获取用户信息
							userID = service.serverInfo.getUserId();
							sessionKey = service.serverInfo.getSessionKey();
							
							// 获取当前时间戳
							String timestamp = TimestampFormatter.currentTimestamp();
		
							// 封装推送消息API(1401)
							keyword = "1";
							// Both requests use API 1401 with the same user, timestamp and session
							// key. They differ only in the keyword argument: 1 for the message
							// content and 2 for the link.
							String cacheApi = "1401";
							cacheContentUrl = UrlBuilder.buildMessageUrl(cacheApi, userID, timestamp, sessionKey, "3", keyword);
								
							// 封装缓存链接API(1401)
							keyword = "2";
							cacheApi = "1401";
							cacheLinkUrl = UrlBuilder.buildMessageUrl(cacheApi, userID, timestamp, sessionKey, "3", keyword);
							
						}else {
							
							// The lookup is repeated into a local that the service does not keep;
							// when it is null, both URLs stay null.
							ServerInfo info = FirstItemLoader.firstCachedItem(this.service);
							if(info != null) {
								
								// 获取用户信息
								userID = info.getUserId();
								sessionKey = info.getSessionKey();
								
								// 获取当前时间戳
								String timestamp = TimestampFormatter.currentTimestamp();
			
								// 封装推送消息API(1401)
								keyword = "1";
								String cacheApi = "1401";
								cacheContentUrl = UrlBuilder.buildMessageUrl(cacheApi, userID, timestamp, sessionKey, "3", keyword);
									
								// 封装缓存链接API(1401)
								keyword = "2";
								cacheApi = "1401";
								cacheLinkUrl = UrlBuilder.buildMessageUrl(cacheApi, userID, timestamp, sessionKey, "3", keyword);
								
							}
						}
						
						// Any failure from here through the parsing is caught below, so the
						// service fields keep their values from earlier passes.
						String contentData = HttpUtil.fetchString(cacheContentUrl);
						
						String linkData = HttpUtil.fetchString(cacheLinkUrl);
						
						JSONObject contentObj = new JSONObject(contentData);
						JSONObject linkObj = new JSONObject(linkData);
						
						// 获取推送消息
						if(contentObj.has("content") == true) {
							
							service.notificationContent = contentObj.getString("content");
						}
						
						// 获取推送链接
						if(linkObj.has("msg_link") == true) {
							
							// The title comes from the link response's content key and the URL
							// from msg_link. A missing content key throws before either field
							// changes.
							service.notificationTitle = linkObj.getString("content");
							service.notificationLink = linkObj.getString("msg_link");
						}
						
					}catch(Exception e) {
						e.printStackTrace();
					}
					
					// 发送缓存链接通知
					if(service.notificationLink != null) {
						
						Uri linkUri = Uri.parse(service.notificationLink);
						service.linkIntent = new Intent(Intent.ACTION_VIEW, linkUri);
						service.linkPendingIntent = PendingIntent.getActivity(this.service, 0, service.linkIntent, 0);
						
						service.notification.setLatestEventInfo(this.service, "口袋英语", service.notificationTitle,  service.linkPendingIntent);
						service.notificationManager.notify(service.notificationId, service.notification);
						// Each post takes the next id, counting up from 1000, so notifications do
						// not replace each other.
						service.notificationId++;
						this.running = false;
					}
					
					// 判断是否到了推送时间
					Long refreshTime = service.getRefreshTime();
					SharedPreferences preference = service.getSharedPreferences("ison", Context.MODE_PRIVATE);
					// Without a stored push_time the threshold is 2. Once getRefreshTime reaches
					// it, the content notification is posted and the loop ends.
					Long etime = preference.getLong("push_time", 2L);
					if(refreshTime >= etime) {
						
						service.notification.setLatestEventInfo(this.service, "口袋英语", service.notificationContent, service.activityPendingIntent);
						service.notificationManager.notify(service.notificationId, service.notification);
						service.notificationId++;
						this.running = false;
					}
				}
			
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

}
