/*
 * Finishes a pull-to-refresh on the main thread: it ends the refresh animation, stamps the update
 * time on screen and in the updatetime preferences, merges newItems into the list and re-enables
 * the refresh button. When items are replaced or prepended, a new ShareListAdapter is set on the
 * list and firstItemId and lastItemId are recomputed.
 */
package com.zenravio.penglish.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.penglish.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 后台刷新数据完成后更新UI
 */
final class RefreshHandler extends Handler {
	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	RefreshHandler(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		activity.refreshList.onRefreshComplete();
		SimpleDateFormat sdf = new SimpleDateFormat(" MM-dd HH:mm");
		SimpleDateFormat formatter = new SimpleDateFormat(
				" yyyy-MM-dd HH:mm:ss");
		activity.updateTimeText.setText("更新于:" + sdf.format(new Date()));
		SharedPreferences storage = activity.getSharedPreferences(
				"updatetime", Context.MODE_PRIVATE);
		// Two time formats are stored: refreshtime in the short display form, and refresh_push
		// with year and seconds.
		storage.edit().putString("refreshtime", sdf.format(new Date())).commit();
		storage.edit().putString("refresh_push", formatter.format(new Date()))
				.commit();
		if ((activity.newItems != null)
				&& (activity.newItems.size() != 0)) {
			// arg1 1 is RefreshCountThread's word that 20 or more items are new, so those items
			// replace the list instead of being prepended.
			if ((activity.items == null) || (activity.items.size() == 0) || (message.arg1 == 1)) {
				activity.items = activity.newItems;
				activity.adapter = new ShareListAdapter(activity,
						activity.listView, activity.items);
				activity.listView.setAdapter(activity.adapter);
			} else {
				// Walking newItems backwards while inserting each at index 0 keeps their order;
				// new [a, b] onto [c] gives [a, b, c].
				for (int i = -1 + activity.newItems.size(); i >= 0; i--) {
					activity.items.add(0, activity.newItems.get(i));
				}
				activity.adapter = new ShareListAdapter(activity,activity.listView,
						activity.items);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.updateIdRange();
			Toast.makeText(
					activity,
					String.format(
							activity.getResources().getString(
									R.string.toast_newrefreshed_content),
									activity.newItems.size()), 1000 )
					.show();
		} else {
			Toast.makeText(activity, "无新知识，先消化口袋中的内容吧", 1000).show();
		}
		activity.refreshButton.setClickable(true);
	}

}
