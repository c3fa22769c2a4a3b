/*
 * On a new province, the city picker is first narrowed to that province, then the site list is
 * queried again.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.common.widget.OnValueChangeListener;

final class SiteProvinceChangeListener implements OnValueChangeListener {
	final SelectSiteActivity activity;

	SiteProvinceChangeListener(SelectSiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		activity.cityLayout.setProvince((String) value);
		activity.querySites();
	}
}
