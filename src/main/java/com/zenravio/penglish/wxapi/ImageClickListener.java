/*
 * Click handler for a row's thumbnail that opens a viewer activity for the row's article. A path
 * ending in "gif" goes to GifViewerActivity, and any other path goes to ImageViewerActivity. Both
 * receive the article's id and its own image URL as extras, even when the row showed the
 * sub-article's image.
 */
package com.zenravio.penglish.wxapi;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.activity.GifViewerActivity;
import com.zenravio.penglish.activity.ImageViewerActivity;

final class ImageClickListener implements OnClickListener {
	private final String imagePath;

	final ShareListAdapter adapter;
	private final Article item;

	ImageClickListener(ShareListAdapter adapter,String imagePath,Article item) {
		this.adapter=adapter;
		this.imagePath=imagePath;
		this.item=item;
	}

	@Override
	public final void onClick(View v) {
		// A row with no image path does nothing on click.
		if (this.imagePath!=null) {
			// The check is case-sensitive, so a path ending in ".GIF" opens ImageViewerActivity.
			if (this.imagePath.endsWith("gif")) {
				Intent intent=new Intent(this.adapter.context,GifViewerActivity.class);
				intent.putExtra("id",this.item.getId());
				intent.putExtra("imageURL",this.item.getImageUrl());

				this.adapter.context.startActivity(intent);
			}
			else {
				Intent intent=new Intent(this.adapter.context,ImageViewerActivity.class);
				intent.putExtra("id",this.item.getId());
				intent.putExtra("imageURL",this.item.getImageUrl());

				this.adapter.context.startActivity(intent);
			}
		}
	}
}
