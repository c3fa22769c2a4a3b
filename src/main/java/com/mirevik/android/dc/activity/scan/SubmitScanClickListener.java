/*
 * Records one scan. If ScanActivity validates the input, the listener hides the keyboard, builds a
 * map from the hawb and whichever optional field layouts the screen has, upserts it into the bill
 * table, plays a sound, clears the hawb field and broadcasts the new row count. If the input is
 * invalid, it only plays a sound.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

final class SubmitScanClickListener implements View.OnClickListener {
	final ScanActivity activity;

	SubmitScanClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.validateInput()) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					this.activity.hawbLayout.getEditText().getWindowToken(), 0);

			// The hawb text goes under "key"; each block below adds entries only when its layout
			// is not null.
			Map<String, Object> scan = new HashMap<String, Object>();
			scan.put("key", activity.hawbLayout.getText());

			if (activity.userLayout != null) {
				scan.put("text", activity.userLayout.getText());
				scan.put("emp", activity.userLayout.getValue());
				scan.put("emp2", activity.userLayout.getText());
			}

			if (activity.weightLayout != null) {
				scan.put("weight", activity.weightLayout.getText());
			}

			if (activity.deliveryLayout != null) {
				scan.put("delivery", activity.deliveryLayout.getValue());
			}

			if (activity.nextStationLayout != null) {
				// Each later non-null layout overwrites "text", so the last one checked wins; on a
				// screen with both userLayout and exceptionLayout, for example, the exception text
				// is stored.
				scan.put("text", activity.nextStationLayout.getText());
				scan.put("fromToSiteCode",
						activity.nextStationLayout.getValue());
			}

			if (activity.prevStationLayout != null) {
				scan.put("text", activity.prevStationLayout.getText());
				scan.put("fromToSiteCode",
						activity.prevStationLayout.getValue());
			}

			if (activity.exceptionLayout != null) {
				scan.put("text", activity.exceptionLayout.getText());
				scan.put("exceptionCode",
						activity.exceptionLayout.getValue());
			}

			if (activity.packageNoLayout != null) {
				scan.put("text", activity.packageNoLayout.getText());
				scan.put("package",
						activity.packageNoLayout.getText());
			}

			// Sound 2 plays when upsertContent returns true and sound 1 when it returns false;
			// invalid input also plays sound 2.
			if (activity.billTable.upsertContent(scan))
				activity.playSound(2);
			else {
				activity.playSound(1);
			}

			// The count is read after the upsert, so both the display and the broadcast include
			// this scan.
			int count = activity.billTable.getContentCount();
			activity.countView.setText(String.valueOf(count));
			activity.hawbLayout.setText("");
			activity.countIntent.putExtra("count", count);
			activity.sendBroadcast(activity.countIntent);
		} else {
			activity.playSound(2);
		}
	}
};
