/*
 * Pages a list of views for a ViewPager, using each view itself as the page object. A view is
 * added to the container when its page is instantiated and removed when the page is destroyed. A
 * null list becomes an empty list, giving zero pages.
 */
package com.mirevik.android.dc.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
	
	private List<View> imageViews;
	
	public WelcomePagerAdapter(List<View> views) {
		
		if (views == null) {
			views = new ArrayList<View>();
		}
		
		// The list is kept by reference, not copied, so later caller changes alter the pages. The
		// ViewPager learns of such changes only through notifyDataSetChanged.
		imageViews = views;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}
	
	@Override
	public int getCount() {
		return imageViews.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(imageViews.get(position));
		// Returns the view that was just added, and isViewFromObject relies on getting that same
		// object back.
		return imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Because instantiateItem returns the view itself, an identity comparison is enough to
		// match a page object to its view.
		return view == object;
	}
}
