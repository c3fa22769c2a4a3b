package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.CostQueryService;
import com.mirevik.android.dc.dao.DaoFactory;

import java.util.List;
import java.util.Map;

/**
 * Runs CostQueryService.search off the UI thread and passes the resulting list to the optional listener.
 */
public class QueryCostAsyncTask extends ProgressTask {

	private MapListCallback listener;

	public QueryCostAsyncTask(Context context) {
		this(context, null);
	}

	public QueryCostAsyncTask(Context context, MapListCallback listener) {
		super(context, R.string.message_query_cost_loading);
		this.listener = listener;
	}

	@Override
	public final void onResult(Object result) {
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> list = (List<Map<String, Object>>) result;
		// A null list shows the database error toast, and the listener is still called, with null.
		if (list == null) {
			Toast.makeText(context, R.string.message_db_error, Toast.LENGTH_SHORT).show();
		}
		if (listener != null) {
			listener.onMapListResult(list);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		// params must really be a String[] with at least two entries: the filter type, then the
		// filter condition.
		String filterType = ((String[])params)[0];
		String filterCondition = ((String[])params)[1];
		DaoFactory factory = DaoFactory.getInstance(context);
		CostQueryService service = (CostQueryService) factory.getDao(11);
		return service.search(filterType, filterCondition);
	}

}
