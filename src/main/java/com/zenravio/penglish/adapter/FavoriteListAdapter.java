/*
 * Adapter for a list of articles that can be saved to or removed from a pocket store. Each row
 * shows the article's picture, text and a count, plus buttons for reading aloud, sharing and
 * saving. getView binds data into views cached in a FavoriteViewHolder and attaches new listener
 * objects for the current article. Those listeners reach back into the adapter's package-visible
 * fields for the context, ListView, items, store, account, speech state and share popup.
 */
package com.zenravio.penglish.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.db.PocketStore;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.BitmapLoader;
import com.zenravio.penglish.util.FirstItemLoader;

import java.util.HashMap;
import java.util.List;

public final class FavoriteListAdapter extends BaseAdapter {
	private BitmapLoader imageLoader = new BitmapLoader();
	Context context;
	/** 点击语音时候的播放状态 **/
	String ttsState = "play";
	ListView listView;
	List items;
	/**
	 * Name of the hosting screen. CollectClickListener compares it with "CollectActivity" and
	 * "HomeListActivity" to decide what to reload and broadcast.
	 */
	String sourceActivity;

	// 参数设置
	HashMap extraMap = new HashMap();

	private LayoutInflater inflater;

	PocketStore favoriteStore;
	ServerInfo account ;
	String shareNames[] = new String[] { "新浪微博", "腾讯微博", "QQ空间", "人人网", "短信",
			"复制内容", "微信好友", "微信朋友圈" };

