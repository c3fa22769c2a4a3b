package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.DestQueryService;

import java.util.List;
import java.util.Map;

/**
 * Runs DestQueryService.search off the UI thread and passes the resulting list to the optional listener.
 */
public class QueryDestAsyncTask extends ProgressTask {

	private MapListListener listener;

	public QueryDestAsyncTask(Context context) {
		this(context, null);
	}

	public QueryDestAsyncTask(Context context, MapListListener listener) {
		super(context, R.string.message_query_dest_loading);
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
			listener.onMapListLoaded(list);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		// params must really be a String[] with at least three entries, in the order passed to
		// search.
		String name = ((String[])params)[0];
		String province = ((String[])params)[1];
		String city = ((String[])params)[2];
		DaoFactory factory = DaoFactory.getInstance(context);
		DestQueryService service = (DestQueryService) factory.getDao(3);
		return service.search(name, province, city);
	}

}
