/*
 * Clears both text fields and the province and city selections, then reruns the destination query
 * with the emptied filters.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class DestResetClickListener implements View.OnClickListener {
	final SelectDestinationActivity activity;

	DestResetClickListener(SelectDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.destEditLayout.setText("");
		activity.codeEditLayout.setText("");
		activity.provinceLayout.reset();
		activity.cityLayout.reset();
		activity.queryDestinations();
	}
}
