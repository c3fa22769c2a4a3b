/*
 * Handles toggling of the dj check box on the Bluetooth scale screen. It sets the dj weight field
 * to a preset text and writes the matching flag into UserConfig, then saves the config and reveals
 * the save button.
 */
package com.mirevik.android.dc.activity.more;

import android.widget.CompoundButton;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;

final class DjCheckChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final WeightBlueToothActivity activity;

	DjCheckChangeListener(WeightBlueToothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checking stores the flag as true, unchecking resets the text and clears it.
		if (activity.djCheckBox.isChecked()) {
			activity.djWeightEdit.setText(R.string.edit_change_text);
			UserConfig.getInstance(activity).setIsdjCheck(true);
		} else {
			activity.djWeightEdit.setText(R.string.edit_default_text);
			UserConfig.getInstance(activity).setIsdjCheck(false);
		}
		activity.saveUserConfig();
		activity.showSaveButton();
	}
}
