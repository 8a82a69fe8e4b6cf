/*
 * Animation listener that sets the given view to GONE when the animation ends, so a view shrunk
 * away by zoomOut also stops taking layout space.
 */
package com.zenravio.penglish.util;

import android.view.View;
import android.view.animation.Animation;

final class HideOnEndListener implements android.view.animation.Animation.AnimationListener {
	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	private final View view;

	HideOnEndListener(View view) {
		this.view = view;
	}
}
