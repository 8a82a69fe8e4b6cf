/*
 * Merges newly fetched articles into the detail screen. It builds page views for them and appends
 * them to items, which also becomes the shared SocialAuth.cachedList. It then grows each per-page
 * array by the number of new items, shows a toast and refreshes the pager. It handles the message
 * DetailLoadMoreThread posts to loadMoreHandler, and every message ends with finishLoadingMore.
 */
package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.BooleanArrays;

final class DetailLoadHandler extends Handler {
    final DetailActivity activity;

    DetailLoadHandler(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // With no new items, or after a failed fetch, only finishLoadingMore runs.
        if(!activity.exiting && activity.detailItems != null && activity.detailItems.size() > 0) {
            for(int i = 0; i < activity.detailItems.size(); i++) {
                Article article = (Article)activity.detailItems.get(i);
                // New views are numbered after the existing items, so 20 existing and 20 new items
                // give indices 20 to 39. The items.size() value stays the old count because items
                // is extended only after this loop.
                activity.itemViews.add(DetailActivity.createPageView(activity, i + activity.items.size(), article));
            }

            activity.items.addAll(activity.detailItems);
            // After this assignment cachedList and items refer to the same list object, so later
            // additions show through both.
            SocialAuth.cachedList = activity.items;
            // 扩展各数组以容纳新载入的条目
            long oldIds[] = activity.itemIds;
            int idCount = activity.detailItems.size();
            long ids[];
            // An empty old array is replaced by one holding just the new count. Otherwise old
            // values are copied to the front and new slots are left at 0. For example, 20 old ids
            // plus 20 new items give 40 slots, with 20 to 39 zero.
            if(oldIds.length <= 0)
                ids = new long[idCount];
            else
            if(idCount > 0) {
                ids = new long[oldIds.length + idCount];
                int i2 = 0;
                while(i2 < oldIds.length)  {
                    ids[i2] = oldIds[i2];
                    i2++;
                }
            } else {
                ids = oldIds;
            }
            activity.itemIds = ids;
            activity.imageLoading = BooleanArrays.growArray(activity.imageLoading, activity.detailItems.size());
            boolean oldPending[] = activity.commentsPending;
            int pendingCount = activity.detailItems.size();
            boolean pending[];
            // New commentsPending slots start as true, which DetailPageListener treats as comments
            // still to load.
            if(oldPending.length <= 0)
                pending = BooleanArrays.newTrueArray(pendingCount);
            else
            if(pendingCount > 0) {
                pending = BooleanArrays.newTrueArray(pendingCount + oldPending.length);
                for(int j2 = 0; j2 < oldPending.length; j2++)
                    pending[j2] = oldPending[j2];

            } else {
                pending = oldPending;
            }
            activity.commentsPending = pending;
            activity.commentsRequested = BooleanArrays.growArray(activity.commentsRequested, activity.detailItems.size());
            activity.pendingFlags = BooleanArrays.growArray(activity.pendingFlags, activity.detailItems.size());
            // The bitmaps array follows the same pattern, so the 21 slots made for 20 initial
            // pages grow to 41 after 20 new items.
            Bitmap oldBitmaps[] = activity.bitmapLoader.bitmaps;
            int bitmapCount = activity.detailItems.size();
            Bitmap bitmaps[];
            if(oldBitmaps.length <= 0)
                bitmaps = new Bitmap[bitmapCount];
            else
            if(bitmapCount > 0) {
                bitmaps = new Bitmap[bitmapCount + oldBitmaps.length];
                for(int k2 = 0; k2 < oldBitmaps.length; k2++)
                    bitmaps[k2] = oldBitmaps[k2];

            } else {
                bitmaps = oldBitmaps;
            }
            activity.bitmapLoader.bitmaps = bitmaps;
            Toast.makeText(activity, (new StringBuilder("已经为您载入")).append(activity.detailItems.size()).append("条微博").toString(), 2500).show();
            // The pager is refreshed only after every array has slots for the new pages, so
            // DetailPageListener can index them once they are selectable.
            activity.pagerAdapter.notifyDataSetChanged();
        }
        // This call sits outside the if, so it is reached on every message, including an exiting
        // activity or an empty or failed fetch.
        DetailActivity.finishLoadingMore(activity);
    }
}
