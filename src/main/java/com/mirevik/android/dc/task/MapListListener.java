/*
 * Listener that receives a loaded list of string-keyed maps in one call.
 */
package com.mirevik.android.dc.task;

import java.util.List;
import java.util.Map;

public interface MapListListener {

public void onMapListLoaded(List<Map<String, Object>> data);

}
