/*
 * Holds the four child views of one image-list row, found once by id when the row is inflated.
 * ImageListAdapter can then rebind a recycled row through the getters without searching its layout
 * again.
 */
package com.zenravio.penglish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.penglish.R;

public final class ListItemViewHolder {
	private View rootView;

	private ImageView thumbnail;

	private TextView titleView;

	private TextView dateView;

	private TextView summaryView;

	/**
	 * The layout passed in must contain temimg, title, date and summary; a missing id leaves that
	 * getter returning null.
	 */
	public ListItemViewHolder(View theView) {
		this.rootView = theView;
		if (thumbnail == null)
			thumbnail = (ImageView) rootView.findViewById(R.id.temimg);

		if (titleView == null)
			titleView = (TextView) rootView.findViewById(R.id.title);

		if (dateView == null)
			dateView = (TextView) rootView.findViewById(R.id.date);

		if (summaryView == null)
			summaryView = (TextView) rootView.findViewById(R.id.summary);

	}

	public final ImageView getThumbnail() {
		return thumbnail;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final TextView getDateView() {
		return dateView;
	}

	public final TextView getSummaryView() {
		return summaryView;
	}

}
