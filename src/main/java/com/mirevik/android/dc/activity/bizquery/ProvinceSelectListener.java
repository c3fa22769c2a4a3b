/*
 * Records the picked province on the activity and reloads the city picker with that province's
 * cities; the value must be a String, or the cast throws.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.common.widget.OnValueChangeListener;

/**
 * 省份选择监听，载入该省的城市。
 */
final class ProvinceSelectListener implements OnValueChangeListener {

	final SiteQueryActivity activity;

	ProvinceSelectListener(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		activity.selectedProvince = (String) value;
		activity.cityLayout.setProvince((String) value);
	}

}
