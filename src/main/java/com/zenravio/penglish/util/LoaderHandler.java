/*
 * Receives WebImageLoader's messages on the thread the handler was built on. Message 1 copies the
 * downloaded byte count into the progress bar. Message 2 ends the load: it hides the bar, then
 * either shows a failure toast or renders the saved image in the WebView.
 */
package com.zenravio.penglish.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class LoaderHandler extends Handler {

    final WebImageLoader loader;

    LoaderHandler(WebImageLoader loader) {
	this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {

	switch(msg.what){

	case 1:
	    loader.progressBar.setProgress(loader.downloaded);
	    break;
	case 2:
	    loader.progressBar.setVisibility(View.GONE);
	    // No file name: the download failed and there is nothing to show.
	    if (loader.fileName == null) {
		Toast.makeText(loader.webView.getContext(), "图片加载失败，请重试！", Toast.LENGTH_SHORT).show();
		break;
	    }
	    loader.webView.setVisibility(View.VISIBLE);

	    // Chooses the directory the loader looks in for the file, so the bare file name in the img
	    // src resolves against this base URL.
	    if (Environment.getExternalStorageState().equals("mounted")){
		loader.baseUrl="file:///sdcard/KDYY/";
	    }else {
		loader.baseUrl ="file://"+loader.cachePath+"/";
	    }
	    String data="<html><center><img src=\""+loader.fileName+"\"></center></html>";
	    String mimeType = "text/html";
	    String encoding = "UTF-8";
	    loader.webView.loadDataWithBaseURL(loader.baseUrl, data, mimeType, encoding, "");

	    break;
	}
	super.handleMessage(msg);
    }

}
