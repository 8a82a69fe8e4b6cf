/*
 * Receives icons loaded by DrawableCache for DrawableListAdapter. The icon goes to whichever list
 * view is tagged with its URL. The fade-in, or the fallback image when nothing matches or the
 * drawable is null, goes to the view captured when the row was bound.
 */
package com.zenravio.penglish.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenravio.penglish.R;
import com.zenravio.penglish.util.AnimationHelper;

final class ListDrawableCallback implements
		com.zenravio.penglish.util.DrawableCallback {
	final DrawableListAdapter adapter;
	private final ImageView imageView;

	ListDrawableCallback(DrawableListAdapter adapter, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public final void onDrawableLoaded(String url, Drawable drawable) {

		ImageView iconView = (ImageView) adapter.listView.findViewWithTag(url);

		if (iconView != null && drawable != null) {
			iconView.setImageDrawable(drawable);
			imageView.setAnimation(AnimationHelper.fadeIn());
		} else {
			imageView.setBackgroundResource(R.drawable.sinaimage);
		}
	}

}
