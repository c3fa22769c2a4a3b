/*
 * City selector listener that stores the selector's displayed text in selectedCity and ignores the
 * value argument.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.common.widget.OnValueChangeListener;

/**
 * 城市选择监听，记下城市名称(网点按城市名称查询)。
 */
final class SiteValueSelectListener implements OnValueChangeListener {

	final SiteQueryActivity activity;

	SiteValueSelectListener(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		// SiteSearchClickListener later sends this field as the city.
		activity.selectedCity = activity.cityLayout.getText();
	}

}
