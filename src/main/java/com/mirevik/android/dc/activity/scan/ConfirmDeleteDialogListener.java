/*
 * Runs when OK is pressed in the delete confirmation dialog: calls clearSelection on the bill
 * table, then shows the table's resulting content count and broadcasts it through the activity's
 * count intent.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	ConfirmDeleteDialogListener(final DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.owner.activity.billTable.clearSelection();
		int count = this.owner.activity.billTable.getContentCount();
		this.owner.activity.countView
				.setText(String.valueOf(count));
		// Stored under the "count" extra, the key the count receivers in this package read.
		this.owner.activity.countIntent.putExtra("count", count);
		this.owner.activity.sendBroadcast(this.owner.activity.countIntent);
	}
};
