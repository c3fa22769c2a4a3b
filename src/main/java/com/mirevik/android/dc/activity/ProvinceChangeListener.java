/*
 * Forwards each value the listener receives, cast to String, to the activity's cityLayout through
 * setProvince, and only then calls the activity's queryDestinations.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.common.widget.OnValueChangeListener;

final class ProvinceChangeListener implements OnValueChangeListener {
	final SelectDestinationActivity activity;

	ProvinceChangeListener(SelectDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		activity.cityLayout.setProvince((String) value);
		activity.queryDestinations();
	}
}
