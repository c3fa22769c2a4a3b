/*
 * Handles a tap on a destination row: raises that destination's stored sort number by one through
 * the DestQueryService from DaoFactory, then finishes the activity with RESULT_OK and the row's
 * code and name as dest_code and dest_name.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.DestQueryService;

import java.util.Map;

final class DestItemClickListener implements AdapterView.OnItemClickListener {
	final SelectDestinationActivity activity;

	DestItemClickListener(SelectDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> data = activity.destTable.getContent(position);
		String destCode = (String) data.get("destCode");
		String destName = (String) data.get("destName");
		Long sort = (Long) data.get("sort");
		// 排序号自动加1
		if(sort == null) {
			sort = (long) 0;
		}
		sort = sort + 1;
		DestQueryService dao = (DestQueryService) DaoFactory.getInstance(activity).getDao(3);
		dao.updateSort((Long) data.get("destId"), sort);

		// 返回上一界面
		Intent intent = new Intent();
		intent.putExtra("dest_code", destCode);
		intent.putExtra("dest_name", destName);
		activity.setResult(SelectDestinationActivity.RESULT_OK, intent);
		activity.finish();
	}
}
