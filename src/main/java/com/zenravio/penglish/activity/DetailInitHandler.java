/*
 * Runs after DetailItemsThread has built the page views. It attaches the pager adapter and page
 * listener, jumps to the starting position and swaps the title bar for the pager.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.adapter.ViewListPagerAdapter;

final class DetailInitHandler extends Handler {
    final DetailActivity activity;

    DetailInitHandler(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(!activity.exiting) {
            activity.pagerAdapter = new ViewListPagerAdapter(activity.itemViews);
            activity.imagePager.setAdapter(activity.pagerAdapter);
            // The listener is attached before setCurrentItem, so a jump to a non-zero start
            // reaches DetailPageListener.
            activity.imagePager.setOnPageChangeListener(new DetailPageListener(activity, (byte)0));
            activity.imagePager.setCurrentItem(activity.position);
            activity.imagePager.setVisibility(View.VISIBLE);
            activity.titleBar.setVisibility(View.GONE);
            // A start at page 0 requests images for pages 0 and 1 and the comments of item 0 here.
            if(activity.position == 0) {
                DetailActivity.loadPageImages(activity, new int[] {
                    0, 1
                });
                DetailActivity.loadComments(activity, 0, (Article)activity.items.get(0));
            }
        }
    }
}
