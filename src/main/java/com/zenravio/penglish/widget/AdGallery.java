/*
 * A Gallery subclass with no added behaviour; its two-argument constructor lets layouts inflate
 * it.
 */
package com.zenravio.penglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 推荐页的图片画廊: the Gallery that AdActivity fills with the recommendation pictures.
 */
public class AdGallery extends Gallery {

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
