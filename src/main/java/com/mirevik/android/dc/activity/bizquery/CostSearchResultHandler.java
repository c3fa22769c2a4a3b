/*
 * Shows each query row in the cost table; a null list leaves the table's current rows untouched.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.MapListCallback;

import java.util.List;
import java.util.Map;

/**
 * 费用查询回调，显示查询到的费用。
 */
final class CostSearchResultHandler implements MapListCallback {

	final CostQueryActivity activity;

	CostSearchResultHandler(CostQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapListResult(List<Map<String, Object>> data) {
		if (data != null) {
			activity.costTable.setContent(data);
		}
	}

}
