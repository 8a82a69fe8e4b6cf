/*
 * Opens FavoriteListAdapter's share popup for the row's article, anchored to the row's share
 * button. showSharePopup ignores the tap while a popup is already showing.
 */
package com.zenravio.penglish.adapter;

import android.view.View;

import com.zenravio.commons.weibo.Article;

final class PopupClickListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;
	private final FavoriteViewHolder holder;
	private final Article article;

	PopupClickListener(FavoriteListAdapter adapter, FavoriteViewHolder holder,
			Article article) {
		this.adapter = adapter;
		this.holder = holder;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		adapter.showSharePopup(holder.shareButton, article);

	}
}
