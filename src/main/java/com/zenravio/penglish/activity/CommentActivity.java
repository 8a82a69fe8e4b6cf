/*
 * Shows the comments of one item, loads more of them on demand and posts a new one. onCreate
 * builds the views, wires the click, scroll and text listeners, attaches the list adapter and then
 * starts the first load thread. The item comes from SocialAuth.cachedToken, which DetailActivity
 * sets to the current article id just before it starts this activity. The static helpers take the
 * activity as an argument and change the shared flags firstLoading, loadingMore and isSending
 * around the worker threads, and each of the three handlers is built with this activity.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.ImageListAdapter;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.model.AppConstants;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.NetworkUtil;

import java.util.ArrayList;

public class CommentActivity extends Activity {

    private ImageView backButton;
    private ImageView sendButton;
    private ImageView clearButton;
    String sourceId;
    String storagePath;
    ScrollView scrollView;
    RelativeLayout bottomBar;
    ListView commentListView;
    ImageListAdapter adapter;
    ProgressDialog progressDialog;
    EditText commentInput;
    TextView countView;
    TextView emptyView;
    /**
     * Three separate lists. Only commentItems is given to the adapter in onCreate, so the rows
     * shown are whatever is put into that list.
     */
    ArrayList commentList;
    ArrayList loadedList;
    ArrayList commentItems;
    String cursor;
    boolean firstLoading = true;
    boolean loadingMore = false;
    boolean canRefresh = true;
    boolean isSending = false;
    LinearLayout loadMoreFooter;
    ServerInfo dataStore;
    /**
     * Each handler is constructed with this activity, so its messages act on this instance's views
     * and flags.
     */
    Handler loadHandler = new CommentListHandler(this);
    Handler refreshHandler = new CommentLoadMoreHandler(this);
    Handler sendHandler = new CommentPostHandler(this);

    /**
     * Starts the first-load worker, a CommentSendThread, off the UI thread. It is called last in
     * onCreate, after the adapter is attached.
     */
    final void loadComments() {
        new CommentSendThread(this).start();
    }

    static void finishFirstLoad(CommentActivity activity) {
        // Once false, firstLoading is never set back to true anywhere in this class.
        activity.firstLoading = false;
    }

    static void finishLoadingMore(CommentActivity activity) {
        activity.loadingMore = false;
    }

    // Sends the comment only when a network connection is available
    static void sendComment(CommentActivity activity) {
        // Without a connection nothing is posted and the progress dialog is not shown. Only the
        // toast appears.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.progressDialog.show();
            activity.isSending = false;
            new CommentPostThread(activity).start();
        } else {
            Toast.makeText(activity, "没有网络看不到口袋里的东东TдT", 2500).show();
        }
    }

    /**
     * loadingMore is set before the CommentLoadThread starts and stays true until
     * finishLoadingMore clears it. The footer is added to the list on each call.
     */
    static void loadMore(CommentActivity activity) {
        activity.loadingMore = true;
        activity.commentListView.addFooterView(activity.loadMoreFooter);
        new CommentLoadThread(activity).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        AnalyticsHelper.init(this);
        AnalyticsHelper.onEvent(this, "CommentActivity");

        sourceId = SocialAuth.cachedToken;
        storagePath = AppConstants.articleId;
        dataStore = FirstItemLoader.firstCachedItem(this);
        commentList = new ArrayList();
        loadedList = new ArrayList();
        commentItems = new ArrayList();
        backButton = (ImageView) findViewById(R.id.comment_back_button);
        // The view with id emoji_open_button takes CommentSendListener. The view with id
        // comment_send_button, held in clearButton, takes ClearTextClickListener2.
        sendButton = (ImageView) findViewById(R.id.emoji_open_button);
        scrollView = (ScrollView) findViewById(R.id.comment_root_layout);
        bottomBar = (RelativeLayout) findViewById(R.id.comment_bottom_bar);
        commentListView = (ListView) findViewById(R.id.comment_list_view);
        // Inflated with a null parent, so it has no layout parent until it is added as a list
        // footer.
        loadMoreFooter = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_comment_load_more_footer, null);
        commentInput = (EditText) findViewById(R.id.comment_input_field);
        countView = (TextView) findViewById(R.id.comment_character_counter);
        emptyView = (TextView) findViewById(R.id.text_view_empty);
        clearButton = (ImageView) findViewById(R.id.comment_send_button);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发送评论...");
        clearButton.setOnClickListener(new ClearTextClickListener2(this));
        backButton.setOnClickListener(new CommentCloseListener(this));
        sendButton.setOnClickListener(new CommentSendListener(this));
        commentListView.setOnScrollListener(new CommentScrollListener(this));
        commentInput.addTextChangedListener(new CommentLengthWatcher(this));
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions. Adding it afterwards would throw there.
        commentListView.addFooterView(loadMoreFooter);
        adapter = new ImageListAdapter(this, commentListView, commentItems);
        commentListView.setAdapter(adapter);
        loadComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.onResume(this);
    }
}
