/*
 * Main screen with three tabs (latest, favorites, settings), each running its own activity from an
 * Intent. addTab builds each tab's indicator view and stores its background image in tabIcons by
 * index. onTabChanged parses the index back from the tag, highlights that background and clears
 * the others. onCreate checks the store for users, starts a load thread, adds the tabs, calls
 * AnimationTabHost.initTabs, and registers a receiver for the
 * com.zenravio.penglish.TabHostActivity action. Back opens an exit dialog, and onDestroy starts or
 * stops the message service according to ison_off before the process exits.
 */
package com.zenravio.penglish.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.db.PocketStore;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.service.messageservice;
import com.zenravio.penglish.util.ExitDialog;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.VersionUpdater;
import com.zenravio.penglish.widget.AnimationTabHost;

/**
 * 
 * ClassName : TabHostActivity
 * Description : 主界面切换主类
 */
public class TabHostActivity extends TabActivity implements
		TabHost.OnTabChangeListener {

	public SharedPreferences newPrefs;

	/**
	 * Opened on the "ison" file, the same one the message push settings screen writes; onDestroy
	 * reads ison_off from it.
	 */
	public SharedPreferences settingsPrefs;

	AnimationTabHost tabHost;

	private PocketStore dataManager;

	private boolean hasUsers;

	ServerInfo accountInfo;

	boolean pushEnabled;

	int serverVersionCode = 0;

	VersionUpdater versionUpdater = new VersionUpdater();

	boolean tabChangeEnabled = true;

	/**
	 * Holds one background image per tab, filled by addTab at that tab's index. onTabChanged walks
	 * all three entries, so all three tabs must be added before it runs.
	 */
	ImageView[] tabIcons = new ImageView[3];

	Handler updateHandler = new TabHostHandler(this);

	public static boolean isRunning = false;

	/**
	 * Index 0 keeps the layout's background as the first highlight; indexes 1 and 2 clear theirs,
	 * and 2 also hides the divider as the last tab. Any other index still adds a tab, but with the
	 * layout's texts and no tabIcons entry. The tag is the index as text, which onTabChanged
	 * parses back.
	 */
	private void addTab(int index, Intent intent) {
		View tab = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_widget_view, null);
		ImageView icon = (ImageView) tab.findViewById(R.id.tab_icons);
		TextView title = (TextView) tab.findViewById(R.id.tab_titles);
		TextView subtitle = (TextView) tab.findViewById(R.id.tab_subtitles);
		View divider = tab.findViewById(R.id.tab_line);
		
		if (index == 0) {
			this.tabIcons[0] = (ImageView) tab.findViewById(R.id.tab_background);
			title.setText("最新  ");
			subtitle.setText("LATEST");
			icon.setImageResource(R.drawable.tab_latest_click);
		} else if (index == 1) {
			this.tabIcons[1] = (ImageView) tab.findViewById(R.id.tab_background);
			this.tabIcons[1].setBackgroundDrawable(null);
			icon.setImageResource(R.drawable.tab_collect);
			title.setText("收藏  ");
			subtitle.setText("FAVORITES");
		} else if (index == 2) {
			this.tabIcons[2] = (ImageView) tab.findViewById(R.id.tab_background);
			this.tabIcons[2].setBackgroundDrawable(null);
			icon.setImageResource(R.drawable.tab_settings);
			title.setText("设置 ");
			subtitle.setText("SETTINGS");
			divider.setVisibility(View.GONE);
		}
		// The icon gets its own click listener that carries this tab's index.
		icon.setOnClickListener(new TabHostTabClickListener(this, index));
		String tag = String.valueOf(index);
		TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(tag).setIndicator(tab).setContent(intent);
		tabHost.addTab(tabSpec);
	}

	private BroadcastReceiver tabReceiver;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key down opens the exit dialog and is not passed on. The key's up event and every
		// other key go through the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			ExitDialog.showExitDialog(this);
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 6291456 bytes is 6 MiB. These calls set the Dalvik heap minimum, and a target of keeping
		// the heap 75% used, before any view is built.
		System.gc();
		dalvik.system.VMRuntime.getRuntime().setMinimumHeapSize(6291456);
		dalvik.system.VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		// It must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		AnalyticsHelper.init(this);
		AnalyticsHelper.onEvent(this, "TabHostActivity");
		this.dataManager = new PocketStore(this);
		this.dataManager.open();
		// The store is opened only for this check and closed right after.
		this.hasUsers = this.dataManager.hasUsers();
		this.dataManager.close();
		this.accountInfo = FirstItemLoader.firstCachedItem(TabHostActivity.this);
		// The thread is given the activity and is started before the tabs are built, so it runs
		// while they are being set up.
		new TabHostLoadThread(this).start();
		this.settingsPrefs = this.getSharedPreferences("ison", MODE_PRIVATE);
		this.newPrefs = this.getSharedPreferences("sp_isnew", MODE_PRIVATE);
		this.tabHost = (AnimationTabHost) this.findViewById(android.R.id.tabhost);
		this.addTab(0, new Intent(this, HomeListActivity.class));
		this.addTab(1, new Intent(this, CollectActivity.class));
		this.addTab(2, new Intent(this, SettingActivity.class));
		// initTabs is called only after all three tabs are added.
		this.tabHost.initTabs();
		this.tabReceiver = new TabHostJumpReceiver(this);
		IntentFilter tabFilter = new IntentFilter("com.zenravio.penglish.TabHostActivity");
		// The receiver is registered here and unregistered first thing in onDestroy, so each
		// register has a matching unregister.
		this.registerReceiver(this.tabReceiver, tabFilter);
		// The listener is set after initTabs, so tab changes made during setup do not reach
		// onTabChanged.
		this.tabHost.setOnTabChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(tabReceiver);
		// The flag is read at exit, so the last value written from the settings tab decides
		// whether the service runs. With no stored value, the default true starts it.
		this.pushEnabled = this.settingsPrefs.getBoolean("ison_off", true);
		if(pushEnabled){
			startService(new Intent(this, messageservice.class));
		}else{
			stopService(new Intent(this, messageservice.class));
		}
		// System.exit ends the whole process at this point.
		System.exit(0);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	public void onTabChanged(String tag) {
		// Integer.valueOf throws NumberFormatException for a tag that is not a number; the tags
		// from addTab are numbers. Example: tag "1" highlights tabIcons[1] and clears entries 0
		// and 2.
		int n = Integer.valueOf(tag);
		int i = 0;
		while (i < this.tabIcons.length) {
			if (i == n) {
				this.tabIcons[i].setBackgroundResource(R.drawable.tab_button_all);
			} else {
				this.tabIcons[i].setBackgroundDrawable(null);
			}
			++i;
		}
	}

	/**
	 * Puts the tab highlight back on the current tab, as onTabChanged does after a change. Tapping
	 * the tab already shown changes nothing, so onTabChanged is not called then.
	 */
	final void highlightCurrentTab() {
		onTabChanged(this.tabHost.getCurrentTabTag());
	}

}
