/*
 * List adapter that shows one row per Article with the author's icon, name, formatted creation
 * date and text. Icons come from a DrawableCache owned by the adapter. A cached icon is set at
 * once; otherwise a placeholder shows and ListDrawableCallback fills in the icon later, finding
 * the row through the ListView by the URL stored as the thumbnail's tag.
 */
package com.zenravio.penglish.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.util.DateFormatter;
import com.zenravio.penglish.util.DrawableCache;

import java.util.Date;
import java.util.List;

public final class DrawableListAdapter extends BaseAdapter {

	/**
	 * Package-visible so ListDrawableCallback can search it by tag for the row to update.
	 */
	ListView listView;

	private Context context;

	private List items;

	private LayoutInflater inflater;

	private DrawableCache drawableLoader;

	public DrawableListAdapter(Context context, ListView listView,
			List articles) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.items = articles;
		this.drawableLoader = new DrawableCache(this.context);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Article ids must be decimal strings within long range, or Long.parseLong throws
		// NumberFormatException.
		return Long.parseLong(((Article) items.get(position)).getId());
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView 回收的view...
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_list_item, null);
		}

		// 绑定数据

		Article article = (Article) items.get(position);

		// Icon
		ImageView thumbnail = (ImageView) convertView
				.findViewById(R.id.imageview_list_item_thumbnail);
		String url = article.getAuthor().getIconUrl();
		// The tag records which URL this row now waits for. When a recycled row is rebound to
		// another author, a late callback for the old URL no longer finds this view.
		thumbnail.setTag(url);
		Drawable icon = drawableLoader.loadDrawable(url, new ListDrawableCallback(
				this, thumbnail));

		if (icon == null) {
			thumbnail.setBackgroundResource(R.drawable.sinaimage);
		} else {
			thumbnail.setImageDrawable(icon);
		}

		((TextView) convertView.findViewById(R.id.textview_list_item_title))
				.setText(article.getAuthor().getName());

		((TextView) convertView.findViewById(R.id.textview_list_item_date))
				.setText(DateFormatter.format(new Date(article.getCreatedAt())));

		((TextView) convertView.findViewById(R.id.textview_list_item_summary))
				.setText(article.getText());

		return convertView;
	}
}
