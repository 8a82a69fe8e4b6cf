/*
 * Runs on the main thread after InitialLoadThread ends, whether or not loading succeeded. It swaps
 * the loading view for the content and shows the stored update time. When items arrived, it also
 * builds the adapter and shows a toast with their count.
 */
package com.zenravio.penglish.wxapi;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.util.AnimationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 初始数据加载完成后更新UI
 */
final class FirstLoadHandler extends Handler {

	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	FirstLoadHandler(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		activity.contentLayout.setVisibility(View.VISIBLE);
		AnimationHelper.zoomOut(activity.loadingView);
		SimpleDateFormat sdf = new SimpleDateFormat(" MM-dd HH:mm");
		// When the key is absent, the text shows the current time formatted as month-day
		// hour:minute.
		activity.updateTimeText.setText("更新于："
				+ activity.prefs.getString("updatetime",
						sdf.format(new Date())));
		// With no items, no adapter or scroll listener is set, so adapter stays null,
		// DataChangedReceiver skips its notify and onScroll never triggers load-more.
		if ((activity.items != null) && (activity.items.size() > 0)) {
			activity.adapter = new ShareListAdapter(activity,activity.listView,
					activity.items);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setSelection(0);
			activity.listView.setOnScrollListener(activity);
			Toast.makeText(
					activity,
					String.format(
							activity.getResources().getString(
									R.string.toast_newrefreshed_content),  activity.items.size()), 1000)
					.show();
		} 
		else Toast.makeText(activity, "没有网络看不到口袋里的东东TдT", 1000).show();
	}
}
