/*
 * Runs the main article screen: a pull-to-refresh list with a footer that loads more articles.
 * onCreate builds the views and saves the refresh time in the "updatetime" preferences. It then
 * starts HomeListFirstLoadThread, registers the category receiver, and shows the shortcut dialog
 * on first start. More articles load when the footer is tapped or the list is scrolled to its end;
 * loadMore sets the loading flag and starts LoadListThread. The four Handler fields are each built
 * with this activity. updateRange keeps firstId and lastId in step with the first and last entries
 * of items.
 */
package com.zenravio.penglish.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.FavoriteListAdapter;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.AnimationHelper;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.ShortcutDialog;
import com.zenravio.penglish.widget.PullRefreshListener;
import com.zenravio.penglish.widget.PullToRefreshListView;
import com.zenravio.penglish.wxapi.WeChatShareUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Main article list: a pull-to-refresh list with a "load more" footer and two broadcast receivers.
 * categoryReceiver is registered in onCreate and unregistered in onDestroy; dataChangeReceiver is
 * registered only between onStart and onStop.
 */
public class HomeListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, PullRefreshListener {

	ListView listView;//列表控件
	FavoriteListAdapter adapter;//listView的适配器
	List items;//列表数据
	PullToRefreshListView refreshView;//可拉动刷新的列表控件
	LinearLayout progressLayout;//进度条布局
	private RelativeLayout footerView;//脚布局
	RelativeLayout loadMoreLayout;//加载更多布局
	TextView loadMoreText;//加载更多文本
	TextView titleText;//标题文本
	ImageView refreshButton;//刷新按钮
	private ImageView menuButton;
	private IntentFilter notifyFilter;
	List cachedItems;//缓存列表
	LinearLayout contentLayout;//内容布局
	ServerInfo dataManager;

	private BroadcastReceiver categoryReceiver;//广播接收器
	
	SharedPreferences updatePrefs;//首选项
	private BroadcastReceiver dataChangeReceiver;//广播接收器2
	/**
	 * Both ids start as "1" until updateRange first runs; after that an empty or null list gives
	 * "0" for both.
	 */
	String firstId = "1";//第一个ID
	String lastId = "1";//最后一个ID
	List pendingItems = null;
	/**
	 * loadMore sets loading to true, and onClick and onScroll call loadMore only while it is
	 * false. This keeps a second LoadListThread from starting while the flag is set.
	 */
	public boolean refreshing = false;//刷新状态
	public boolean loading = false;//加载状态
	JsonParser helper = new JsonParser();
	Handler listRefreshHandler = new HomeListRefreshHandler(this);
	Handler firstLoadHandler = new HomeListLoadHandler(this);
	Handler loadMoreHandler = new HomeListUpdateHandler(this);
	Handler pullRefreshHandler = new HomeListRefreshHandler2(this);

