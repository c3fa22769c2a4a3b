/*
 * Loads the count statistics in the background. doInBackground asks ScanDao to group bill numbers
 * by type for a start time, an end time and a user code. onResult stores the map in billsByStatus
 * and rebuilds the table. A null result only shows a database error toast, which keeps the old map
 * and table.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ScanDao;

import java.util.List;
import java.util.Map;

/**
 * 件数统计数据加载任务。
 */
final class StatisticsLoadTask extends ProgressTask {

	final StatisticsActivity activity;

	public StatisticsLoadTask(StatisticsActivity activity, Context context) {
		super(context, R.string.message_query_scan_loading);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object result) {
		Map<Integer, List<String>> map = (Map<Integer, List<String>>) result;
		if (map == null) {
			Toast.makeText(context, R.string.message_db_error, Toast.LENGTH_SHORT).show();
		} else {
			// This is set before the rebuild because StatisticsItemClickListener reads each row's
			// lists from this map.
			activity.billsByStatus = map;
			StatisticsActivity.buildStatisticsTable(activity);
		}
	}

	@Override
	public final Object doInBackground(Object... params) {
		// start, end and user code, in that order
		String[] args = (String[]) params;
		// The cast works only when execute was given a String[] holding at least three entries.
		ScanDao scanDao = (ScanDao) DaoFactory.getInstance(context).getDao(6);
		return scanDao.groupHawbsByType(args[0], args[1], args[2]);
	}

}
