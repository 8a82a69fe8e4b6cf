/*
 * One frame of zoomAnimated. Each run sets the zoom to startScale plus elapsed ms times
 * scaleDelta, with elapsed capped at 200, and reposts itself until 200 ms have passed. Example:
 * from 1 at 0.0025 per ms, the zoom is 1.2 at 80 ms and 1.5 at the end.
 */
package com.zenravio.penglish.util;

final class ZoomAnimationRunnable implements Runnable {

	final ImageViewTouchBase view;
	private final long startTime;
	private final float startScale;
	private final float scaleDelta;
	private final float centerX;
	private final float centerY;
	private final float durationMs;
	
	ZoomAnimationRunnable(ImageViewTouchBase view, long startTime, float startScale, float scaleDelta, float centerX, float centerY) {
		super();
		this.durationMs = 200.0F;
		this.view = view;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.centerX = centerX;
		this.centerY = centerY;
	}
	
	@Override
	public final void run() {
		
		long now = System.currentTimeMillis();
		float t = Math.min(this.durationMs, (float) (now - this.startTime));
		float scale = this.startScale + t * this.scaleDelta;
		this.view.zoomTo(scale, this.centerX, this.centerY);
		if (t < this.durationMs) {
			
			this.view.handler.post(this);
		}
	}
}