	/**
	 * Sets the flag before the thread starts so that scroll callbacks arriving meanwhile see it.
	 * In the footer, the "more" text is swapped for the progress layout.
	 */
	private void loadMore(){//加载更多
		loading = true;
		loadMoreText.setVisibility(View.GONE);
		loadMoreLayout.setVisibility(View.VISIBLE);
		new LoadListThread(this).start();
	}
	/**
	 * Every element of items must be an Article for the casts to work. For example, ids "12",
	 * "13", "20" give firstId "12" and lastId "20".
	 */
	public final void updateRange(){//更新首尾ID
		 if(items != null && items.size() > 0){//不为空
			 firstId = ((Article) items.get(0)).getId();
			 lastId = ((Article) items.get(items.size()-1)).getId();
		 }else{
			 firstId = "0";
			 lastId = "0";
		 }
	}
    /**
     * Only refresh type 3 is handled, by starting LoadMoreCountThread; any other value is ignored.
     */
    @Override
	public final void onRefreshRequested(int refreshType) {
		switch (refreshType) {
		case 3:
			new LoadMoreCountThread(this).start();
			break;
		}
	}
	@Override
	public void onClick(View v) {//点击事件
		switch (v.getId()) {
        // The footer text loads more only when no load is flagged and NetworkUtil reports a
        // network.
        case R.id.more_text:
            // 加载更多
        	if(!loading && NetworkUtil.isNetworkAvailable(this)){
        		loadMore();
        	}
            break;
            
        case R.id.base_right:// 刷新按钮的id
            // The button is made unclickable before the refresh starts, so taps during the refresh
            // are not delivered.
            refreshButton.setClickable(false);
            refreshView.refresh();
            break;
        case R.id.base_back:// 打开广告页
            startActivity(new Intent(HomeListActivity.this,AdActivity.class));
            break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 打开详情页
		// The position the list reports counts header views, so they are subtracted to get an
		// index into items. With 1 header and 10 items, a tap on the footer arrives as 11, becomes
		// 10, and fails the size check.
		position -= listView.getHeaderViewsCount();
		if (position < items.size()) {// 脚布局不打开
			// The detail screen is not started here; the index goes out as an extra in a broadcast
			// with this action.
			Intent intent = new Intent("com.zenravio.penglish.TabHostActivity");
			intent.putExtra("JumpToActivity", "DetailActivity");
			intent.putExtra("position", position);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 装载正文视图
		addBodyView(R.layout.home_list);
		AnalyticsHelper.init(this);
        AnalyticsHelper.pageStart(this, "HomeListActivity");
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);//实例化布局文件
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);//实例化布局文件
		refreshView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);//实例化布局文件		
		listView = refreshView.getListView();
		listView.setDivider(null);//去掉ListView的分割线
		listView.setOnItemClickListener(this);
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.load_more, null);//加载脚布局
		loadMoreText = (TextView) footerView.findViewById(R.id.more_text);//实例化布局文件
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.load_more_layout);//实例化布局文件
		listView.addFooterView(footerView);
		titleText = (TextView) findViewById(R.id.header_text);
		refreshButton = getRightButton();
		refreshButton.setOnClickListener(this);
		menuButton = getBackButton();
		menuButton.setOnClickListener(this);
		setTitleText("口袋英语");
		setSubtitleText("POCKET ENGLISH");
		updatePrefs = getSharedPreferences("updatetime", MODE_PRIVATE);
		// The pattern begins with a space, so the stored text has a space before the year.
		SimpleDateFormat df = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");//模式字符串
		updatePrefs.edit().putString("refresh_push",df.format(new Date())).commit();//记录刷新时间
		loadMoreLayout.setOnClickListener(this);
		loadMoreText.setOnClickListener(this);
		refreshView.setOnPullRefreshListener(this);
		WeChatShareUtil.register(this);
		AnimationHelper.zoomIn(contentLayout);
		progressLayout.setVisibility(View.GONE);
		dataManager = FirstItemLoader.firstCachedItem(this);
		// The first load starts before either receiver is created.
		new HomeListFirstLoadThread(this).start();
		categoryReceiver = new RefreshBroadcastReceiver(this);//接收分类设置广播
		IntentFilter categoryFilter = new IntentFilter("intentToCategorySet");
		registerReceiver(categoryReceiver, categoryFilter);
		dataChangeReceiver = new DataChangeReceiver(this);//接收广播
		// The filter is kept in a field because onStart registers dataChangeReceiver with it each
		// time the activity starts.
		notifyFilter = new IntentFilter("android.intent.action.NOTIFYDATA");
		//首次启动
		SharedPreferences sp = getSharedPreferences("firstStart", MODE_PRIVATE);
		// A missing key reads as false, so the dialog shows on first launch, and the flag is then
		// committed as true so it never shows again.
		boolean firstStart = sp.getBoolean("isFirstStart", false);
		if(!firstStart){
			ShortcutDialog.showShortcutDialog(this);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isFirstStart", true);
			editor.commit();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(categoryReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.pageResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(!loading){
			// This triggers once the last visible row reaches the end of the list, which includes
			// the footer. For example, first 5 plus 6 visible is at least a total of 11.
			if((firstVisibleItem + visibleItemCount) >= totalItemCount ||(visibleItemCount >= totalItemCount)){   
				System.out.println("自动加载更多");
				loadMore();
			}
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}
	@Override
	protected void onStart() {
		// Registered before super.onStart and unregistered in onStop before super.onStop.
		registerReceiver(dataChangeReceiver, notifyFilter);
		super.onStart();
	}
	@Override
	protected void onStop() {
		unregisterReceiver(dataChangeReceiver);
		super.onStop();
	}
	
}
