/*
 * Takes one Bitmap through onBitmapLoaded.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;

public abstract interface BitmapCallback 
{
  public abstract void onBitmapLoaded(Bitmap paramBitmap);
}
