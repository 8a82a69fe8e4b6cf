/*
 * Page-change listener for the detail pager. On each selection it frees bitmaps two pages away and
 * loads images for the selected page and its neighbours. It also starts a comment fetch if that
 * page still needs one and asks for more items on the last page.
 */
package com.zenravio.penglish.activity;

import com.zenravio.commons.weibo.Article;

final class DetailPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final DetailActivity activity;

    private DetailPageListener(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    DetailPageListener(DetailActivity detailactivity, byte byte0) {
        this(detailactivity);
    }

    @Override
    public final void onPageSelected(int i) {
        int k;
        // Only the two pages exactly two away are passed, for example 3 and 7 when page 5 is
        // selected, and -2 and 2 at page 0.
        activity.recycleBitmaps(new int[] {
            i - 2, i + 2
        });
        if(i == 0)
            DetailActivity.loadPageImages(activity, new int[] {
                0, 1
            });
        else
        if(i == activity.itemViews.size() - 1)
            DetailActivity.loadPageImages(activity, new int[] {
                i - 1, i
            });
        else
            DetailActivity.loadPageImages(activity, new int[] {
                i - 1, i, i + 1
            });
        if(activity.commentsPending[i])
            DetailActivity.loadComments(activity, i, (Article)activity.items.get(i));
        k = activity.items.size();
        // i > k - 2 holds only for the last item: with 20 items, page 19 starts loadMore and page
        // 18 does not.
        if(i > k - 2 && !activity.loadingMore)
            DetailActivity.loadMore(activity);
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
