/*
 * Holds view references only, with no logic. Each field is null until the code that builds a row
 * assigns it, and later binds reuse the same references.
 */
package com.zenravio.penglish.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the child views of one favorite row, so a bind avoids repeated findViewById.
 */
final class FavoriteViewHolder {
	TextView collectText; // 收入/移出口袋
	TextView countView; // 点击数
	TextView readAllText; // 朗读全文
	TextView summaryView; // 正文
	ImageView thumbnail; // 缩略图
	ImageView gifIcon; // gif水印
	ImageView speakButton; // 朗读按钮
	ImageView shareButton; // 分享按钮
	LinearLayout collectLayout;
	LinearLayout moreLayout;
	RelativeLayout thumbnailContainer; // 图片容器
}
