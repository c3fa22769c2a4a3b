/*
 * Receives the loaded destination rows and shows only those whose destCode starts with the code
 * typed in codeEditLayout; a null list leaves the table as it is.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.dc.task.MapListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DestQueryCallback implements MapListListener {
	final SelectDestinationActivity activity;

	DestQueryCallback(SelectDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapListLoaded(List<Map<String, Object>> data) {
		if(data != null) {
			// 按目的地代码过滤
			String code = activity.codeEditLayout.getText();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : data) {
				// An empty code matches every row, and a missing destCode is compared as the text
				// "null".
				if (String.valueOf(row.get("destCode")).startsWith(code)) {
					rows.add(row);
				}
			}
			activity.destTable.setContent(rows);
		}
	}
}
