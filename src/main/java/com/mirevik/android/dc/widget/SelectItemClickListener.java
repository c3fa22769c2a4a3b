/*
 * Item click handler that TableLayout.enableSelection installs. A tap toggles that row in the
 * adapter's selected set and redraws the list, so the row's highlight changes.
 */
package com.mirevik.android.dc.widget;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final TableLayout table;

	SelectItemClickListener(TableLayout table) {
		this.table = table;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		this.table.adapter.toggleSelection(position);
		this.table.adapter.notifyDataSetChanged();
	}
}
