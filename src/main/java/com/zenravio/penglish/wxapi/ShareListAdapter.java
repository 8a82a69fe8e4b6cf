/*
 * BaseAdapter that feeds a ListView of Article rows. getView inflates item_image once per row view
 * and keeps its children in a ViewHolder stored as the view's tag. It shows the article's image
 * and title, falling back to the sub-article's when the article's URL is null or empty. It tags
 * the thumbnail with the image path and the gif mark with the path plus "default", so
 * ImageLoadListener can find the right row when a bitmap arrives. Each listener it creates reads
 * the package-visible context and listView fields.
 */
package com.zenravio.penglish.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.BitmapLoader;
import com.zenravio.penglish.util.FirstItemLoader;

import java.util.HashMap;
import java.util.List;

public final class ShareListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	ListView listView;
	/**
	 * Holds Article objects, which getView casts to on each call.
	 */
	List items; // ListView中显示的数据

	private BitmapLoader imageLoader;

	HashMap cache;

	public ShareListAdapter(Context context,ListView listView,List items) {
		this.imageLoader=new BitmapLoader();
		this.inflater=LayoutInflater.from(context);
		this.cache=new HashMap();
		
		this.context=context;
		this.listView=listView;
		this.items=items;
		this.settings=FirstItemLoader.firstCachedItem(context);
	}

	ServerInfo settings;

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	String[] shareTargets=new String[]{"新浪微博","腾讯微博","QQ空间","人人网","短信","复制内容","微信好友","微信朋友圈"};

	@Override
	public final View getView(final int position,View convertView,ViewGroup parent) {
		ViewHolder viewHolder;

		// Only a new row view is inflated; a recycled one reuses the holder from its tag.
		if (convertView==null) {
			viewHolder=new ViewHolder();

			convertView=this.inflater.inflate(R.layout.item_image,null);
			viewHolder.thumbView=(ImageView)convertView.findViewById(R.id.item_image_view_thumb);
			viewHolder.gifMark=(ImageView)convertView.findViewById(R.id.item_image_view_gif_mark);
			viewHolder.titleView=(TextView)convertView.findViewById(R.id.item_image_view_title);
			viewHolder.bottomLayout=(LinearLayout)convertView.findViewById(R.id.item_image_share_layout_bottom);

			viewHolder.topLayout=(LinearLayout)convertView.findViewById(R.id.item_image_share_layout_top);
			viewHolder.container=(RelativeLayout)convertView.findViewById(R.id.item_image_container);
			viewHolder.subtitleView=(TextView)convertView.findViewById(R.id.item_image_view_subtitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		final Article item=(Article)this.items.get(position);
		
		String imagePath=item.getImageUrl();
		String text=item.getTitle();
		// Falls back only when a sub-article exists. With no sub-article, an empty URL stays ""
		// and still takes the tagged branch below.
		if (item.getSubArticle()!=null && (imagePath==null || imagePath.equals(""))) {
			imagePath=item.getSubArticle().getImageUrl();
			text=item.getSubArticle().getTitle();
		}
		viewHolder.titleView.setText(text);



		if (imagePath!=null) {
			viewHolder.thumbView.setTag(imagePath);
			// The "default" suffix must match the tag that ImageLoadListener searches for.
			viewHolder.gifMark.setTag(imagePath+"default");
			RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)viewHolder.container.getLayoutParams();
			// The container takes the article's stored width and height whether or not the bitmap
			// is ready.
			layoutParams.height=item.getHeight();
			layoutParams.width=item.getWidth();
			viewHolder.container.setLayoutParams(layoutParams);
			Bitmap bitmap=this.imageLoader.loadBitmap(this.context,imagePath,new ImageLoadListener(this,imagePath));

			// A null result shows bg_default for now; ImageLoadListener fills in the view if the
			// bitmap is delivered later.
			if (bitmap==null) {
				viewHolder.thumbView.setImageResource(R.drawable.bg_default);
				viewHolder.gifMark.setVisibility(View.GONE);
			}
			else {
				viewHolder.thumbView.setImageBitmap(bitmap);
				
				if (imagePath.endsWith("gif")) {
					viewHolder.gifMark.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.gifMark.setVisibility(View.GONE);
				}
			}
		} else {
			// Untagged, so a bitmap still loading for this row's previous item finds no view.
			viewHolder.thumbView.setTag(null);
			viewHolder.gifMark.setTag(null);
			viewHolder.gifMark.setVisibility(View.GONE);
			viewHolder.thumbView.setImageResource(R.drawable.loading);//显示加载中图片
		}

		// New listeners are bound on every call, because a recycled row now shows a different
		// item.
		viewHolder.thumbView.setOnClickListener(new ImageClickListener(this,imagePath,item));
		viewHolder.subtitleView.setOnClickListener(new ShareClickListener(this,item));
		
		return convertView;
	}
}
