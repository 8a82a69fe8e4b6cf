/*
 * Pans an ImageViewTouchBase frame by frame toward a total offset over 100 ms, posting itself to
 * the view's handler until the time is used up; start must be a currentTimeMillis value.
 */
package com.zenravio.penglish.util;

final class SmoothScroller implements Runnable {
    float currentX;
    float currentY;
	final ImageViewTouchBase view;
	private final float targetX;
	private final float targetY;
	private final long startTime;
	private final float duration;

	SmoothScroller(ImageViewTouchBase base, long start, float x, float y) {
		view = base;
		duration = 100F;
		startTime = start;
		targetX = x;
		targetY = y;
		currentX = 0.0F;
		currentY = 0.0F;
	}

	public final void run() {
		long now = System.currentTimeMillis();
		
		float elapsed = Math.min(duration, now - startTime);
		float x = Easing.easeOutCubic(elapsed, targetX, duration);
		float y = Easing.easeOutCubic(elapsed, targetY, duration);
		// Positions are cumulative, so only the change since the last frame goes to panClamped.
		// For example, eased values of 30 and then 45 pan by 30 and then 15.
		view.panClamped(x - currentX, y - currentY);
		currentX = x;
		currentY = y;
		if (elapsed < duration)
			view.handler.post(this);
	}
}
