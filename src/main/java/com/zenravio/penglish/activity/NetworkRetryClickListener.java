/*
 * Retry handler for the share preview: with a network it shows the progress bar and reloads the
 * preview, otherwise it shows the bundled thumb drawable and a toast.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.widget.Toast;
import com.zenravio.penglish.R;
import com.zenravio.penglish.util.NetworkUtil;

final class NetworkRetryClickListener implements View.OnClickListener {
    final KongJianShareActivity activity;

    NetworkRetryClickListener(final KongJianShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // 点击重新加载时，再次检测网络
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // 有网络时加载预览图
            activity.progressBar.setVisibility(View.VISIBLE);
            // The progress bar made visible above is hidden again by ShareImageLoadCallback only
            // when a non-null bitmap is delivered.
            activity.loadPreview();
        } else {
            // 没有网络时显示drawable里的丢失图片，并显示Toast
            activity.previewImage.setVisibility(View.VISIBLE);
            activity.previewImage
                    .setImageResource(R.drawable.thumb);
            Toast.makeText(activity, "没有网络看不到口袋里的东东TдT！", 1000)
                    .show();
        }
    }
}
