/*
 * Deletes local user rows named by the "emp" array of a sync payload. handle parses the text and
 * calls removeEmpRecords. Only items with operationType 3 take effect, and no update time is
 * stored.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmpRemovalSyncHandler implements ResponseHandler {
    private static void removeEmpRecords(final Context context,
            final JSONObject jsonObj, final String recordName)
            throws JSONException {
        final JSONArray array = jsonObj.getJSONArray(recordName);
        for (int i = 0; i < array.length(); i++) {
            final JSONObject jsonItem = (JSONObject) array.get(i);

            String strOpType = null;
            try {
                strOpType = jsonItem.getString("operationType");
            } catch (JSONException e) {
            }
            // Here operationType has no default: if it is missing, parseInt receives null and
            // throws NumberFormatException, which handle rethrows as JSONException.
            final int opType = Integer.parseInt(strOpType);

            if (recordName.equals("emp")) {
                final DaoFactory daoFactory = DaoFactory.getInstance(context);
                final UserDao dao = (UserDao) daoFactory
                        .getDao(7);

                // Types 1 and 2 are ignored, and the item is never unwrapped, so dataId is read
                // from the item itself.
                if (opType == 3) {
                    final String userCode = jsonItem.getString("dataId");
                    // The delete runs only when a user matches dataId by code or name, and it is
                    // then keyed by that same string.
                    if (dao.findUserByCodeOrName(userCode) != null) {
                        dao.deleteById(userCode);
                    }
                }
            }
        }
    }

    @Override
    public int handle(final Context context, final String data)
            throws JSONException {
        final JSONObject jsonObj = new JSONObject(data);
        try {
            removeEmpRecords(context, jsonObj, "emp");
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
