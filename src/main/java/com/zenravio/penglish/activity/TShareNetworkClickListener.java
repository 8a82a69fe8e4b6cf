/*
 * Retries the preview on click. With a network it shows the loading bar and asks TShareActivity to
 * load the preview image. Without one it shows the failed-image drawable and a toast.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.util.NetworkUtil;

final class TShareNetworkClickListener implements
		android.view.View.OnClickListener {
	final TShareActivity activity;

	TShareNetworkClickListener(TShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.loadPreviewImage();
		} else {
			// The image view is made visible first, so that the failure drawable can be seen.
			activity.previewImage.setVisibility(View.VISIBLE);
			activity.previewImage
					.setImageResource(R.drawable.image_load_failed);
			Toast.makeText(activity,
					"没有网络看不到口袋里的东东TдT！", 1000).show();
		}
	}
}
