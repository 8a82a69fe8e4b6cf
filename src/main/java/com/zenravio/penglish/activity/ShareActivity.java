/*
 * Builds a share editor from the static fields of AppConstants. The text goes into the edit box,
 * and the label shows 140 minus the text's TextWidthUtil length. The preview image comes from the
 * local file when it decodes; otherwise it is fetched from imageUrl when a network is up, and
 * otherwise a disconnect image and a toast are shown. loadPreviewImage swaps the progress bar and
 * preview depending on whether BitmapLoader returns a bitmap at once. The text, clear, preview,
 * submit and close listeners are each given this activity.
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

/**
 * 
 * ClassName : ShareActivity
 * Description : 分享界面
 */
public class ShareActivity extends Activity {

	String shareSource;

	private String contentText;
	
	private Bitmap bitmap;

	String imagePath;

	String imageUrl;
	
	ImageView previewImage;
	
	EditText contentEdit;
	
	TextView wordCountText;
	
	private ImageView closeButton;
	
	private ImageView clearButton;
	
	private ImageView submitButton;

	private BitmapLoader imageLoader = new BitmapLoader();

	ProgressBar loadingBar;

	ProgressDialog progressDialog;
	
	ServerInfo accountInfo;

	boolean shared;
	
	/**
	 * If loadBitmap returns null, the bar stays visible and the preview is hidden;
	 * ShareImageCallback was handed over for the later result. If a bitmap comes back, it is shown
	 * at once and the bar is hidden.
	 */
	final void loadPreviewImage() {
		final Bitmap loadBitmap = this.imageLoader.loadBitmap(
				this, this.imageUrl,
				new ShareImageCallback(this));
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
        AnalyticsHelper.onEvent(this,"ShareActivity");
        // Shows the soft keyboard whenever the window gets input focus, so typing can start at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        accountInfo=FirstItemLoader.firstCachedItem(ShareActivity.this);
        shareSource = AppConstants.articleId;
        this.loadingBar = (ProgressBar)this.findViewById(R.id.share_image_progress);
        this.contentEdit = (EditText)this.findViewById(R.id.share_text_content);
        this.previewImage = (ImageView)this.findViewById(R.id.share_image_icon);
        this.closeButton = (ImageView)this.findViewById(R.id.share_button_quit);
        this.submitButton = (ImageView)this.findViewById(R.id.widget_share_pickbt);
        clearButton = (ImageView)this.findViewById(R.id.share_button_issue);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("分享中");
        this.wordCountText = (TextView)this.findViewById(R.id.share_text_count);
        this.shareSource = AppConstants.articleId;
        this.contentText = AppConstants.text;
        this.imagePath = AppConstants.imagePath;
        this.imageUrl = AppConstants.imageUrl;
        // decodeFile returns null when the file cannot be decoded, and that null is set on the
        // preview before the check below.
        this.bitmap = BitmapFactory.decodeFile(this.imagePath);
		this.previewImage.setImageBitmap(bitmap);
        if (this.bitmap == null) {
        	// With no network, the disconnect image and a toast are shown, and onCreate does not
        	// try to fetch the image.
        	if(NetworkUtil.isNetworkAvailable(this)){
        		this.loadingBar.setVisibility(View.VISIBLE);
                this.loadPreviewImage();
        	}else{
        		this.previewImage.setVisibility(View.VISIBLE);
        		this.previewImage.setImageResource(R.drawable.share_disconnect);
    			Toast.makeText(this,"没有网络看不到口袋里的东东TдT！", 1000).show();
        	}
        }
        // The count uses TextWidthUtil's length, not String.length. Example: a length of 30 shows
        // " 110", and a length over 140 gives a negative number.
        final int textLength = TextWidthUtil.getCharLength(this.contentText); 
        this.wordCountText.setText(" " + (140 - textLength));
        // With an empty box, the cursor is 0 or -1, so the first branch appends the text. insert
        // is used only when the cursor sits inside text that is already in the box.
        final int cursor = this.contentEdit.getSelectionStart();
        final Editable editText = this.contentEdit.getEditableText();
        if (cursor < 0 || cursor >= editText.length()) {
            editText.append(this.contentText);
        }
        else {
            editText.insert(cursor, this.contentText);
        }
        // The counter is attached after the text is put in, so filling the box does not trigger
        // it; the first count comes from the lines above.
        this.contentEdit.addTextChangedListener(new ShareTextCounter(this));
        this.clearButton.setOnClickListener(new ShareClearClickListener(this));
        this.previewImage.setOnClickListener(new ShareNetworkClickListener(this));
        this.submitButton.setOnClickListener(new ShareSubmitClickListener(this));
        this.closeButton.setOnClickListener(new ShareCloseClickListener2(this));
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
