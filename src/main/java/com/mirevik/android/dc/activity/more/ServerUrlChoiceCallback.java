/*
 * When the server type changes, sets the active server URL: "0" picks the stored first URL and any
 * other value the spare URL. The config is then saved.
 */
package com.mirevik.android.dc.activity.more;

import com.mirevik.android.common.widget.OnValueChangeListener;

final class ServerUrlChoiceCallback implements OnValueChangeListener {
	final PersonCenterManagerActivity activity;

	ServerUrlChoiceCallback(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		// The value must not be null, because equals is called on it.
		if (value.equals("0")) {
			activity.getUserConfig().setServerUrl(
					activity.getUserConfig().getFirstServerUrl());
		} else {
			activity.getUserConfig().setServerUrl(
					activity.getUserConfig().getSpareServerUrl());
		}
		activity.saveUserConfig();
	}
}
