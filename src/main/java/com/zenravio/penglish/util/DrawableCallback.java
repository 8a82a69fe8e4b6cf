/*
 * Gets the requested url and its drawable, which is null on failure.
 */
package com.zenravio.penglish.util;

import android.graphics.drawable.Drawable;

public abstract interface DrawableCallback {
  public abstract void onDrawableLoaded(String url, Drawable drawable);
}
