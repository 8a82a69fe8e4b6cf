/*
 * Settings screen that shows six fixed labels in a list through StringListAdapter; taps go to
 * SettingItemClickListener. onCreate reads the notification flag from the "penglish" preferences
 * and keeps the cached ServerInfo. The three Handler fields are built with this activity, and
 * checkUpdate starts VersionCheckThread to check for a new version. The back button gets
 * AdOpenClickListener, and the bottom bar and right button are hidden.
 */
package com.zenravio.penglish.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.ListView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.StringListAdapter;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.VersionUpdater;

public class SettingActivity extends BaseActivity{
    private ListView listView;
    private StringListAdapter settingsAdapter;
    ProgressDialog clearCacheDialog;
    ProgressDialog checkUpdateDialog;
    int serverVersionCode;
    private ImageView backButton;
    private boolean notificationEnabled;
    private Vibrator vibrator;
    /**
     * The array order gives the list positions 0 to 5.
     */
    private String[] menuItems = {"消息提醒","意见反馈","我的帐号","清除图片缓存","检查更新","关于 口袋英语"};
    ServerInfo dataManager;
    VersionUpdater util = new VersionUpdater();
    public Handler cacheClearedHandler= new CacheClearHandler(this);
    Handler newVersionHandler = new SettingCheckHandler(this);
    Handler latestVersionHandler = new CacheCleanHandler(this);
/**
 * Returns at once; the check runs on the new thread, and each call starts another one.
 */
public final void checkUpdate() {
    VersionCheckThread thread = new VersionCheckThread(this);
    thread.start();
}   
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addBodyView(R.layout.setting);
    AnalyticsHelper.init(this);
    AnalyticsHelper.pageStart(this, "SettingActivity");
    setTitleText("设  置");
    setSubtitleText("SETTINGS");
    backButton = getBackButton();
    backButton.setOnClickListener(new AdOpenClickListener(this));
    hideBottomBar();
    hideRightButton();
    listView = (ListView) findViewById(R.id.settings_list);
    settingsAdapter = new StringListAdapter(this,menuItems);
    listView.setAdapter(settingsAdapter);
    // The vibrator is taken from the application context, not from the activity.
    vibrator = (Vibrator)this.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    listView.setOnItemClickListener(new SettingItemClickListener(this));
    SharedPreferences settingsPrefs = getSharedPreferences("penglish",Context.MODE_PRIVATE);
    // With no stored value the flag is true, so reminders count as on until false is saved.
    notificationEnabled = settingsPrefs.getBoolean("save_Notification_Boolean", true);
    dataManager = FirstItemLoader.firstCachedItem(this);
    }
    @Override
    protected void onDestroy() {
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

}
