/*
 * Pages through the articles held in SocialAuth.cachedList, one page per article, each with an
 * author header, a comment list and a picture. onCreate reads the start page from the "position"
 * extra, decides from the image_load_mode preference whether pictures load at once, builds the two
 * image caches and starts DetailItemsThread on the list. Per-page state lives in arrays and lists
 * indexed by page position, while comment lists and their adapters live in maps keyed by article
 * id. Pressing back stores the current page in SocialAuth.counter, sends the "intentToCategorySet"
 * broadcast and frees the bitmaps of the current and neighbouring pages.
 */
package com.zenravio.penglish.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.DrawableListAdapter;
import com.zenravio.penglish.adapter.ViewListPagerAdapter;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.BitmapCache2;
import com.zenravio.penglish.util.DateFormatter;
import com.zenravio.penglish.util.DrawableCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    long itemIds[];
    List itemViews;
    List items;
    List detailItems;
    DrawableCache drawableLoader;
    BitmapCache2 bitmapLoader;
    LayoutInflater inflater;
    ViewListPagerAdapter pagerAdapter;
    int position;
    boolean autoLoadImages = false;
    /**
     * Per-page flags indexed by page position, like itemViews and bitmapLoader.bitmaps. loadImage
     * sets imageLoading, and loadComments sets commentsPending and commentsRequested.
     */
    boolean imageLoading[];
    boolean commentsPending[];
    boolean commentsRequested[];
    boolean loadingMore = false;
    boolean pendingFlags[];
    boolean exiting = false;
    ArrayList footerViews;
    /**
     * Maps keyed by String.valueOf of an article id. commentLists and commentAdapters are filled
     * together in createPageView.
     */
    HashMap commentLists;
    HashMap commentAdapters;
    HashMap itemHolders;
    Handler initHandler = new DetailInitHandler(this);
    Handler loadMoreHandler = new DetailLoadHandler(this);
    Handler commentHandler = new DetailCommentHandler(this);

    ViewPager imagePager;//图片视图
    RelativeLayout titleBar;
    View footerView;
    private ImageView backButton;
    private ImageView shareButton;//分享按钮
    private LinearLayout viewMoreButton;
    private RelativeLayout commentButton, favoriteButton, shareLayout;//评论按钮、收藏按钮、分享按钮

    void loadImage(int i, final String url) {

        // imageLoading[i] guards against a second start. It is set before any work, so another call
        // for the same page returns at once. It is reset straight away when the bitmap is already
        // in memory, so later calls can show it again.
        if (!imageLoading[i]) {

            imageLoading[i] = true;
            ((ImageView) ((View) itemViews.get(i)).findViewById(R.id.detail_image_queue_drawable)).setVisibility(View.GONE);
            ProgressBar progressbar = (ProgressBar) ((View) itemViews.get(i)).findViewById(R.id.detail_image_progress_bar);
            progressbar.setVisibility(View.GONE);
            final ImageView imageview = (ImageView) ((View) itemViews.get(i)).findViewById(R.id.detail_image_bitmap);
            imageview.setOnClickListener(this);
            // The cache array is checked first. On the in-memory path the flag is cleared again.
            // On the load path the flag is left set here, and the progress bar stays visible while
            // loadBitmap works with the callback.
            if (bitmapLoader.bitmaps[i] != null) {
                imageview.setImageBitmap(bitmapLoader.bitmaps[i]);
                imageview.setVisibility(View.VISIBLE);
                imageLoading[i] = false;
            } else {
                progressbar.setVisibility(View.VISIBLE);
                bitmapLoader.loadBitmap(i, url, new DetailBitmapCallback(this, imageview, progressbar, i), progressbar);
            }
        }
    }

    /**
     * Clears the pending mark and sets the requested mark for page i before the thread starts, so
     * both flags already reflect the request while the thread runs.
     */
    static void loadComments(DetailActivity activity, int i, Article post) {
        activity.commentsPending[i] = false;
        activity.commentsRequested[i] = true;
        new DetailCommentsThread(activity, post, i).start();
    }

    // Shows the avatar of each given page and loads or queues its picture
    static void loadPageImages(DetailActivity activity, int[] positions) {
        // Indices at or past the end are clamped to the last page. With 5 pages, positions {3, 4,
        // 5} become 3, 4, 4, so the last page is handled twice.
        for (int index : positions) {
            if (index >= activity.itemViews.size()) {
                index = activity.itemViews.size() - 1;
            }
            String avatarUrl = ((Article) activity.items.get(index)).getAuthor().getIconUrl();
            ImageView avatarView = (ImageView) ((View) activity.itemViews.get(index)).findViewById(R.id.detail_user_avatar);
            Drawable drawable;
            // A null or empty avatar URL, or a null result from loadDrawable, falls back to the
            // default avatar. loadDrawable is given a callback that holds avatarView.
            if (avatarUrl != null && !avatarUrl.equals("")
                    && (drawable = activity.drawableLoader.loadDrawable(avatarUrl, new DetailImageCallback(activity, avatarView))) != null) {
                avatarView.setImageDrawable(drawable);
            } else {
                avatarView.setImageResource(R.drawable.detail_user_default);
            }
            Article post = (Article) activity.items.get(index);
            String imageUrl;
            if (post.getOriginal() == null) {
                imageUrl = post.getImageUrl();
            } else {
                imageUrl = post.getOriginal().getImageUrl();
            }
            if (imageUrl != null && !imageUrl.equals("")) {
                // Order of choice: auto-load on. Otherwise, a file named by the URL's hashCode
                // under the cache directory, such as cacheDir/-1234567 for a negative hash, which
                // loads whatever the setting. Otherwise, a bitmap still in memory is shown
                // directly. Otherwise, the queue icon appears with a DetailActionListener holding
                // the page index and URL.
                if (activity.autoLoadImages) {
                    activity.loadImage(index, imageUrl);
                } else if (new File(new StringBuilder(String.valueOf(activity.bitmapLoader.cacheDir.toString())).append("/")
                        .append(imageUrl.hashCode()).toString()).isFile()) {
                    activity.loadImage(index, imageUrl);
                } else if (activity.bitmapLoader.bitmaps[index] != null) {
                    ImageView imageview = (ImageView) ((View) activity.itemViews.get(index)).findViewById(R.id.detail_image_bitmap);
                    imageview.setImageBitmap(activity.bitmapLoader.bitmaps[index]);
                    imageview.setVisibility(View.VISIBLE);
                    imageview.setOnClickListener(activity);
                } else {
                    ImageView queueView = (ImageView) ((View) activity.itemViews.get(index)).findViewById(R.id.detail_image_queue_drawable);
                    queueView.setVisibility(View.VISIBLE);
                    queueView.setOnClickListener(new DetailActionListener(activity, index, imageUrl));
                }
            }
        }
    }

    void recycleBitmaps(int...position) {
        for (int index : position) {
            if (index >= itemViews.size()) {
                index = itemViews.size() - 1;
            }
            if (itemViews != null && bitmapLoader.bitmaps != null
                    && index >= 0 && index < itemViews.size()) {
                if (bitmapLoader.bitmaps[index] != null) {
                    ((ImageView) ((View) itemViews.get(index)).findViewById(R.id.detail_image_bitmap)).setImageResource(R.drawable.detail_image_default);
                    bitmapLoader.bitmaps[index].recycle();
                    bitmapLoader.bitmaps[index] = null;
                    System.out.println("----------recycleBitmap----------");
                }
            }
        }
        System.gc();
    }

    /**
     * Builds one page: a header with author name, formatted time and text, then a progress footer,
     * then a DrawableListAdapter over a fresh comment list. Because footerViews.add is followed by
     * get(i), pages must be created in order with i equal to footerViews.size(); otherwise the
     * wrong footer is attached or get throws.
     */
    static View createPageView(DetailActivity activity, int i, Article post) {
        View pageView = activity.inflater.inflate(R.layout.layout_detail_page, null);
        ListView commentListView = (ListView) pageView.findViewById(R.id.detail_comment_list);
        View headerView = activity.inflater.inflate(R.layout.layout_detail_header, null);
        ((TextView) headerView.findViewById(R.id.detail_user_name)).setText(post.getAuthor().getName());
        ((TextView) headerView.findViewById(R.id.detail_post_time)).setText(DateFormatter.format(new Date(post.getCreatedAt())));
        ((TextView) headerView.findViewById(R.id.detail_post_text)).setText(post.getText());
        // Header and footer are both added before setAdapter, as older ListView versions require.
        commentListView.addHeaderView(headerView);
        activity.footerViews.add(activity.getLayoutInflater().inflate(R.layout.layout_detail_comment_progress_footer, null));
        commentListView.addFooterView((View) activity.footerViews.get(i));
        // The list placed in commentLists is the same instance handed to the adapter, so items
        // added to it through the map become the adapter's data. A second post with the same id
        // replaces both entries.
        activity.commentLists.put(String.valueOf(post.getId()), new ArrayList());
        activity.commentAdapters.put(String.valueOf(post.getId()),
                new DrawableListAdapter(activity, commentListView, (List) activity.commentLists.get(String.valueOf(post.getId()))));
        commentListView.setAdapter((ListAdapter) activity.commentAdapters.get(String.valueOf(post.getId())));
        return pageView;
    }

    static void finishLoadingMore(DetailActivity activity) {
        activity.loadingMore = false;
    }

    static void loadMore(DetailActivity activity) {
        activity.loadingMore = true;
        new DetailLoadMoreThread(activity).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_image_bitmap:
                Toast.makeText(this, "图片点击事件", 2500).show();
                break;

            // With no break, a tap on the view-more footer runs the comment case too. The current
            // page's article id goes into SocialAuth.cachedToken, which CommentActivity reads in
            // onCreate, so it must be set before startActivity.
            case R.id.comment_more_layout:
                //查看更多点击事件
            case R.id.detail_comment_button:
                //评论点击事件：当前页的评论，按翻页读评论时的 id
                SocialAuth.cachedToken = ((Article) items.get(imagePager.getCurrentItem())).getId();
                startActivity(new Intent(this, CommentActivity.class));
                break;

            case R.id.detail_favorite_button:
                //收藏点击事件
                Toast.makeText(this, "收藏按钮点击事件", 2500).show();
                break;

            case R.id.detail_share_button:
                //分享点击事件
                Toast.makeText(this, "分享按钮点击事件", 2500).show();
                break;

            case R.id.base_back:
                //返回按钮
                Toast.makeText(this, "返回按钮图片事件", 2500).show();
                break;

            case R.id.base_right:
                //分享
                Toast.makeText(this, "分享按钮图片事件", 2500).show();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addBodyView(R.layout.activity_detail);
        position = getIntent().getIntExtra("position", 0);
        items = SocialAuth.cachedList;
        // Mode 0 always loads pictures, and mode 1 loads them only while a network named WIFI is
        // connected. Any other value, including the default 2, leaves autoLoadImages false. For
        // example, mode 1 with only mobile data finds no WIFI entry, so the flag stays false.
        int load_mode = getSharedPreferences("penglish", Context.MODE_PRIVATE).getInt("image_load_mode", 2);
        if (load_mode != 0) {
            if (load_mode == 1) {
                boolean wifiConnected = false;
                ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService("connectivity");
                if (connectivitymanager != null) {
                    NetworkInfo anetworkinfo[] = connectivitymanager.getAllNetworkInfo();
                    if (anetworkinfo != null) {
                        for (int k = 0; k < anetworkinfo.length; k++) {
                            if (anetworkinfo[k].getTypeName().equals("WIFI") && anetworkinfo[k].isConnected()) {
                                wifiConnected = true;
                                break;
                            }
                        }
                    }
                }
                if (wifiConnected)
                    autoLoadImages = true;
            }
        } else {
            autoLoadImages = true;
        }
        inflater = LayoutInflater.from(this);
        itemViews = new ArrayList();
        footerViews = new ArrayList();
        commentAdapters = new HashMap();
        commentLists = new HashMap();
        itemHolders = new HashMap();

        titleBar = (RelativeLayout) findViewById(R.id.detail_top_tab_layout);
        backButton = getBackButton();
        //RightButton就是分享按钮
        shareButton = getRightButton();
        imagePager = (ViewPager) findViewById(R.id.detail_image_pager);
        footerView = getLayoutInflater().inflate(R.layout.layout_detail_comment_more_footer, null);
        viewMoreButton = (LinearLayout) footerView.findViewById(R.id.comment_more_layout);
        commentButton = (RelativeLayout) findViewById(R.id.detail_comment_button);
        favoriteButton = (RelativeLayout) findViewById(R.id.detail_favorite_button);
        shareLayout = (RelativeLayout) findViewById(R.id.detail_share_button);
        drawableLoader = new DrawableCache(this);
        bitmapLoader = new BitmapCache2(this);
        // The worker starts before the listeners below are set and receives the shared items list.
        new DetailItemsThread(this, items).start();

        //设置各个按钮的监听事件
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        viewMoreButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // exiting is also set on the back-key path before finish.
        exiting = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exiting = true;
            // This local hides the position field, which still holds the start page.
            int position = imagePager.getCurrentItem();
            SocialAuth.counter = position;
            sendBroadcast(new Intent("intentToCategorySet"));
            if (itemViews != null && itemViews.size() > 0) {
                // Frees the current page and both neighbours. On page 0 this is -1, 0, 1, and -1
                // is skipped. On the last page n-1, the index n is clamped back to n-1, whose slot
                // is by then null.
                recycleBitmaps(position - 1, position, position + 1);
            }

            finish();
            // The activity finishes itself and returns false instead of passing the back key to
            // super.
            result = false;
        } else {

            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
