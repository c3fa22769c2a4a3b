/*
 * Reruns SelectDestinationActivity's destination query on each click of the view it is attached
 * to.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class DestSearchClickListener implements View.OnClickListener {
	final SelectDestinationActivity activity;

	DestSearchClickListener(SelectDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.queryDestinations();
	}
}
