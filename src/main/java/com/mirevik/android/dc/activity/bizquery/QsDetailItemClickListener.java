/*
 * Opens the bill query screen for the tapped detail row and passes the row's "hawb" entry as a
 * String extra; a non-String value there throws ClassCastException.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 签收明细行点击，查询该运单的信息。
 */
final class QsDetailItemClickListener implements AdapterView.OnItemClickListener {

	final QSDetialListActivity activity;

	QsDetailItemClickListener(QSDetialListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, QueryBillActivity.class);
		intent.putExtra("hawb", (String) activity.billTable.getContent(position).get("hawb"));
		activity.startActivity(intent);
	}

}
