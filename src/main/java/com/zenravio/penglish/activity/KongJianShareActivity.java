/*
 * Compose screen for sharing text with an image. The text, local image path, image URL and article
 * id come from static AppConstants fields, and the token, open id and user name come from the
 * "sp_kongjian" preferences. The preview is decoded from the local path first. If that fails, it
 * is loaded from the URL through BitmapLoader when a network is available, or replaced by the
 * bundled thumbnail and a toast when not. The share text goes into the edit box with a counter of
 * what is left from 140. A text watcher and click listeners built with this activity are then
 * attached.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

public class KongJianShareActivity extends Activity {
	EditText contentEdit;//输入框控件
	TextView wordCountText;//字数统计文本
	ImageView previewImage;//预览图像
	private ImageView clearButton;
	private ImageView closeButton;
	private ImageView publishButton;
	private String sharePrefix;
	private String shareText;//分享文本
	private String imagePath;//图片路径
	private BitmapLoader imageLoader = new BitmapLoader();//位图加载器对象
	String imageUrl;//图片网址
	String qzoneToken;//QQ空间令牌
	String qzoneOpenId;//QQ空间开放ID
	private Bitmap bitmap;//位图
	ProgressDialog progressDialog;//等待动画框
	ProgressBar progressBar;//进度条
	private ServerInfo dataManager;
	int imageWidth;//图片宽度
	int imageHeight;//图片高度
	private String qzoneUsername;
	
	/**
	 * A null result from loadBitmap shows the progress bar in place of the image. Otherwise the
	 * bitmap is shown at once. ShareImageLoadCallback is passed to the loader with the request.
	 */
	final void loadPreview(){
		Bitmap previewBitmap = imageLoader.loadBitmap(this, imageUrl, new ShareImageLoadCallback(this));//用位图加载器加载图片
    	if(previewBitmap == null){//没有读出来
    		progressBar.setVisibility(View.VISIBLE);//显示进度条
    		previewImage.setVisibility(View.GONE);
    	}else{//读出来了
    		previewImage.setVisibility(View.VISIBLE);
    		progressBar.setVisibility(View.GONE);//去掉进度条
    		previewImage.setImageBitmap(previewBitmap);//显示预览图像
    	}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_share);
        AnalyticsHelper.init(this);
        AnalyticsHelper.pageStart(this, "TShareActivity");
        // Keeps the soft keyboard open so the user can type straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//始终弹出输入法
        SharedPreferences qzonePrefs = getSharedPreferences("sp_kongjian",Context.MODE_PRIVATE);//得到QQ空间首选项
        qzoneUsername = qzonePrefs.getString("qzoneUsername", "");
        qzoneToken = qzonePrefs.getString("qzoneToken", "");
        qzoneOpenId = qzonePrefs.getString("qzoneOpenId", "");
        dataManager = FirstItemLoader.firstCachedItem(this);
        sharePrefix = AppConstants.articleId;
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        contentEdit = (EditText) findViewById(R.id.qzone_share_edit);
        previewImage = (ImageView) findViewById(R.id.qzone_preview);
        // The ids and field names do not match one to one; the listeners attached at the end
        // decide what each view does.
        closeButton = (ImageView) findViewById(R.id.qzone_camera_button);
        publishButton = (ImageView) findViewById(R.id.qzone_clear_button);
        clearButton = (ImageView) findViewById(R.id.emoji_button);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("分享中");
        wordCountText = (TextView) findViewById(R.id.qzone_word_count);
        sharePrefix = AppConstants.articleId;  
        shareText = AppConstants.text;
        imagePath = AppConstants.imagePath;
        imageUrl = AppConstants.imageUrl;
        bitmap = BitmapFactory.decodeFile(imagePath);//从本地路径加载图片
        if(bitmap != null){//文件读不出时为null
        	// The width and height stay 0 when the file cannot be decoded.
        	imageWidth = bitmap.getWidth();//动态得到图片宽度
        	imageHeight = bitmap.getHeight();//动态得到图片高度
        }
    	// A null bitmap leaves the preview empty until a branch below fills it.
    	previewImage.setImageBitmap(bitmap);//加载图片
    	if(bitmap == null){//位图没有读进图片流
    		// Without a network, the thumbnail and a toast take the place of the preview, and no
    		// load is attempted.
    		if(NetworkUtil.isNetworkAvailable(this)){//有网络,从网络加载
    			progressBar.setVisibility(View.VISIBLE);
    			loadPreview();
    		}else{//没有网络
    			previewImage.setVisibility(View.VISIBLE);
    			previewImage.setImageResource(R.drawable.thumb);
    			Toast.makeText(this, "没有网络看不到口袋里的东东TдT！", 1000).show();
    		}
    	}
		// For example, a text of length 20 leaves 120, shown as " 120". A text longer than 140
		// gives a negative count.
		int count = 140 - TextWidthUtil.getCharLength(shareText);//剩余可输入字数
		wordCountText.setText( " "+String.valueOf(count));
		// A fresh field has length 0, so even a cursor at 0 takes the append branch; insert is
		// used only for a cursor inside existing text.
		int insertPoint = contentEdit.getSelectionStart();  
		Editable text = contentEdit.getEditableText();  
		if (insertPoint < 0 || insertPoint >= text.length()) {  
		    text.append(shareText);  
		} else {  
		    text.insert(insertPoint, shareText);  
		}
		// The watcher is added after the text is inserted, so that first insertion is not reported
		// to it.
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		clearButton.setOnClickListener(new ClearTextClickListener(this));
        previewImage.setOnClickListener(new NetworkRetryClickListener(this));//预览图像点击的事件监听器
        publishButton.setOnClickListener(new PublishShuoshuoClickListener(this));
        closeButton.setOnClickListener(new ShareCloseClickListener(this));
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
