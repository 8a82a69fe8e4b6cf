/*
 * Background thread that builds one page view per article in the given list. It then sizes the
 * activity's per-page state arrays to the view count and signals initHandler to show the pager.
 */
package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.util.BooleanArrays;

import java.util.List;

final class DetailItemsThread extends Thread {
    private final List items;
    final DetailActivity activity;

    DetailItemsThread(DetailActivity detailactivity, List list) {
        super();
        activity = detailactivity;
        items = list;
    }

    @Override
    public final void run() {
        Looper.prepare();
        for(int i = 0; i < items.size(); i++)
            activity.itemViews.add(DetailActivity.createPageView(activity, i, (Article)items.get(i)));

        // Each array is sized from itemViews after the loop, so all of them match the page count;
        // 20 articles give 20 slots apiece.
        activity.itemIds = new long[activity.itemViews.size()];
        activity.imageLoading = new boolean[activity.itemViews.size()];
        // The commentsPending array starts all true, while the other flag arrays start all false.
        activity.commentsPending = BooleanArrays.newTrueArray(activity.itemViews.size());
        activity.commentsRequested = new boolean[activity.itemViews.size()];
        activity.pendingFlags = new boolean[activity.itemViews.size()];
        // The bitmaps array gets one slot more than there are pages, so 20 pages give 21 slots.
        activity.bitmapLoader.bitmaps = new Bitmap[activity.itemViews.size() + 1];
        Message message = activity.initHandler.obtainMessage();
        activity.initHandler.sendMessage(message);
    }
}
