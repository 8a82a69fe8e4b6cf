/*
 * Shows the user's collected articles from the local PocketStore table in a pull-to-refresh list,
 * inside the BaseActivity frame. onCreate builds the list with a load-more footer, reads the
 * cached account and the local collects, and starts a startup thread. A pull of type 3 starts a
 * refresh thread, the right button calls refreshList.refresh(), and onResume starts a sync thread
 * when needReload is set. reloadCollects passes a paged server url to JsonParser.loadItems with
 * the key "collect" and then rereads the table; reloadFavorites rebinds the list from that table.
 * The collect broadcast receiver is registered only between onStart and onStop.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.FavoriteListAdapter;
import com.zenravio.penglish.db.PocketStore;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.AnimationHelper;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;
import com.zenravio.penglish.widget.PullRefreshListener;
import com.zenravio.penglish.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CollectActivity extends BaseActivity implements View.OnClickListener,
		PullRefreshListener {
	JsonParser jsonParser = new JsonParser();
	public boolean loading = false;
	public boolean syncing = false;
	private BroadcastReceiver collectReceiver;
	private IntentFilter collectFilter;
	ListView listView;
	List favorites;
	LinearLayout emptyView;
	LinearLayout contentLayout;
	ServerInfo account;
	ImageView refreshButton;
	/**
	 * Built with the activity before onCreate runs. loadFavorites opens and closes it around each
	 * read.
	 */
	PocketStore favoriteDb = new PocketStore(this);
	TextView emptyText;
	FavoriteListAdapter adapter;
	boolean needReload;
	private RelativeLayout footerView;
	private RelativeLayout loadMoreLayout;
	private ImageView backButton;
	private TextView footerText;
	TextView countText;
	PullToRefreshListView refreshList;
	SharedPreferences prefs;

	Handler listHandler = new CollectLoadHandler(this);
	Handler refreshHandler = new CollectRefreshHandler(this);
	Handler syncHandler = new CollectSyncHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sync_text:
			if (!syncing&&NetworkUtil.isNetworkAvailable(this)) {
			}
			break;
		case R.id.base_right:
			// Made unclickable before refreshing, so further taps on it are ignored.
			refreshButton.setClickable(false);
			refreshList.refresh();
			break;
		// Back opens AdActivity as a new screen instead of finishing this one.
		case R.id.base_back: {
			Intent intent = new Intent(this, AdActivity.class);
			startActivity(intent);
			break;
		}
		default:
		}
	}

	/**
	 * The first ArrayList is replaced by the store's result, so the return value is exactly what
	 * listCollects gives.
	 */
	final List loadFavorites() {
		List articles = new ArrayList();
		favoriteDb.open();
		articles = favoriteDb.listCollects();
		favoriteDb.close();
		return articles;
	}

	/**
	 * Needs a non-null account, because its user id and session key go into the url built with the
	 * fixed code "1301" and the arguments "0", "0", "100", "10". A JSON error is printed, and the
	 * local table is reread anyway.
	 */
	void reloadCollects() {
		String listUrl = UrlBuilder.buildPagedUrl("1301", account.getUserId(), TimestampFormatter.currentTimestamp(),
				account.getSessionKey(), "0", "0", "100", "10");
		try {
			JsonParser.loadItems(this, listUrl, "collect");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		favorites = loadFavorites();
	}

	/**
	 * Runs on the main thread when a collect broadcast arrives: re-reads the local collect table
	 * into the list, or shows countText when it is empty.
	 */
	static void reloadFavorites(CollectActivity activity) {
		activity.favorites = activity.loadFavorites();
		// A null list and an empty list both go to the else branch, which clears the adapter and
		// shows countText.
		if (activity.favorites != null && activity.favorites.size() > 0) {
			activity.adapter = new FavoriteListAdapter(activity, activity.listView, activity.favorites, "CollectActivity");
			activity.listView.setAdapter(activity.adapter);
			activity.countText.setVisibility(View.GONE);
		} else {
			activity.listView.setAdapter(null);
			activity.countText.setVisibility(View.VISIBLE);
		}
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
		// Reset after the thread starts, so each setting of needReload gives one zoom and one
		// sync.
		if (needReload) {
			AnimationHelper.zoomIn(contentLayout);
			new CollectSyncThread(this).start();
			needReload = false;
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.addBodyView(R.layout.collect_view);
        AnalyticsHelper.init(this);
		AnalyticsHelper.trackEvent(this, "CollectActivity");
        contentLayout = (LinearLayout)findViewById(R.id.collectContentLayout);
        emptyView = (LinearLayout)this.findViewById(R.id.emptyView);
        refreshList = (PullToRefreshListView)findViewById(R.id.collect_pull_list);
        // The divider, the footer and the adapters go on the ListView inside the pull-to-refresh
        // wrapper.
        listView = refreshList.getListView();
        listView.setDivider(null);
        footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_item_history_more, null);
		footerText = (TextView) footerView.findViewById(R.id.sync_text);
		footerText.setVisibility(View.GONE);
		loadMoreLayout = (RelativeLayout) footerView
				.findViewById(R.id.loading_layout);
		// The footer is added before any adapter is set, which older ListView versions require for
		// footer views.
		listView.addFooterView(footerView);
        
        emptyText = (TextView)findViewById(R.id.emptyText);
        countText = (TextView)findViewById(R.id.base_left);
        refreshButton = getRightButton();
        refreshButton.setOnClickListener(this);
        backButton = getBackButton();
        backButton.setOnClickListener(this);
        this.setTitleText("收  藏");
        this.setSubtitleText("FAVORITES");
        prefs = getSharedPreferences("updatetime", MODE_PRIVATE);
		loadMoreLayout.setOnClickListener(this);
		refreshList.setOnPullRefreshListener(this);
        AnimationHelper.zoomIn(contentLayout);
		emptyView.setVisibility(View.GONE);
		// account and favorites are set before the startup thread starts, so both are ready when
		// it runs.
		account = FirstItemLoader.firstCachedItem(this);
		favorites = loadFavorites();
		new CollectStartupThread(this).start();
		collectReceiver = new CollectNetworkReceiver(this);
		// Only the receiver and the filter are built here; registration waits for onStart.
		collectFilter = new IntentFilter("android.intent.action.COLLECT_NOTIFYDATA");
    } // onCreate.
	
	@Override
	protected void onStart() {
		// Registering in onStart and unregistering in onStop pairs each registration with one
		// removal, so broadcasts reach this screen only while it is visible.
		this.registerReceiver(collectReceiver, collectFilter);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		this.unregisterReceiver(collectReceiver);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.out.println("collect");
		super.onDestroy();
	}

	@Override
	public final void onRefreshRequested(int type) {
		switch (type) {
		case 3:
			new CollectRefreshThread(this).start();
			break;
		default:
			break;
		}
	}
}
