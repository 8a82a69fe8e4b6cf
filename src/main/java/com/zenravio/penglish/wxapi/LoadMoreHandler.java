/*
 * Handles what LoadMoreThread left in fetchedItems, one second after its fetch. New items are
 * appended to the end of items, the id range and adapter are refreshed, and the read-more hint
 * returns; with none, the hint stays hidden. Either way the loading footer hides and isLoadingMore
 * is cleared, which lets onScroll and the footer start another load.
 */
package com.zenravio.penglish.wxapi;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;

/**
 * 读更多线程完成后更新UI
 */
final class LoadMoreHandler extends Handler{
	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	LoadMoreHandler(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		if ((activity.fetchedItems != null)
				&& (activity.fetchedItems.size() != 0)) {
			for (int i = 0; i < activity.fetchedItems.size(); i++) {
				activity.items.add(activity.fetchedItems.get(i));
			}
			activity.updateIdRange();
			activity.adapter.notifyDataSetChanged();
			activity.loadMoreHint.setVisibility(View.VISIBLE);
			activity.loadMoreLayout.setVisibility(View.GONE);
			Toast.makeText(
					activity,
					String.format(
							activity.getResources().getString(
									R.string.toast_newrefreshed_content),
									activity.fetchedItems.size()), 1000 )
					.show();
		}
		else {
			activity.loadMoreHint.setVisibility(View.GONE);
			activity.loadMoreLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "无新知识，先消化口袋中的内容吧", 1000).show();
		}
		activity.isLoadingMore = false;
	}

}
