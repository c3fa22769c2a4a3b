/*
 * Runs the QS-match grouping query off the UI thread through ProgressTask. When it completes, it
 * stores the returned map in QueryQSListActivity and asks that activity to redraw. If the query
 * result is null, it shows a database-error toast instead.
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
 * 查询列表数据加载任务。
 */
final class QueryQSListLoadTask extends ProgressTask {

	final QueryQSListActivity activity;
	
	public QueryQSListLoadTask(QueryQSListActivity activity, Context context) {
		super(context, R.string.message_query_scan_loading);
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object result) {
		Map<Integer, List<String>> map = (Map<Integer, List<String>>)result;
		if (map == null) {
			Toast.makeText(context, R.string.message_db_error, Toast.LENGTH_SHORT).show();
		} else {
			// Assigned before the build, because showStatistics reads the new map from the
			// activity.
			activity.countMap = map;
			// 查询结果中每一条记录统计为表格的一行
			activity.showStatistics();
		}
	}

	@Override
	public final Object doInBackground(Object... params) {
		// params must be a String array of at least three entries, in the order start date, end
		// date, user code; they reach the DAO unchanged.
		String[] args = (String[])params;
		String startDate = args[0];
		String endDate = args[1];
		String userCode = args[2];
		ScanDao scanDao = (ScanDao)DaoFactory.getInstance(context).getDao(6);
		return scanDao.groupHawbsByQsMatch(startDate, endDate, userCode);
	}
	
}
