/*
 * Receives site rows from QuerySiteAsyncTask; null is passed when no list was produced.
 */
package com.mirevik.android.dc.task;

import java.util.List;
import java.util.Map;

public interface SiteQueryCallback {

public void onSitesLoaded(List<Map<String, Object>> sites);

}
