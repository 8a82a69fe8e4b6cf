/*
 * Handles taps on a row's pocket label and toggles the article between saved and unsaved. Removal
 * updates the label at once, starts CollectAddThread for the server call and deletes the article
 * from the store on the UI thread. Adding updates the label and leaves both the server call and
 * the store insert to CollectRemoveThread. Broadcasts then tell other screens to refresh, and
 * adapter.sourceActivity decides which ones are sent.
 */
package com.zenravio.penglish.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;

final class CollectClickListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;
	private final Article article;
	private final FavoriteViewHolder holder;

	CollectClickListener(FavoriteListAdapter adapter, Article article,
			FavoriteViewHolder holder) {
		this.adapter = adapter;
		this.article = article;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// 移除口袋
		if (adapter.favoriteStore.isCollected(article.getId())) {

			holder.collectLayout
					.setBackgroundResource(R.drawable.favorites_collect_btn);
			holder.collectText.setText("收入口袋");
			holder.collectText.setTextColor(0xFF000000);
			new CollectAddThread(this,article).start();
			this.adapter.favoriteStore.removeCollect(article.getId());
			// On the pocket screen the removed row must disappear, so items is reloaded from the
			// store and the list redrawn before the broadcasts go out.
			if ((adapter.sourceActivity.equals("CollectActivity"))
					|| (adapter.sourceActivity == "CollectActivity")) {
				this.adapter.items = this.adapter.favoriteStore
						.listCollects();
				this.adapter.notifyDataSetChanged();
				Intent intentBroadCast = new Intent(
						"android.intent.action.NOTIFYDATA");
				intentBroadCast.putExtra("JumpToActivity", "HomeListActivity");
				this.adapter.context.sendBroadcast(intentBroadCast);
				// 如果列表数据为空，则设置空届面可见
				if (this.adapter.items.size() <= 0) {

					Intent emptyIntentBroadCast = new Intent(
							"android.intent.action.COLLECT_NOTIFYDATA");
					emptyIntentBroadCast.putExtra("JumpToActivity",
							"nothing_date");
					this.adapter.context.sendBroadcast(emptyIntentBroadCast);

				}
			}
			// 如果收藏文章列表为空，或在首页操作，设置收藏列表刷新
			if ((this.adapter.items.size() <= 0)
					|| (adapter.sourceActivity.equals("HomeListActivity")) || (adapter.sourceActivity == "HomeListActivity")) {
				Intent broadcastIntent = new Intent(
						"android.intent.action.COLLECT_NOTIFYDATA");
				broadcastIntent.putExtra("JumpToActivity", "CollectActivity");
				this.adapter.context.sendBroadcast(broadcastIntent);
			}

			Toast.makeText(this.adapter.context, "已从口袋移出!", Toast.LENGTH_SHORT).show();

		} else {
			holder.collectLayout
					.setBackgroundResource(R.drawable.favorites_collect_bg);
			holder.collectText.setText("移出口袋");
			holder.collectText.setTextColor(0xFF6FCAFF);
			// The store is not written here, so isCollected stays false until the thread's insert
			// runs after its request returns.
			new CollectRemoveThread(this,article).start();

			Toast.makeText(this.adapter.context, "成功放入口袋！", Toast.LENGTH_SHORT).show();

		}
	}
}
