package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.BooleanArrays;

import java.util.List;

/**
 * Appends the newly fetched page (detailItems) to the pager. Every per-item array grows by the
 * same count, so each index keeps matching items.
 */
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
                List list = activity.items;
                Article article = (Article)activity.detailItems.get(i);
                // New views are numbered after the existing items, so 20 existing and 20 new items
                // give indices 20 to 39. The list.size() value stays the old count because items
                // is extended only after this loop.
                activity.itemViews.add(DetailActivity.createPageView(activity, i + list.size(), article));
            }

            activity.items.addAll(activity.detailItems);
            // The shared cache now refers to this same list, and HomeListRefreshHandler compares
            // against it.
            SocialAuth.cachedList = activity.items;
            // 扩展各数组以容纳新载入的条目
            long al[] = activity.itemIds;
            int k = activity.detailItems.size();
            long al1[];
            // Old ids are copied and new slots start at 0. For example, 20 old plus 20 new gives
            // 40 entries.
            if(al.length <= 0)
                al1 = new long[k];
            else
            if(k > 0) {
                al1 = new long[al.length + k];
                int i2 = 0;
                while(i2 < al.length)  {
                    al1[i2] = al[i2];
                    i2++;
                }
            } else {
                al1 = al;
            }
            activity.itemIds = al1;
            activity.imageLoaded = BooleanArrays.growArray(activity.imageLoaded, activity.detailItems.size());
            boolean aflag[] = activity.imageLoading;
            int j1 = activity.detailItems.size();
            boolean aflag1[];
            // New imageLoading slots start as true, which DetailPageListener treats as an image
            // still to load.
            if(aflag.length <= 0)
                aflag1 = BooleanArrays.newTrueArray(j1);
            else
            if(j1 > 0) {
                aflag1 = BooleanArrays.newTrueArray(j1 + aflag.length);
                for(int j2 = 0; j2 < aflag.length; j2++)
                    aflag1[j2] = aflag[j2];

            } else {
                aflag1 = aflag;
            }
            activity.imageLoading = aflag1;
            activity.imageQueued = BooleanArrays.growArray(activity.imageQueued, activity.detailItems.size());
            activity.pendingFlags = BooleanArrays.growArray(activity.pendingFlags, activity.detailItems.size());
            // The bitmaps array grows the same way. Since it was created one slot longer than the
            // items, it stays one slot longer.
            Bitmap abitmap[] = activity.bitmapLoader.bitmaps;
            int k1 = activity.detailItems.size();
            Bitmap abitmap1[];
            if(abitmap.length <= 0)
                abitmap1 = new Bitmap[k1];
            else
            if(k1 > 0) {
                abitmap1 = new Bitmap[k1 + abitmap.length];
                for(int k2 = 0; k2 < abitmap.length; k2++)
                    abitmap1[k2] = abitmap[k2];

            } else {
                abitmap1 = abitmap;
            }
            activity.bitmapLoader.bitmaps = abitmap1;
            Toast.makeText(activity, (new StringBuilder("已经为您载入")).append(activity.detailItems.size()).append("条微博").toString(), 2500).show();
            activity.pagerAdapter.notifyDataSetChanged();
        }
        // Runs on every message, whether or not anything was appended.
        DetailActivity.finishLoadingMore(activity);
    }
}