	public FavoriteListAdapter(Context context, ListView listView,
			List favorites, String sourceActivity) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
		this.items = favorites;
		this.sourceActivity = sourceActivity;
		favoriteStore = new PocketStore(this.context);
		account = FirstItemLoader.firstCachedItem(context);
		// getView asks the store for each row's saved state on every bind, so the store must be
		// open before the list first draws.
		favoriteStore.open();
	}

	/**
	 * Holds the share popup currently or last shown. It is null until the first share tap and
	 * again after onPopupDismissed.
	 */
	PopupWindow popupWindow;

	public final void showSharePopup(View button, Article favorite) {
		// Builds and shows the popup unless one is showing. The popup's own frame may dismiss it
		// (Back, a touch outside) without onPopupDismissed, so a dismissed one is built again.
		if (popupWindow == null || !popupWindow.isShowing()) {
			LinearLayout mainLayout = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.item_share, null);

			GridView iconsGrid = (GridView) mainLayout
					.findViewById(R.id.grid_share);
			iconsGrid.setAdapter(new ShareIconAdapter(context));
			iconsGrid.setOnItemClickListener(new ShareItemClickListener(this,
					favorite));

			popupWindow = new PopupWindow(mainLayout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// A focusable popup takes key input, which lets the Back key and the grid's key
			// listener act on it.
			popupWindow.setFocusable(true);

			// display the popup in the center
			popupWindow.showAtLocation(button, Gravity.CENTER, 0, 0);

			iconsGrid.setOnKeyListener(new DialogKeyListener(this));

			mainLayout.setOnTouchListener(new DialogTouchListener(this));
		}
	}

	/**
	 * Called after the share popup has been dismissed: forgets it, so the next tap on a share
	 * button builds and shows a new one.
	 */
	final void onPopupDismissed() {
		popupWindow = null;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Ids are plain positions, so they are not tied to an article and shift when items is
		// replaced.
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		FavoriteViewHolder holder;
		// A new row builds its holder once and stores it as the view's tag. A recycled row reuses
		// that holder and skips every findViewById.
		if (convertView == null) {
			// 缓存中不存在
			holder = new FavoriteViewHolder();
			convertView = this.inflater.inflate(R.layout.layout_favorite_item,
					null);
			holder.collectText = (TextView) convertView
					.findViewById(R.id.collect_text);
			holder.countView = (TextView) convertView
					.findViewById(R.id.favorite_count);
			holder.readAllText = (TextView) convertView
					.findViewById(R.id.text_readall);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.favorite_thumbnail);
			holder.gifIcon = (ImageView) convertView.findViewById(R.id.icon_gif);

			holder.summaryView = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.speakButton = (ImageView) convertView
					.findViewById(R.id.speak_text);
			holder.shareButton = (ImageView) convertView
					.findViewById(R.id.favarite_share);
			holder.collectLayout = (LinearLayout) convertView
					.findViewById(R.id.favorites_collect_layout);
			holder.moreLayout = (LinearLayout) convertView
					.findViewById(R.id.favorites_more_layout);
			holder.thumbnailContainer = (RelativeLayout) convertView
					.findViewById(R.id.gray_layout_image);

			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		// Icon
		/** 绑定数据 **/

		Article article = (Article) items.get(position);
		String url = article.getImageUrl();
		// 内容
		String summary = article.getText();
		// For an article that wraps an original, the original's picture and text are used only
		// when the article has no picture of its own. If the article has its own picture, its own
		// text is kept.
		if (article.getOriginal() != null) {
			if (url == null || url.equals("")) {
				// 取原创的图片
				url = article.getOriginal().getImageUrl();
				summary = article.getOriginal().getText();
			}
		}

		holder.summaryView.setText(summary);
		holder.readAllText.setText("朗读全文");
		holder.speakButton.setBackgroundResource(R.drawable.tts_play);
		String countText = article.getCount();
		// Counts longer than four characters are shown in units of ten thousand, truncated. For
		// example, "123456" gives 123456 / 10000 = 12, shown as " 12万", while "9999" is shown as "
		// 9999". A longer count must parse as an int, or parseInt throws.
		if (countText.length() > 4) {
			int count = (Integer.parseInt(countText) / 10000);
			holder.countView.setText(" " + count + "万");
		} else {
			holder.countView.setText(" " + article.getCount());
		}

		// 判断图片url是否为空，为空则显示默认图片
		if (url != null) {

			// Both views are tagged from the same URL, with "default" appended for the badge, so
			// ImageLoadCallback can find the picture and its gif badge for that URL.
			holder.thumbnail.setTag(url);
			holder.gifIcon.setTag(url+"default");
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnailContainer
					.getLayoutParams();
			// The container takes the article's image width and height in pixels before the bitmap
			// arrives, so the row keeps that size while the placeholder shows.
			layoutParams.height = article.getImageHeight();
			layoutParams.width = article.getImageWidth();
			holder.thumbnailContainer.setLayoutParams(layoutParams);

			Bitmap thumbnail = imageLoader.loadBitmap(context, url,
					new ImageLoadCallback(this, url));
			// With no cached bitmap, the loading image shows and the badge stays hidden until
			// ImageLoadCallback supplies the bitmap.
			if (thumbnail == null) {
				holder.thumbnail.setImageResource(R.drawable.fav_loading);
				holder.gifIcon.setVisibility(View.GONE);
			} else {
				holder.thumbnail.setImageBitmap(thumbnail);
				if (url.endsWith("gif")) {

					holder.gifIcon.setVisibility(View.VISIBLE);
				} else {
					holder.gifIcon.setVisibility(View.GONE);
				}
			}
		} else {
			// Untagged, so a bitmap still loading for this row's previous item finds no view.
			holder.thumbnail.setTag(null);
			holder.gifIcon.setTag(null);
			holder.gifIcon.setVisibility(View.GONE);
			holder.thumbnail
					.setImageResource(R.drawable.vc_collect_bg_text);
		}

		// 图片点击事件
		holder.thumbnail.setOnClickListener(new ImageOpenListener(this, url,
				article));

		// tts播放事件
		holder.speakButton.setOnClickListener(new SpeakClickListener(this,
				holder, article));

		// 分享事件
		holder.shareButton.setOnClickListener(new PopupClickListener(this,
				holder, article));

		// 是否收藏
		if (favoriteStore.isCollected(article.getId())) {
			// Saved state is read again on every bind, because a recycled row may now show an
			// article whose state differs.
			holder.collectLayout
					.setBackgroundResource(R.drawable.favorites_collect_bg);
			holder.collectText.setText("移出口袋");
			holder.collectText.setTextColor(0xFF6FCAFF);
		} else {
			holder.collectLayout
					.setBackgroundResource(R.drawable.favorites_collect_btn);
			holder.collectText.setText("收入口袋");
			holder.collectText.setTextColor(0xFF000000);
		}

		// 收藏事件
		holder.collectText.setOnClickListener(new CollectClickListener(this,
				article, holder));
		// 更多
		holder.moreLayout.setOnClickListener(new NoopClickListener(this));
		// Each listener attached above is a new object holding this row's article, so a recycled
		// row never acts on the article it showed before.
		return convertView;
	}

}
