/*
 * Adapter listing Articles with the author's icon, a shortened author name, a date passed through
 * TimeUtils.formatTimeAgo, and the text. Views are cached in a ListItemViewHolder kept as each
 * row's tag. Icons come from a BitmapLoader: a cached bitmap shows at once, otherwise
 * ListImageCallback sets it later on the view still tagged with that URL.
 */
package com.zenravio.penglish.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.util.BitmapLoader;
import com.zenravio.penglish.util.DateFormatter;
import com.zenravio.penglish.util.TimeUtils;

import java.util.Date;
import java.util.List;

public final class ImageListAdapter extends BaseAdapter {
	/**
	 * Package-visible so ListImageCallback can look rows up by tag.
	 */
	ListView listView;

	private List items;

	private LayoutInflater inflater;

	private BitmapLoader imageLoader;
	private Context context;
	private TimeUtils formatter = new TimeUtils();

	public ImageListAdapter(Context context, ListView listView, List items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.items = items;
		this.imageLoader = new BitmapLoader();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Needs article ids that parse as long values; otherwise Long.parseLong throws
		// NumberFormatException.
		return Long.parseLong(((Article) items.get(position)).getId());
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ListItemViewHolder holder;
		// convertView 回收的view...
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_image_list_item,
					null);
			holder = new ListItemViewHolder(convertView);

			// 注册一下...
			convertView.setTag(holder);
		} else {
			holder = (ListItemViewHolder) convertView.getTag();
		}

		// 绑定数据

		Article article = (Article) items.get(position);

		// Icon
		ImageView thumbnail = holder.getThumbnail();
		String url = article.getAuthor().getIconUrl();
		// Tagging with the URL lets a late bitmap find this view only while it still shows the
		// same author's icon.
		thumbnail.setTag(url);
		Bitmap icon = imageLoader.loadBitmap(this.context, url,
				new ListImageCallback(this, thumbnail));

		if (icon == null) {
			thumbnail.setBackgroundResource(R.drawable.sinaimage);

		} else {
			thumbnail.setImageBitmap(icon);
		}

		TextView titleView = holder.getTitleView();
		String title = article.getAuthor().getName();
		// Names over ten characters keep the first ten plus "...", so a 12-character name is shown
		// as 13 characters.
		if (title.length() > 10) {
			titleView.setText(title.subSequence(0, 10) + "...");
		} else
			titleView.setText(title);

		TextView dateView = holder.getDateView();
		// DateFormatter formats the date first, and that string is what TimeUtils.formatTimeAgo
		// receives.
		dateView.setText(TimeUtils.formatTimeAgo(DateFormatter
				.format(new Date(article.getCreatedAt()))));

		TextView summaryView = holder.getSummaryView();
		summaryView.setText(article.getText());

		return convertView;
	}

}
