/*
 * Shows the item list, splitting work between background threads and main-thread handlers that
 * share this activity's package-private fields. onCreate builds the views and starts
 * InitialLoadThread, whose firstLoadHandler shows the first page. A pull refresh runs
 * RefreshCountThread then RefreshHandler, and reaching the end or tapping the footer runs
 * LoadMoreThread then LoadMoreHandler. Receivers close the activity, redraw the list or select a
 * position.
 */
package com.zenravio.penglish.wxapi;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.activity.BaseActivity;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.AnimationHelper;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.ShortcutDialog;
import com.zenravio.penglish.widget.PullRefreshListener;
import com.zenravio.penglish.widget.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 列表页，微信专用
 * 
 */
public class WX_HomeListActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, PullRefreshListener {

	ListView listView; // 列表
	ShareListAdapter adapter; // 列表的适配器
	List items; // 列表显示的条目
	PullToRefreshListView refreshList;
	LinearLayout contentLayout;
	private RelativeLayout footerView;
	RelativeLayout loadMoreLayout;
	TextView loadMoreHint;
	TextView updateTimeText;

	ImageView refreshButton; // 刷新按钮
	private ImageView backButton;
	/**
	 * Filled by RefreshCountThread and consumed by RefreshHandler; null means nothing new.
	 */
	List newItems;
	LinearLayout loadingView;
	/**
	 * Read by the load threads for the user id and session key in each request URL;
	 * InitialLoadThread and RefreshCountThread fill it when it is null.
	 */
	ServerInfo session;
	SharedPreferences prefs;

	/**
	 * RefreshCountThread sends firstItemId and LoadMoreThread sends lastItemId; both start as "1",
	 * and updateIdRange sets both to "0" for an empty list.
	 */
	String firstItemId = "1";
	String lastItemId = "1";

	List fetchedItems = null; // 用于存放从网上读出的条目

	public boolean isRefreshing = false;
	/**
	 * Set by loadMore and cleared only by LoadMoreHandler; onScroll and the footer click both
	 * check it, so only one load-more runs at a time.
	 */
	public boolean isLoadingMore = false;

	JsonParser parser = new JsonParser();

	private Bundle extras;
	public static String wxRequestData;
	// 用fetchedItems更新items
	Handler listHandler = new ListUpdateHandler(this);

	private BroadcastReceiver categoryReceiver;
	private BroadcastReceiver finishReceiver = new FinishReceiver(this);
	private BroadcastReceiver dataChangedReceiver;
	private IntentFilter dataChangedFilter;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// Loading view, while list data is being loaded
		this.addBodyView(R.layout.wxlistview_main);
		AnalyticsHelper.init(this);
		AnalyticsHelper.pageStart(this, "HomeListActivity");

