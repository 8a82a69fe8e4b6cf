/*
 * Shows the Renren share composer. onCreate loads the layout, keeps the soft keyboard open,
 * prefills the text field from AppConstants.text and, when AppConstants.imageUrl is set, starts an
 * asynchronous image load behind a progress bar. Back and send clicks, text changes and the loaded
 * image go to BackClickListener, SendClickListener, ContentTextWatcher and ImageLoadCallback, each
 * constructed with this activity.
 */
package com.zenravio.commons.renren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.model.AppConstants;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.AsyncImageLoader;
import com.zenravio.penglish.util.FirstItemLoader;

public class RenrenShareActivity extends Activity {

    private ImageView backButton;
    private ImageView sendButton;
    /**
     * Package-private, unlike the two buttons, so helper classes constructed with this activity
     * can reach them.
     */
    EditText contentEdit;
    ProgressBar progressBar;
    ImageView imagePreview;
    TextView countText;
    ServerInfo shareAccount;
    ServerInfo renrenAccount;
    ProgressDialog progressDialog;
    private AsyncImageLoader imageLoader;
    boolean shared = false;
    String imageUrl;
    private String shareItemId;
    private String shareContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.init(this);
		AnalyticsHelper.trackPage(this, "RenrenShareActivity");
        setContentView(R.layout.renren_share);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Both fields are filled by separate calls to FirstItemLoader.firstCachedItem with this
        // context.
        renrenAccount = FirstItemLoader.firstCachedItem(this);
        shareAccount = FirstItemLoader.firstCachedItem(this);
        backButton = (ImageView) findViewById(R.id.rr_share_back);
        sendButton = (ImageView) findViewById(R.id.rr_btn_share);
        contentEdit = (EditText) findViewById(R.id.rr_share_content);
        progressBar = (ProgressBar) findViewById(R.id.rr_share_pic_progress);
        imagePreview = (ImageView) findViewById(R.id.rr_share_image);
        countText = (TextView) findViewById(R.id.rr_share_limit_count);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u6b63\u5728\u5206\u4eab...");
        imageLoader = new AsyncImageLoader(this);
        backButton.setOnClickListener(new BackClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        // The watcher is added before the append below, so it also sees the prefilled text.
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        // Share data comes from static AppConstants fields that must be set before this activity
        // starts.
        shareItemId = AppConstants.articleId;
        shareContent = AppConstants.text;
        imageUrl = AppConstants.imageUrl;
        contentEdit.append(shareContent);
        // 加载图片并显示
        if (imageUrl != null) {
        	// While loading, the preview stays hidden and the progress bar shows; with no URL both
        	// stay hidden and only the text is offered.
        	imageLoader.loadImage(imageUrl, new ImageLoadCallback(this));
            progressBar.setVisibility(View.VISIBLE);
            imagePreview.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            imagePreview.setVisibility(View.GONE);
        }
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
