/*
 * Builds view animations that fade, zoom in or zoom out a view. fadeIn only returns an animation
 * for the caller to start. zoomIn and zoomOut make the view visible, combine a scale about its
 * centre with a fade, and start the set at once; zoomOut ends by hiding the view through
 * HideOnEndListener.
 */
package com.zenravio.penglish.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public final class AnimationHelper {
	private static int defaultOffset = -13;
	private static int defaultDelta = 15;

	/**
	 * Fades from fully transparent to opaque over 450 ms; fillAfter keeps the opaque end state
	 * once it finishes.
	 */
	public static Animation fadeIn() {
		AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
		alphaanimation.setDuration(450L);
		alphaanimation.setFillAfter(true);
		return alphaanimation;
	}

	/**
	 * Makes the view visible and scales it from 1.5x down to normal while fading in over 888
	 * ms, overshooting at the end.
	 */
	public static void zoomIn(View view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet aniSet = new AnimationSet(true);
		ScaleAnimation o = new ScaleAnimation(1.5F, 1F, 1.5F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		o.setFillAfter(true);
		o.setDuration(888);
		AlphaAnimation al = new AlphaAnimation(0.0F, 1.0F);
		al.setDuration(888);
		al.setFillAfter(true);
		aniSet.addAnimation(o);
		aniSet.addAnimation(al);
		aniSet.setInterpolator(new OvershootInterpolator());
		view.startAnimation(aniSet);
	}

	public static void zoomOut(View view) {
		// Set visible first so that a hidden view still shows while it shrinks.
		view.setVisibility(View.VISIBLE);
		AnimationSet aniSet = new AnimationSet(true);
		// Pivots of 0.5 relative to the view itself shrink it toward its centre rather than toward
		// the top-left corner.
		ScaleAnimation o = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		o.setFillAfter(true);
		o.setDuration(666);
		AlphaAnimation al = new AlphaAnimation(1.0F, 0.0F);
		al.setDuration(666);
		al.setFillAfter(true);
		aniSet.addAnimation(o);
		aniSet.addAnimation(al);
		aniSet.setInterpolator(new AnticipateInterpolator());
		aniSet.setAnimationListener(new HideOnEndListener(view));
		view.startAnimation(aniSet);
	}
}