		loadingView = (LinearLayout) this.findViewById(R.id.loadingview);// 加载提示的layout
		contentLayout = (LinearLayout) this.findViewById(R.id.content);// 内容的layout
		refreshList = (PullToRefreshListView) this
				.findViewById(R.id.refreshlist);
		listView = this.refreshList.getListView(); // 主列表体
		listView.setDivider(null); // 去除列表的分隔线
		// Footer view
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.wxfooter, null);
		loadMoreHint = (TextView) footerView
				.findViewById(R.id.loadmoretext);// 页面底的「读更多」
		loadMoreLayout = (RelativeLayout) footerView
				.findViewById(R.id.loadmore);// 页面底的「正在加载」
		this.listView.addFooterView(this.footerView);
		updateTimeText = (TextView) this.findViewById(R.id.refreshtext); //更新时间文字
		refreshButton = this.getRightButton(); //刷新按钮
		refreshButton.setOnClickListener(this);

		backButton = this.getBackButton();
		backButton.setBackgroundResource(R.drawable.back_icon_two);
		backButton.setOnClickListener(this);
		setTitleText("口袋英语");
		setSubtitleText("POCKET ENGLISH");

		// 微信客户端传的内容
		this.extras = this.getIntent().getExtras();
		com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d(
				extras);
		wxRequestData = req.a;
		prefs = this.getSharedPreferences("updatetime", MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
		prefs.edit().putString("refresh_push", sdf.format(new Date())).commit();

		this.loadMoreLayout.setOnClickListener(this);
		this.loadMoreHint.setOnClickListener(this);

		this.refreshList.setOnPullRefreshListener(this);

		IntentFilter finishFilter = new IntentFilter();
		finishFilter.addAction("finish");
		// finishReceiver lives from here to onDestroy, while dataChangedReceiver is registered
		// only between onStart and onStop.
		this.registerReceiver(finishReceiver, finishFilter);

		WeChatShareUtil.register(this);
		// The loading view is shown and the content hidden until FirstLoadHandler reverses both.
		AnimationHelper.zoomIn(this.loadingView);
		this.contentLayout.setVisibility(View.GONE);

		session = FirstItemLoader.firstCachedItem(this);

		/*
		 * 创建初始加载工作线程
		 */
		new InitialLoadThread(this).start();

		categoryReceiver = new CategorySetReceiver(this);

		IntentFilter categoryFilter = new IntentFilter("intentToCategorySet");
		registerReceiver(categoryReceiver, categoryFilter);

		dataChangedReceiver = new DataChangedReceiver(this);
		dataChangedFilter = new IntentFilter(
				"android.intent.action.NOTIFYDATA");
		SharedPreferences mPreferences = this.getSharedPreferences(
				"firstStart", MODE_PRIVATE);
		// The shortcut dialog appears only on the first launch; the flag is committed right after,
		// so later launches skip it.
		if (!mPreferences.getBoolean("isFirstStart", false)) {
			ShortcutDialog.showShortcutDialog(this);
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putBoolean("isFirstStart", true);
			editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(finishReceiver);
		this.unregisterReceiver(categoryReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.pageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this);
	}

	@Override
	protected void onStart() {
		this.registerReceiver(dataChangedReceiver, dataChangedFilter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		this.unregisterReceiver(dataChangedReceiver);
		super.onStop();
	}

	/*	第一次读入数据*/
	Handler firstLoadHandler = new FirstLoadHandler(this);

	/*	读更多数据*/
	Handler loadMoreHandler = new LoadMoreHandler(this);

	/*	刷新条目*/
	Handler refreshHandler = new RefreshHandler(this);

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// The flag is set first so that onScroll, which fires repeatedly at the list end, cannot
		// start a second thread before LoadMoreHandler clears it.
		this.isLoadingMore = true;
		this.loadMoreHint.setVisibility(View.GONE);
		this.loadMoreLayout.setVisibility(View.VISIBLE);
		new LoadMoreThread(this).start();
	}

	/**
	 * 更新首尾条目的id
	 */
	public final void updateIdRange() {
		// Items are cast to Article and read from both ends; ids 9, 8, 7 give firstItemId 9 and
		// lastItemId 7.
		if (items != null && items.size() > 0) {
			firstItemId = ((Article) items.get(0)).getId();
			lastItemId = ((Article) items.get(items.size() - 1)).getId();
		} else {
			firstItemId = "0";
			lastItemId = "0";
		}
	}

	@Override
	public void onRefreshRequested(int refreshType) {
		switch (refreshType) {
		case PullToRefreshListView.REFRESH_PULL: // 下拉后后台自动更新
			// 检测新条目数量，若不为0，刷新
			new RefreshCountThread(this).start();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.base_back: // 退出按钮
			this.finish();
			break;

		case R.id.base_right: // 刷新按钮
			// 防止刷新期间重复点击
			this.refreshButton.setClickable(false);
			// 刷新
			this.refreshList.refresh();

			break;

		case R.id.loadmoretext: // 读更多按钮
		// Footer taps are dropped while a load is running or when the network is down; onScroll
		// does not check the network.
		if (!isLoadingMore && NetworkUtil.isNetworkAvailable(this)) {
				loadMore();
			}

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This runs only after FirstLoadHandler has set the activity as scroll listener, which it
		// does only when the first load returned items.
		if (!isLoadingMore) {
			// The first test is true when the last visible row reaches the end, counting the
			// footer; first 15 plus 6 visible against 21 total qualifies. The second test is true
			// when everything fits on screen, so a short list also starts a load.
			if ((firstVisibleItem + visibleItemCount >= totalItemCount)
					|| visibleItemCount >= totalItemCount) {// 滚动到底
				System.out.println("自动加载更多");
				loadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollstate) {

	}
}
