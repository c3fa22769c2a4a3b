/*
 * Re-runs the site query whenever the city picker's value changes; the new value itself is not
 * used here.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.common.widget.OnValueChangeListener;

final class SiteCityChangeListener implements OnValueChangeListener {
	final SelectSiteActivity activity;

	SiteCityChangeListener(SelectSiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		activity.querySites();
	}
}
