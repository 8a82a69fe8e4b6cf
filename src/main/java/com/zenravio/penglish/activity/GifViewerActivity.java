/*
 * Shows one GIF, given by the "imageURL" extra, in a WebView through WebImageLoader, with a
 * progress bar and a fade-in animation. Two button bars take GifCloseListener and GifSaveListener.
 * Every touch the views do not consume goes to a GestureDetector with a GifTapListener. The static
 * helpers manage cached copies named img-<name>.gif under a directory path: they create the
 * directory, check that a copy exists and is not too small, and write one from a stream.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.util.WebImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GifViewerActivity extends Activity {

    protected GestureDetector gestureDetector;
    protected GifTapListener gestureListener;
    protected float zoomScale = 1.0f;
    protected int zoomLevel = 1;

    private WebImageLoader imageLoader;
    boolean loaded = false;
    String imageId;
    String imageUrl;
    String imageDirectory;
    File imageFile;
    Animation inAnimation;
    Animation outAnimation;
    Animation slideInAnimation;
    Animation slideOutAnimation;

    private boolean controlsVisible = true;


    LinearLayout closeButton;
    LinearLayout saveButton;
    /**
     * Field initialisers run in textual order, so this copies controlsVisible after it is set and
     * starts true.
     */
    boolean showControls = controlsVisible;

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * mkdirs returns false when the directory already exists as well as when it cannot be created.
     * The path is logged at error level first.
     */
    static boolean makeDirs(String path) {
        Log.e("33333333333333", path);
        return new File(path).mkdirs();
    }

    static boolean isCachedImage(String image_path, String image_name) {
        int fileLength = 0;
        Boolean result = false;
        // Uses the same name pattern as saveImage, so a copy it wrote is found here.
        File file = new File((new StringBuilder(String.valueOf(image_path))).append("/img-").append(image_name).append(".gif").toString());
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // Size is counted in whole thousands of bytes, and integer division makes any file
            // under 1000 bytes count as 0. For example, 999 bytes gives 0 and the file is deleted,
            // while 2500 bytes gives 2 and true is returned.
            fileLength = inputStream.available() / 1000;
            inputStream.close();
        } catch (FileNotFoundException filenotfoundexception) {
            filenotfoundexception.printStackTrace();
            return result;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return result;
        }
        if (file.isFile() && fileLength > 0)
            result = true;
        else if (fileLength == 0)
            file.delete();
        return result;
    }

    /**
     * Creates or overwrites the cached GIF, copying in 4096-byte chunks. The input stream is
     * closed here too. Any exception makes the result false.
     */
    static boolean saveImage(String image_path, String image_name, FileInputStream inputStream) {
        File file;
        FileOutputStream fileoutputstream;
        boolean result;
        fileoutputstream = null;
        result = true;
        try {
            file = new File((new StringBuilder(String.valueOf(image_path))).append("/img-").append(image_name).append(".gif").toString());
            // createNewFile returns false for an existing file, and FileOutputStream then
            // truncates it, which is how an old copy gets replaced.
            file.createNewFile();
            fileoutputstream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fileoutputstream.write(buffer, 0, length);
            }
            fileoutputstream.flush();
        } catch (Exception exception) {
            result = false;
            exception.printStackTrace();
        } finally {
            // Closing in finally releases the files even when the copy failed.
            try {
                if (fileoutputstream != null) {
                    fileoutputstream.close();
                }
                inputStream.close();
            } catch (IOException ioexception1) {
                ioexception1.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnalyticsHelper.init(this);
        AnalyticsHelper.onEvent(this, "ImageViewerActivity");
        setContentView(R.layout.activity_gif_viewer);
        System.gc();
        imageId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imageURL");
        // The directory path ends in a slash, and the helpers add another one before img-.
        imageDirectory = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/KDYY_img/").toString();
        imageLoader = new WebImageLoader(this, this);
        gestureListener = new GifTapListener(this);
        gestureDetector = new GestureDetector(this, gestureListener, null);
        webView = (WebView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The close bar is the nav_previous_button view and the save bar is the nav_next_button
        // view.
        closeButton = (LinearLayout) findViewById(R.id.nav_previous_button);
        saveButton = (LinearLayout) findViewById(R.id.nav_next_button);
        // controlsVisible starts true and is not changed in this class, so both bars are made
        // visible here.
        if (controlsVisible) {
            closeButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }
        // Four navigation animations are loaded once and kept in fields. Only wf_fade_in is
        // started in this method, on the WebView.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.nav_fade_in);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.nav_fade_out);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.nav_slide_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.nav_slide_out);
        closeButton.setOnClickListener(new GifCloseListener(this));
        saveButton.setOnClickListener(new GifSaveListener(this));
        Animation wfaddanimation = AnimationUtils.loadAnimation(this, R.anim.wf_fade_in);
        imageLoader.displayImage(imageUrl, webView, progressBar);
        webView.startAnimation(wfaddanimation);
        loaded = true;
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed. Returning true claims
        // each of them after the detector has seen it.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
