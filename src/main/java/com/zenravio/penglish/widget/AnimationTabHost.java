/*
 * Wraps TabHost.setCurrentTab so that, once initTabs has set the animated flag, each newly shown
 * content view starts AnimationHelper.fadeIn(). The flag stays false during construction and tab
 * setup.
 */
package com.zenravio.penglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.zenravio.penglish.util.AnimationHelper;

/**
 * TabHost whose tab content fades in on every tab change once initTabs has run.
 */
public class AnimationTabHost extends TabHost {

	private boolean animated = false;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the first tab and turns the change animation on. Called after every tab is added, so
	 * building the tabs does not animate.
	 */
	public final void initTabs() {
		setCurrentTab(0);
		animated = true;
	}

	@Override
	public void setCurrentTab(int index) {
		// Read before the switch so that selecting the tab already shown does not animate again.
		int previous = getCurrentTab();
		super.setCurrentTab(index);
		// getCurrentView can be null when no tab content exists yet.
		if (animated && getCurrentTab() != previous && getCurrentView() != null) {
			getCurrentView().startAnimation(AnimationHelper.fadeIn());
		}
	}
}
