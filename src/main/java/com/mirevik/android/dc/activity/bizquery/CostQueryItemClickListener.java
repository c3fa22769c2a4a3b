/*
 * Opens cost details for the tapped row, passing its id as a long and its warehouse as a String.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 费用行点击，打开费用详情。
 */
final class CostQueryItemClickListener implements AdapterView.OnItemClickListener {

	final CostQueryActivity activity;

	CostQueryItemClickListener(CostQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = activity.costTable.getContent(position);
		Intent intent = new Intent(activity, CostDetailActivity.class);
		// The row's "id" must be a non-null Long: a null throws NullPointerException on unboxing,
		// and another type throws ClassCastException.
		intent.putExtra("id", ((Long) row.get("id")).longValue());
		intent.putExtra("ware_house", (String) row.get("wareHouse"));
		activity.startActivity(intent);
	}

}
