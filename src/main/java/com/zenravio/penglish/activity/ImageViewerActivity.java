/*
 * Shows one image, given by the "imageURL" extra, with pinch and gesture control and a set of
 * overlay controls. onCreate decodes a bundled thumbnail in RGB_565 as a placeholder and asks
 * AsyncImageLoader to fetch the URL. A BitmapLoadCallback that carries a fade-in animation is
 * passed to that request. Touches go to the scale detector first, and to the gesture detector only
 * when no pinch is in progress. The static helpers build file names as save directory + "img-" +
 * id + ".jpg". The directory is read from the "pe" preferences, with a folder on external storage
 * as the default.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.util.AsyncImageLoader;
import com.zenravio.penglish.util.BitmapStore;
import com.zenravio.penglish.util.ImageViewTouchBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageViewerActivity  extends Activity{

	private BitmapStore imageLoader;
	private AsyncImageLoader fileCache;
	private Bitmap placeholderBitmap;
	 ImageViewTouchBase imageView;
	 ProgressBar progressBar;
     LinearLayout topBar;
     LinearLayout bottomBar;
     RelativeLayout controlsLayout;
     private ImageView rotateLeftButton;
     private ImageView rotateRightButton;
     private ImageView resetZoomButton;
     private ImageView fitZoomButton;
     Animation showTopAnim,hideTopAnim,showBottomAnim,hideBottomAnim,showSideAnim,hideSideAnim;
     protected ImageGestureListener gestureListener;
     protected GestureDetector gestureDetector;
     protected ScaleGestureDetector scaleDetector;
     protected ImageScaleListener scaleListener;
     protected float gestureScale = 1f;
     protected int maxScale = 1;
     String saveDirectory;
     String imageUrl;
     String imageId;
     boolean loaded = false;
     File saveDir;
     private boolean controlsVisible = true;
     /**
      * This copies the starting value of controlsVisible when the object is built; a later change
      * to either field does not change the other.
      */
     boolean showControls = controlsVisible;
     private String defaultDirectory;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnalyticsHelper.init(this);
        AnalyticsHelper.pageStart(this, "ImageViewerActivity");
        setContentView(R.layout.imageviewer);
        System.gc();       
        imageId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imageURL");
        // Ends with a slash because the helpers add the file name directly. Id "42" gives
        // <external root>/KDYY_img/img-42.jpg.
        defaultDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+"/KDYY_img/";        
        SharedPreferences prefs = getSharedPreferences("pe", Context.MODE_PRIVATE);
        // A stored directory must also end with a separator, or the file name would be joined onto
        // the folder name.
        saveDirectory = prefs.getString("saveDirectory_String", defaultDirectory);      
        imageLoader = new BitmapStore(this);
        fileCache = new AsyncImageLoader(this);
        this.gestureListener = new ImageGestureListener(this);
        this.gestureDetector = new GestureDetector(this, gestureListener,null);
        this.scaleListener = new ImageScaleListener(this);
        this.scaleDetector = new ScaleGestureDetector(this, scaleListener);       
        imageView = (ImageViewTouchBase) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        topBar = (LinearLayout) findViewById(R.id.top_bar);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        // Each view id is bound to the field at the same position, and the listener set below
        // decides what the view does.
        rotateLeftButton = (ImageView) findViewById(R.id.back_button);
        rotateRightButton = (ImageView) findViewById(R.id.save_button);
        resetZoomButton = (ImageView) findViewById(R.id.share_button);
        fitZoomButton = (ImageView) findViewById(R.id.delete_button);
        controlsLayout = (RelativeLayout) findViewById(R.id.image_controls);     
        // controlsVisible starts as true, so the bars and controls are visible when the screen
        // opens.
        if (controlsVisible) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);
        }
        showTopAnim =AnimationUtils.loadAnimation(this, R.anim.show_top);
        hideTopAnim =AnimationUtils.loadAnimation(this, R.anim.hide_top);
        showBottomAnim =AnimationUtils.loadAnimation(this, R.anim.show_bottom);
        hideBottomAnim = AnimationUtils.loadAnimation(this, R.anim.hide_bottom);
        showSideAnim =AnimationUtils.loadAnimation(this, R.anim.show_side);
        hideSideAnim =AnimationUtils.loadAnimation(this, R.anim.hide_side);
        topBar.setOnClickListener(new CloseClickListener(this));
        bottomBar.setOnClickListener(new SaveImageClickListener(this));
        rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));
        rotateRightButton.setOnClickListener(new RotateRightClickListener(this));
        resetZoomButton.setOnClickListener(new ResetZoomClickListener(this));
        fitZoomButton.setOnClickListener(new FitZoomClickListener(this));
        Animation fadeIn =AnimationUtils.loadAnimation(this, R.anim.bitmap_fade_in);
        BitmapFactory.Options options = new BitmapFactory.Options();
	   	 // RGB_565 uses 2 bytes per pixel, half of ARGB_8888. The purgeable flags let older
	   	 // platform versions reclaim the decoded pixels.
	   	 options.inPreferredConfig = Bitmap.Config.RGB_565;
	   	 options.inPurgeable = true;
	   	 options.inInputShareable = true;
	   	InputStream thumbStream = getResources().openRawResource(R.drawable.thumb);
	   	placeholderBitmap = BitmapFactory.decodeStream(thumbStream, null, options);
	   	try {
	   		thumbStream.close();
	   	} catch (IOException e) {
	   		e.printStackTrace();
	   	}
	   	// The thumbnail is shown while the request started here is pending.
	   	fileCache.loadImage(imageUrl, new BitmapLoadCallback(this,fadeIn));
        imageView.setImageBitmap(placeholderBitmap);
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
    @Override
    protected void onStop() {
    	super.onStop();
    }
    /**
     * Writes the bitmap that BitmapStore holds for this URL as a quality-100 JPEG. It returns true
     * once compress returns without throwing. A null bitmap or an unopenable path throws, which is
     * caught and gives false, and the stream is closed either way.
     */
    final boolean saveImage(final String dir,final String id,final String url){
    	boolean result = false;
    	Bitmap bitmap = imageLoader.getBitmap(url);
    	try (FileOutputStream fos = new FileOutputStream(dir+"img-"+id+".jpg")) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			result = true;
    	}catch (Exception e) {
           e.printStackTrace();
        }
    	return result;
    }
    static boolean hasSavedImage(String dir,String id){
    	File file = new File(dir+"img-"+id+".jpg");
    	FileInputStream inputStream;
    	Boolean result = false;
    	int fileLength = 0;
    	try {
    		inputStream = new FileInputStream(file);
    		// available() divided by 1000 counts whole thousands of bytes: 999 bytes gives 0 and
    		// 2500 gives 2.
    		fileLength = inputStream.available() / 1000;
    		inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		// Files under 1000 bytes count as not saved and are deleted. A missing file has already
		// returned false without any delete.
		if (file.isFile() && fileLength > 0) {
			result = true;
		}else{
			if(fileLength == 0){
				file.delete();
			}
		}
		return result;
    }
    /**
     * mkdirs also creates missing parent folders. It returns false when the folder already exists
     * or cannot be made.
     */
    static boolean createDirectory(String dir){//创建保存目录
    	return new File(dir).mkdirs();
    }
    static void markLoaded(ImageViewerActivity activity){//标记图片已加载
    	activity.loaded = true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	scaleDetector.onTouchEvent(event);
    	if (!scaleDetector.isInProgress())
    	gestureDetector.onTouchEvent(event);
    	return true;
    }
    
}
