/*
 * Looks up site records in the local database and passes them, as string-keyed maps, to a
 * SiteQueryCallback. doInBackground picks a SiteDao query from the number and content of its
 * string arguments. onResult shows a database-error toast when the result is null and then
 * forwards it. With the one-argument constructor the callback stays null, so the toast is the only
 * report.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.SiteDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuerySiteAsyncTask extends ProgressTask {

private SiteQueryCallback listener;

public QuerySiteAsyncTask(Context context) {
	this(context, null);
}

public QuerySiteAsyncTask(Context context, SiteQueryCallback listener) {
	super(context, R.string.message_query_site_loading);
	this.listener = listener;
}

@SuppressWarnings("unchecked")
@Override
public Object doInBackground(Object... params) {
	String[] args = (String[])params;
	SiteDao dao = (SiteDao)DaoFactory.getInstance(context).getDao(0);
	List<Map<String, Object>> sites = null;
	
	// The number of arguments selects the query
	if (args.length == 1) {
		// A missing id gives null rather than an empty list, so onResult shows the error toast.
		Map<String, Object> map = dao.findMapById(args[0]);
		sites = new ArrayList<Map<String, Object>>();
		
		 if (map != null) {
			 sites.add(map);
		 } else {
			 sites = null;
		 }
	} else if (args.length == 3) {
		// With three arguments the third is the city filter. "A/B" is split into {"A","B"} for the
		// multi-city query, and a value without "/" goes to the single-value query. The second of
		// four arguments is split the same way.
		if (args[2] != null && args[2] != "" && args[2].contains("/")) {
			sites = dao.querySitesByCities(args[0], args[1], args[2].split("/"));
		} else {
			sites = dao.querySites(args[0], args[1], args[2]);
		}
	} else if (args.length == 4) {
		if (!TextUtils.isEmpty(args[1]) && args[1].contains("/")) {
			sites = dao.querySitesWithFlagsByCities(args[0], args[1].split("/"),
									                     args[2], args[3]);
		} else {
			sites = dao.querySitesWithFlags(args[0], args[1], args[2], args[3]);
		}
	}

	return sites;
}
	
@Override
public final void onResult(Object result) {
	List<Map<String, Object>> infoMaps = (List<Map<String, Object>>) result;

	if (infoMaps == null) {
		Toast.makeText(context, R.string.message_db_error, Toast.LENGTH_SHORT).show();
	}

	if (listener != null) {
		listener.onSitesLoaded(infoMaps);
	}
}
	
}
