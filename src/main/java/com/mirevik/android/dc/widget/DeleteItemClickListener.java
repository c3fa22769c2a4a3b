package com.mirevik.android.dc.widget;

import android.view.View;
import android.widget.AdapterView;

final class DeleteItemClickListener implements AdapterView.OnItemClickListener {
	final TableLayout table;

	DeleteItemClickListener(TableLayout table) {
		this.table = table;
	}

	/**
	 * Removes the tapped row from the table's adapter. ArrayAdapter.remove then refreshes the
	 * list, and the delete listener is told the rows left.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		this.table.adapter.removeItem(position);
		if (this.table.itemDeleteListener != null) {
			this.table.itemDeleteListener.onItemDelete(this.table.adapter.getCount());
		}
	}
}
