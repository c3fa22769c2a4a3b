/*
 * Keeps the welcome pager's dot indicators in step with the page shown: on each page selection it
 * stores the position on the activity, resets the previous dot and highlights the new one.
 */
package com.mirevik.android.dc.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mirevik.android.dc.R;

class MyPagerChangeListener implements OnPageChangeListener {

	/**
	 * Index of the dot currently highlighted; starts at 0 to match the first page.
	 */
	private int oldPosition;

	final MypagerActivity activity;
	
	MyPagerChangeListener(MypagerActivity activity) {
		super();
		this.activity = activity;
		oldPosition = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		activity.dotViews.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
		activity.dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
		oldPosition = position;
	}
}
