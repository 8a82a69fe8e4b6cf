/*
 * Holds a setImageState call made before the view had a width. onLayout runs it once with the same
 * state and reset flag.
 */
package com.zenravio.penglish.util;

final class ViewBitmapRunnable implements Runnable {

	final ImageViewTouchBase view;
	private final RotatableBitmap bitmapState;
	private final boolean resetMatrix;
	
	ViewBitmapRunnable(ImageViewTouchBase view, RotatableBitmap state, boolean resetMatrix) {
		super();
		this.view = view;
		this.bitmapState = state;
		this.resetMatrix = resetMatrix;
	}
	
	@Override
	public final void run() {
	
		this.view.setImageState(this.bitmapState, this.resetMatrix);
	}
}
