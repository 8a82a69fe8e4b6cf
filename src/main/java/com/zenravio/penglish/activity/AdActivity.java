/*
 * Shows ads in a gallery placed as the header of a list, with one indicator dot per ad, and
 * attaches an ad view manager below it. onCreate checks the network, reads the cached account,
 * starts a loader thread and wires up the header views. loadAds fetches the ad list with the
 * account's user id and session key, and waits for the account if it is not cached yet.
 * initGallery needs ads already filled and indicatorLayout already set, because it builds the
 * adapter and the dots from ads and then starts the auto-scroll thread.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.adm.config.AdConfig;
import com.adm.view.AdViewManager;
import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;
import com.zenravio.penglish.widget.AdGallery;

import java.util.ArrayList;

import org.json.JSONException;

public class AdActivity extends Activity {
	private JsonParser parser = new JsonParser();
	private ImageView backButton;

	int pageIndex;

	ImageView selectedIndicator;

	int adCount;

	LinearLayout indicatorLayout;
	AdGallery gallery;
	ArrayList ads = new ArrayList();
	boolean touching = false;
	boolean running = true;
	private ServerInfo account;
	
	void initGallery() {
		// adCount is never 0. With no ads it is 1, so the starting position below is at least 5.
		// For example, 3 ads give adCount 3 and position 15, and no ads give position 5.
		adCount = ads.size() == 0 ? 1 : ads.size();
		gallery.setAdapter(new ImageGalleryAdapter(this, ads, gallery));
		gallery.setSelection(adCount * 5);
		gallery.setOnItemClickListener(new AdItemClickListener(this));
		gallery.setOnItemSelectedListener(new AdItemSelectedListener(this));
		gallery.setOnTouchListener(new AdTouchListener(this));
		// one indicator dot per ad
		for (int index = 0; index < ads.size(); index++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins of five on each side space the dots apart. An empty ads list adds no dots.
			params.leftMargin = 5;
			params.rightMargin = 5;
			ImageView indicator = new ImageView(this);
			indicator.setLayoutParams(params);
			indicator.setBackgroundResource(R.drawable.adv_indicator_dot);
			indicatorLayout.addView(indicator);
		}
		// Started last, after the adapter, the listeners and the dots exist. Each call starts one
		// more thread.
		new AdAutoScrollThread(this).start();
	}

	/**
	 * Precondition: position must be a child index of indicatorLayout, from 0 to ads.size()-1.
	 * Otherwise getChildAt returns null and setSelected throws. The previous dot is cleared first,
	 * so this method leaves at most one dot selected.
	 */
	void selectIndicator(int position) {
		if (selectedIndicator != null) {
			selectedIndicator.setSelected(false);
		}
		selectedIndicator = (ImageView) indicatorLayout.getChildAt(position);
		selectedIndicator.setSelected(true);
	}

	/**
	 * Blocks the calling thread while it polls and does network work, so it belongs off the main
	 * thread. If the network is down or the account never appears, ads keeps its earlier value.
	 */
	public final void loadAds() throws InterruptedException, JSONException{
		if (NetworkUtil.isNetworkAvailable(this)) {
			if(account==null)
				{
				int index=0;
				
				// wait up to ten seconds for the account to be cached
				while(account==null&&index++<10)
				{
					Thread.sleep(1000);
					account = FirstItemLoader.firstCachedItem(this);
				}
				if(account!=null)
				{
					// Both branches build the same signed url from the fixed code "1501", the user
					// id, the current timestamp and the session key. Each then replaces ads with
					// the parsed links.
					String listUrl = UrlBuilder.buildSignedUrl("1501",account.getUserId(), TimestampFormatter.currentTimestamp(), account.getSessionKey());
					ads = parser.loadImageLinks(listUrl);
				}
			}
			else
			{
				String listUrl = UrlBuilder.buildSignedUrl("1501",account.getUserId(), TimestampFormatter.currentTimestamp(), account.getSessionKey());
				ads = parser.loadImageLinks(listUrl);
			}
		}
	}
	Handler loadHandler = new AdHandler(this);
	Handler refreshHandler = new AdGalleryHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adv_main);
		AnalyticsHelper.init(this);
		AnalyticsHelper.trackEvent(this, "AdActivity");
		backButton = (ImageView)findViewById(R.id.ad_exit);
		backButton.setOnClickListener(new AdCloseListener(this));
		// When offline, only the toast shows: no loader thread starts, and gallery and
		// indicatorLayout stay null.
		if (!NetworkUtil.isNetworkAvailable(this)){
			Toast.makeText(this, "没有网络看不到口袋里的东东TдT", Toast.LENGTH_SHORT).show();
		}
		else
		{
			account = FirstItemLoader.firstCachedItem(this);
			new Thread(new AdLoadThread(this)).start();
			// The gallery and the dots live in this inflated header, so they are looked up on view
			// and not on the activity.
			View view = LayoutInflater.from(this).inflate(R.layout.adv_main_advanced, null);
			ViewGroup parent=(ViewGroup)findViewById(R.id.ad_root);
			ListView listView=(ListView)findViewById(R.id.ad_list);
			listView.addHeaderView(view);
			gallery = (AdGallery)view.findViewById(R.id.adv_gallery);
			indicatorLayout = (LinearLayout)view.findViewById(R.id.adv_indicator);
			AdConfig sdk = new AdConfig();
			AdViewManager adm = new AdViewManager(this,sdk);
			sdk.setChannel("mobil");
			adm.attach(parent,listView);
		}
	}
    
	@Override
    protected void onDestroy() {
		// Cleared before the superclass teardown, so any code that reads running sees false from
		// here on.
		running = false;
		super.onDestroy();
	}
}
