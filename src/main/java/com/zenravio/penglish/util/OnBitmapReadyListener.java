/*
 * Callback that ResultHandler invokes with a loaded bitmap, which may be null.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;

public interface OnBitmapReadyListener {
    public abstract void onBitmapReady(Bitmap bitmap);
}
