/*
 * Applies a sync payload of destination records to the local database, then stores its updateTime
 * as the destination data update time. handle parses the text and passes the array under
 * "destination" to applyDestinationRecords. It saves the config only if every record was applied;
 * any failure reaches the caller as JSONException.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.DestQueryService;
import com.mirevik.android.dc.model.Destination;
import com.mirevik.android.dc.model.UserConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DestinationSyncHandler implements ResponseHandler {
    private static void applyDestinationRecords(final Context context,
            final JSONObject jsonObj, final String recordName)
            throws JSONException {
        final JSONArray array = jsonObj.getJSONArray(recordName);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonItem = (JSONObject) array.get(i);

            // 操作类型 (1=新增;2=修改；3=删除)；缺省为1
            String strOpType = null;
            try {
                strOpType = jsonItem.getString("operationType");
            } catch (JSONException e) {
            }
            int opType = 1;
            // With operationType present and not 3, the record is nested under the "destination"
            // key. Without it, the item itself is read and inserted.
            if (strOpType != null) {
                opType = Integer.parseInt(strOpType);
                if (opType != 3) {
                    jsonItem = jsonItem.getJSONObject(recordName);
                }
            }

            if (recordName.equals("destination")) {
                final Destination dest = new Destination();
                final DaoFactory daoFactory = DaoFactory.getInstance(context);
                // Key 3 selects the DAO; the cast must match the type the factory returns for it.
                final DestQueryService dao = (DestQueryService) daoFactory
                        .getDao(3);

                if (opType == 3) {
                    dao.deleteById(Long.valueOf(jsonItem.getString("dataId")));
                } else {
                    // The six fields are copied by hand, and each is required: a missing key
                    // throws JSONException, which aborts the remaining items and skips saving
                    // updateTime.
                    dest.setDestId(jsonItem.getLong("destId"));
                    dest.setDestCode(jsonItem.getString("destCode"));
                    dest.setDestName(jsonItem.getString("destName"));
                    dest.setSiteCode(jsonItem.getString("siteCode"));
                    dest.setProvince(jsonItem.getString("province"));
                    dest.setCity(jsonItem.getString("city"));

                    if (opType == 1) {
                        dao.insert(dest);
                    } else if (opType == 2) {
                        // A zero count from update triggers an insert, giving upsert behaviour for
                        // operation 2.
                        final int count = dao.update(dest);
                        if (count == 0) {
                            dao.insert(dest);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int handle(final Context context, final String data)
            throws JSONException {
        // Invalid JSON text throws before the try and reaches the caller unwrapped.
        final JSONObject jsonObj = new JSONObject(data);
        try {
            applyDestinationRecords(context, jsonObj, "destination");

            final long updTime = Long.parseLong(jsonObj.getString("updateTime"));
            final UserConfig config = UserConfig.getInstance(context);
            config.setDestDataUpdateTime(updTime);
            config.save(context);
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
        return 1;
    }

    @Override
    public int handleFallback(final Context context, final String data) {
        return 0;
    }
}
