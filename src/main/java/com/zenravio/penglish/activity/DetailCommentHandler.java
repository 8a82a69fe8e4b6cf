package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.DrawableListAdapter;

import java.util.List;

/**
 * Applies a page of up to 5 comments stored by DetailCommentsThread. Here obj is the article id
 * used as the itemHolders key and arg1 is the page index.
 */
final class DetailCommentHandler extends Handler {
    final DetailActivity activity;

    DetailCommentHandler(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        String id = (String)message.obj;
        int page = message.arg1;
        List list = (List)activity.itemHolders.get(id);
        // A null list, such as after a failed fetch, leaves every view unchanged.
        if(list != null) {
            // An empty page ends paging: the footer is removed and pendingFlags is cleared.
            if(list.size() == 0) {
                ((ListView)((View)activity.itemViews.get(page)).findViewById(R.id.detail_comment_list)).removeFooterView((View)activity.footerViews.get(page));
                activity.pendingFlags[page] = false;
            } else {
                ((List)activity.commentLists.get(id)).addAll(list);
                ((DrawableListAdapter)activity.commentAdapters.get(id)).notifyDataSetChanged();
                ((ListView)((View)activity.itemViews.get(page)).findViewById(R.id.detail_comment_list)).removeFooterView((View)activity.footerViews.get(page));
                // Records the id of the last comment received for this page.
                activity.itemIds[page] = Long.parseLong(((Article)list.get(list.size() - 1)).getId());
                // Fewer than 5 comments means no further page, so no "more" footer is added. Each
                // page gets its own, as a view can sit in one list only.
                if(list.size() < 5)
                    activity.pendingFlags[page] = false;
                else {
                    View moreFooter = activity.inflater.inflate(R.layout.layout_detail_comment_more_footer, null);
                    moreFooter.setOnClickListener(activity);
                    ((ListView)((View)activity.itemViews.get(page)).findViewById(R.id.detail_comment_list)).addFooterView(moreFooter);
                }
            }
        }
        // The holder entry is cleared and commentsRequested is set in every case, including a null list.
        activity.itemHolders.put(id, null);
        activity.commentsRequested[page] = true;
    }
}
