/*
 * Callback that receives a list of string-keyed maps as its single result.
 */
package com.mirevik.android.dc.task;

import java.util.List;
import java.util.Map;

public interface MapListCallback {

public void onMapListResult(List<Map<String, Object>> data);

}
