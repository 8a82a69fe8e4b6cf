/*
 * Opens a full-screen viewer when a row's picture in FavoriteListAdapter is tapped, passing the
 * article id as "id" and the picture URL as "imageURL". URLs ending in "gif" go to
 * GifViewerActivity, and all others go to ImageViewerActivity.
 */
package com.zenravio.penglish.adapter;

import android.content.Intent;
import android.view.View;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.activity.GifViewerActivity;
import com.zenravio.penglish.activity.ImageViewerActivity;

final class ImageOpenListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;
	private final String imageUrl;
	private final Article article;

	ImageOpenListener(FavoriteListAdapter adapter, String imageUrl,
			Article article) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		// Rows bound without a picture get a null URL, so a tap on their placeholder does nothing.
		if (imageUrl != null) {

			if (imageUrl.endsWith("gif")) {

				Intent gifViewerIntent = new Intent();
				gifViewerIntent.setClass(adapter.context,
						GifViewerActivity.class);
				gifViewerIntent.putExtra("id", article.getId());
				gifViewerIntent.putExtra("imageURL", imageUrl);
				adapter.context.startActivity(gifViewerIntent);
			} else {

				Intent imageViewerIntent = new Intent();
				imageViewerIntent.setClass(adapter.context,
						ImageViewerActivity.class);
				imageViewerIntent.putExtra("id", article.getId());
				imageViewerIntent.putExtra("imageURL", imageUrl);
				adapter.context.startActivity(imageViewerIntent);

			}
		}
	}
}
