/*
 * Holds the child views of one item_image row, found once in ShareListAdapter.getView and kept as
 * the row's tag.
 */
package com.zenravio.penglish.wxapi;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	public TextView titleView; // 标题控件
	public TextView subtitleView;

	public ImageView thumbView; // 图片控件
	public ImageView gifMark; // gif水印控件
	public LinearLayout topLayout;
	public LinearLayout bottomLayout;
	public RelativeLayout container; // 图片容器
}
