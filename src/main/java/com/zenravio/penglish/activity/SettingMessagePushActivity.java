/*
 * Shows the message reminder settings from the "ison" preferences: onCreate reads the on/off flag
 * and the stored interval, sets the switch image to match, and opens the list with the saved
 * interval's row selected. setPushTime turns a row number back into the stored interval, the
 * reverse of the mapping in onCreate. The list, the switch row and the back button each get a
 * listener that is given this activity.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.ReminderAdapter;

/**
 * 
 * ClassName : SettingMessagePushActivity
 * Description : 消息提醒设置界面
 */
public class SettingMessagePushActivity extends Activity{
	
	/**
	 * Copies the ison_off preference once onCreate has read it; it picks the switch image and
	 * decides whether the rows get a click listener.
	 */
	Boolean pushOn=true;
	
	ImageView pushSwitchImage;
	
	ImageView offImage;
	
	ReminderAdapter timeAdapter;
	
	ListView timeList;
	
	private RelativeLayout switchLayout;
	
	private ImageView backButton;
	
	SharedPreferences prefs;
	
	/**
	 * Row 1, 2 or 3 stores 2, 5 or 15 under push_time and commits at once; any other id writes
	 * nothing and the old value stays. Example: timeId 2 stores 5L.
	 */
	public final void setPushTime(final int timeId) {
		if (timeId == 1) {
			prefs.edit().putLong("push_time", 2L).commit();
		} else if (timeId == 2) {
			prefs.edit().putLong("push_time", 5L).commit();
		} else if (timeId == 3) {
			prefs.edit().putLong("push_time", 15L).commit();
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_message);
        AnalyticsHelper.init(this);
        AnalyticsHelper.onEvent(this,"SetttingMessageActivity");
        this.pushSwitchImage = (ImageView)this.findViewById(R.id.setting_msg_image_switch);
        this.switchLayout = (RelativeLayout)this.findViewById(R.id.setting_msg_layout_switch);
        this.timeList = (ListView)this.findViewById(R.id.setting_msg_list_time);
        this.offImage = (ImageView)this.findViewById(R.id.setting_msg_image_off);
        this.backButton = (ImageView)this.findViewById(R.id.setting_msg_button_back);
        prefs = getSharedPreferences("ison", MODE_PRIVATE);
        // Both reads fall back to a default when the file has no entry yet: push on, interval 2.
        boolean noticeEnabled = prefs.getBoolean("ison_off", Boolean.TRUE);
        // Any stored value other than 2 or 5, 15 included, maps to row 3 below. Example: 5L gives
        // row 2.
        final long pushDays = prefs.getLong("push_time", 2L);
        // map the stored interval back to the list position written by setPushTime
        final int position = (pushDays == 2L) ? 1 : ((pushDays == 5L) ? 2 : 3);
		this.pushOn= noticeEnabled;
        if (this.pushOn) {
            this.pushSwitchImage.setBackgroundResource(R.drawable.slide_open);
        }
        else {
            this.pushSwitchImage.setBackgroundResource(R.drawable.slide_close);
            // offImage is made visible only in the push-off case and is not hidden again anywhere
            // in this class.
            this.offImage.setVisibility(View.VISIBLE);
        }
        this.timeAdapter = new ReminderAdapter(this, position);
        timeList.setAdapter(this.timeAdapter);
        // Rows get their click listener here only when push was on when the screen was created.
        if (this.pushOn) {
            timeList.setOnItemClickListener(new PushItemClickListener(this));
        }
        switchLayout.setOnClickListener(new PushSwitchClickListener(this));
        backButton.setOnClickListener(new PushBackClickListener(this));
    }

    @Override
	protected void onDestroy() {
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
}
