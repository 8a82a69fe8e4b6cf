/*
 * Callback that LoadResultHandler invokes with a loaded bitmap, possibly null, and its URL.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;

public interface OnBitmapLoadedListener {
    public abstract void onBitmapLoaded(Bitmap bitmap, String url);
}
