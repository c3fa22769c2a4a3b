/*
 * Reruns the destination query of the SelectDestinationActivity it holds whenever the city value
 * changes; the new value itself is not read.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.common.widget.OnValueChangeListener;

final class CityChangeListener implements OnValueChangeListener {
	final SelectDestinationActivity activity;

	CityChangeListener(SelectDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		activity.queryDestinations();
	}
}
