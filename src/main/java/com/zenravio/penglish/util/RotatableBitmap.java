/*
 * Pairs a bitmap with a rotation in degrees and reports the size it has when displayed rotated.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;

public final class RotatableBitmap {
	public Bitmap bitmap;
	public int rotation;

	public RotatableBitmap(Bitmap b) {
		this.bitmap = b;
		this.rotation = 0;
	}

	private boolean isRotated90() {
		// Odd multiples of 90 swap the sides. 90 and 270 give 1 and 3, so width and height swap,
		// while 180 gives 2 and 45 gives 0.
		return rotation / 90 % 2 != 0;
	}

	public final int getDisplayWidth() {
		return (!isRotated90()) ? bitmap.getWidth() : bitmap.getHeight();
	}

	public final int getDisplayHeight() {
		return (!isRotated90()) ? bitmap.getHeight() : bitmap.getWidth();
	}

}
