/*
 * Saves the edited first server URL, and while server type "0" is selected also makes it the
 * active server URL, then persists the config.
 */
package com.mirevik.android.dc.activity.more;

import com.mirevik.android.common.widget.OnValueChangeListener;

final class FirstServerUrlCallback implements OnValueChangeListener {
	final PersonCenterManagerActivity activity;

	FirstServerUrlCallback(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		// "0" is the value ServerUrlChoiceCallback maps to the first URL.
		if (activity.serverTypeLayout.getValue().equals("0")) {
			activity.getUserConfig().setServerUrl(
					activity.serverUrlLayout.getText());
		}
		activity.getUserConfig().setFirstServerUrl(
				activity.serverUrlLayout.getText());
		activity.saveUserConfig();
	}
}
