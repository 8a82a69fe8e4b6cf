/*
 * ViewPager adapter over a list of ready-made Views. Each page's View is added to the container
 * when instantiated and removed when destroyed, and the View itself serves as the page key, so
 * isViewFromObject compares identity.
 */
package com.zenravio.penglish.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {

	private List pages;

	public ViewListPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		// addView throws if the View still has a parent, so a page must be destroyed before it is
		// instantiated again.
		container.addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public final Parcelable saveState() {

		return super.saveState();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) pages.get(position));

	}

}
