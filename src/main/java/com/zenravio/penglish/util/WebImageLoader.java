/*
 * Loads one remote image into a WebView. displayImage configures the view and, when the network is
 * up, runs a LoaderTask on a thread pool. That task calls downloadImage, which reuses a cached
 * copy or streams the URL into the FileCache file while posting progress, then hands the file name
 * to LoaderHandler on the handler's thread. The worker and the handler share the fields, which
 * hold one image's state at a time, so a new displayImage call replaces the views and URL of the
 * previous one.
 */
package com.zenravio.penglish.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description 下载并保存图片至系统缓存文件夹
 * 
 * 
 */
public final class WebImageLoader {

    private int densityDpi;
    String cachePath;
    FileCache cache;
    String baseUrl;
    String fileName;
    private Context context;
    private File file;
    public String sourceUrl;
    private Bitmap bitmap;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Bytes written so far in the current download; LoaderHandler copies this value into the
     * progress bar.
     */
    int downloaded=0;
    /**
     * Set to 1 once the image is complete or cached, and to 2 while bytes are still arriving.
     */
    private int status;
    private int totalSize=0;

    private int threadsPerCore =3;

    ExecutorService executor;
	 
	public WebImageLoader(Context context,Activity activity){
	    cache=new FileCache(context);
        this.context = context;
        this.activity = activity;
		// Pool size is the core count times threadsPerCore, so 4 cores give 12 threads.
		executor=Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()*threadsPerCore);
	    densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
 	}
	
	/**
	 * Instance initializers run before the constructor body, so the handler binds to the looper of
	 * the thread that constructs this loader.
	 */
	Handler handler = new LoaderHandler(this);

    private Activity activity;

    void sendState(int msgWhat){
		Message msg=new Message();
		msg.what=msgWhat;
		handler.sendMessage(msg);
	}

	public final String downloadImage(String sourceUrl) {
		// file and filename name the same hash-based entry, so a later call finds what this one
		// saved.
		file=cache.getCacheFile(sourceUrl);
        String filename=String.valueOf(sourceUrl.hashCode());
        HttpURLConnection con=null;
        OutputStream os=null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		bitmap = BitmapFactory.decodeFile("/sdcard/KDYY/"+filename);
        }else {
	    cachePath=context.getCacheDir().getPath();
	    bitmap=BitmapFactory.decodeFile(cachePath+"/"+filename);
        }
        // A decodable cached file skips the network entirely, and the name is returned at once.
        if (bitmap!=null){
                  status=1;
        }else try {
                            progressBar.setVisibility(View.VISIBLE);
                            URL url = new URL(sourceUrl);
                            con=(HttpURLConnection) url.openConnection();

                            con.setConnectTimeout(30000);
                            con.setReadTimeout(30000);
                            con.setInstanceFollowRedirects(true);

                            // getContentLength returns -1 when the size is unknown; downloaded
                            // then never equals totalSize, and status stays 2.
                            totalSize=con.getContentLength();
                            progressBar.setMax(totalSize);

                            InputStream is=con.getInputStream();
                            os=new FileOutputStream(file);

                            byte[] by=new byte[1024];
                            int count;
                            downloaded=0;
                            for(;;){
                                count=is.read(by, 0, 1024);
                                if(count==-1){
                                    break;
                                }
                                downloaded=count+downloaded;
                                os.write(by, 0, count);
                                // Sends one progress message per read of up to 1024 bytes, so a
                                // 10,240-byte image sends at least ten.
                                sendState(1);
                                status=2;

                                if (totalSize==downloaded){
                                    status=1;
                                }

                            }
                            os.flush();
                            os.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed download leaves no file to show or to find in the cache later.
                            try {
                                if (os!=null) os.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            file.delete();
                            filename=null;
                        } finally {
                            if (con!=null) con.disconnect();
                        }

        return filename;
     }
	
	public final void displayImage(String sourceUrl, WebView webView, ProgressBar progressBar) {

        this.progressBar=progressBar;
		this.webView=webView;
        webView.setBackgroundColor(Color.BLACK);
        WebSettings webSettings = webView.getSettings();
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Low density maps to CLOSE, medium to MEDIUM and high to FAR; any other density keeps the
        // MEDIUM default.
        switch (densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            zoomDensity = WebSettings.ZoomDensity.CLOSE;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            zoomDensity = WebSettings.ZoomDensity.FAR;
            break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocus();
        this.sourceUrl=sourceUrl;
        // This check runs before the cache lookup in downloadImage, so even a cached image is not
        // shown while offline.
        if(NetworkUtil.isNetworkAvailable(context)==true){
		executor.execute(new LoaderTask(this));
        }else {
      Toast.makeText(context, "没有网络看不到口袋里的东东TдT", Toast.LENGTH_SHORT).show();
       }
   }
}
