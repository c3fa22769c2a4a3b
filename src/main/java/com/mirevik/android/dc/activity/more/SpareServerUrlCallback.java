/*
 * Saves the edited spare server URL, and while server type "1" is selected also makes it the
 * active server URL, then persists the config.
 */
package com.mirevik.android.dc.activity.more;

import com.mirevik.android.common.widget.OnValueChangeListener;

final class SpareServerUrlCallback implements OnValueChangeListener {
	 final PersonCenterManagerActivity activity;

	SpareServerUrlCallback(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		// Only "1" counts here, while ServerUrlChoiceCallback uses the spare URL for any value
		// other than "0".
		if (activity.serverTypeLayout.getValue().equals("1")) {
			activity.getUserConfig().setServerUrl(
					activity.spareServerUrlLayout.getText());
		}
		activity.getUserConfig().setSpareServerUrl(
				activity.spareServerUrlLayout.getText());
		activity.saveUserConfig();
	}
}
