/*
 * Delivers a DrawableLoadThread result. The drawable in msg.obj goes to the callback together with
 * the url saved at construction, on the Looper of the thread that created this handler.
 */
package com.zenravio.penglish.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableCallbackHandler extends Handler {

	final DrawableCache owner;
	private final DrawableCallback callback;
	private final String url;
	
	DrawableCallbackHandler(DrawableCache owner, DrawableCallback callback, String url) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		this.callback.onDrawableLoaded(this.url, (Drawable) msg.obj);
	}
}
