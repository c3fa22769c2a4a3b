/*
 * Handles toggling of the qj check box. It writes the qj flag into UserConfig and sets the qj
 * weight field to a preset text, then saves the config and reveals the save button. When the box
 * is checked, the flag is stored before the text changes.
 */
package com.mirevik.android.dc.activity.more;

import android.widget.CompoundButton;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;

final class QjCheckChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final WeightBlueToothActivity activity;

	QjCheckChangeListener(WeightBlueToothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checking stores the flag as true, unchecking resets the text and clears it.
		if (activity.qjCheckBox.isChecked()) {
			UserConfig.getInstance(activity).setIsqjCheck(true);
			activity.qjWeightEdit.setText(R.string.edit_change_text);
		} else {
			activity.qjWeightEdit.setText(R.string.edit_default_text);
			UserConfig.getInstance(activity).setIsqjCheck(false);
		}
		activity.saveUserConfig();
		activity.showSaveButton();
	}
}
