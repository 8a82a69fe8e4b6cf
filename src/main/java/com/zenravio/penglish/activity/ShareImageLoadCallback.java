/*
 * Shows the loaded preview bitmap on the share screen and hides the progress bar.
 */
package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.view.View;
import com.zenravio.penglish.util.OnBitmapLoadedListener;

final class ShareImageLoadCallback implements OnBitmapLoadedListener {
    final KongJianShareActivity activity;

    ShareImageLoadCallback(final KongJianShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap,
        final String imageUrl) {
        // A null bitmap changes nothing, so the progress bar stays visible and the preview keeps
        // its current state.
        if (bitmap != null) {
            activity.previewImage.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.previewImage.setImageBitmap(bitmap);
        }
    }
}
