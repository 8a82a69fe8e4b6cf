package com.zenravio.penglish.widget;

/**
 * scroll滚动图片控件接口
 */
public interface ScrollZoomListener {

}
