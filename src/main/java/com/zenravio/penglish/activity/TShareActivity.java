/*
 * Runs the same share editor flow as ShareActivity, with its own listener and callback classes.
 * AppConstants supplies the text, image path, image URL and article id. The edit box starts with
 * the text, and the label shows 140 minus its TextWidthUtil length. The preview comes from the
 * local file when it decodes; otherwise BitmapLoader fetches it when a network is up, and
 * otherwise a disconnect image and a toast are shown. The text, clear, preview, submit and close
 * listeners are each given this activity.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.model.AppConstants;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.BitmapLoader;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TextWidthUtil;

public class TShareActivity extends Activity {
	
	private String shareSource;

	private String contentText;
	
	private Bitmap bitmap;

	String imagePath;

	private String imageUrl;
	
	ImageView previewImage;
	
	EditText contentEdit;
	
	TextView wordCountText;
	
	private ImageView closeButton;
	
	private ImageView clearButton;
	
	private ImageView submitButton;

	private BitmapLoader imageLoader = new BitmapLoader();

	ProgressBar loadingBar;

	ProgressDialog progressDialog;
	
	private ServerInfo accountInfo;

	boolean shared = false;
	
	com.tencent.a.j tencentApi;
	
	com.tencent.a.b tencentShare;

	/**
	 * If loadBitmap returns null, the progress bar stays visible and the preview is hidden;
	 * TShareImageCallback was passed along for the later result. If a bitmap comes back, it
	 * replaces the bar at once.
	 */
	final void loadPreviewImage() {
		Bitmap loadBitmap = this.imageLoader.loadBitmap(this, this.imageUrl, new TShareImageCallback(this));
		if (loadBitmap == null) {
			this.loadingBar.setVisibility(View.VISIBLE);
			this.previewImage.setVisibility(View.GONE);
			return;
		}
		this.previewImage.setVisibility(View.VISIBLE);
		this.loadingBar.setVisibility(View.GONE);
		this.previewImage.setImageBitmap(loadBitmap);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_share_layout);
        AnalyticsHelper.init(this);
        AnalyticsHelper.onEvent(this,"TShareActivity");
        // Shows the soft keyboard whenever the window takes input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.accountInfo = FirstItemLoader.firstCachedItem(TShareActivity.this);
        shareSource = AppConstants.articleId;
        this.loadingBar = (ProgressBar)this.findViewById(R.id.share_image_progress);
        this.contentEdit = (EditText)this.findViewById(R.id.share_text_content);
        this.previewImage = (ImageView)this.findViewById(R.id.share_image_icon);
        this.closeButton = (ImageView)this.findViewById(R.id.share_button_quit);
        this.submitButton = (ImageView)this.findViewById(R.id.widget_share_pickbt);
        this.clearButton = (ImageView)this.findViewById(R.id.share_button_issue);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("分享中");
        this.wordCountText = (TextView)this.findViewById(R.id.share_text_count);
        this.shareSource = AppConstants.articleId;
        this.contentText = AppConstants.text;
        this.imagePath = AppConstants.imagePath;
        this.imageUrl = AppConstants.imageUrl;
        // decodeFile gives null when the file is absent or cannot be decoded. The preview is set
        // from it before the null check.
        this.bitmap = BitmapFactory.decodeFile(this.imagePath);
		this.previewImage.setImageBitmap(bitmap);
        if (this.bitmap == null) {
        	// The network fetch is tried only when a connection is available. Otherwise the
        	// disconnect image and a toast stand in, and onCreate makes no fetch.
        	if(NetworkUtil.isNetworkAvailable(this)){
        		this.loadingBar.setVisibility(View.VISIBLE);
                this.loadPreviewImage();
        	}else{
        		this.previewImage.setVisibility(View.VISIBLE);
        		this.previewImage.setImageResource(R.drawable.share_disconnect);
    			Toast.makeText(this,"没有网络看不到口袋里的东东TдT！", 1000).show();
        	}
        }
        // Example: a TextWidthUtil length of 150 shows " -10", since nothing limits the value to
        // zero or more.
        final int textLength = TextWidthUtil.getCharLength(this.contentText); 
        this.wordCountText.setText(" " + (140 - textLength));
        // When the box starts empty, the cursor is 0 or -1 and the text is appended. insert runs
        // only if the cursor is inside text that is already present.
        final int cursor = this.contentEdit.getSelectionStart();
        final Editable editText = this.contentEdit.getEditableText();
        if (cursor < 0 || cursor >= editText.length()) {
            editText.append(this.contentText);
        }
        else {
            editText.insert(cursor, this.contentText);
        }
        // The counter is added after the initial text, so inserting that text does not trigger it.
        this.contentEdit.addTextChangedListener(new TShareTextCounter(this));
        this.clearButton.setOnClickListener(new TShareClearClickListener(this));
        this.previewImage.setOnClickListener(new TShareNetworkClickListener(this));
        this.submitButton.setOnClickListener(new TShareSubmitClickListener(this));
        this.closeButton.setOnClickListener(new TShareCloseClickListener(this));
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
