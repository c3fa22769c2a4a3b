/*
 * Applies a sync payload of employee records to the local database through the DAO at key 12, then
 * saves the payload's updateTime as the employee data update time. handle parses the text, calls
 * applyEmpRecords, then saves UserConfig. The time therefore advances only once every item is
 * applied; errors become JSONException.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmpSyncHandler implements ResponseHandler {
    /**
     * Items are processed in array order, so a later item can overwrite or delete the row written
     * by an earlier one. The operation type defaults to 1 when absent, and in that case the item
     * itself is the record.
     */
    private static void applyEmpRecords(final Context context,
            final JSONObject jsonObj, final String recordName)
            throws IllegalAccessException, InvocationTargetException,
            JSONException {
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
            if (strOpType != null) {
                opType = Integer.parseInt(strOpType);
                // For types 1 and 2 given explicitly, the fields live in a nested object under
                // recordName.
                if (opType != 3) {
                    jsonItem = jsonItem.getJSONObject(recordName);
                }
            }

            if (recordName.equals("emp")) {
                final Emp emp = new Emp();
                final DaoFactory daoFactory = DaoFactory.getInstance(context);
                final EmpDao dao = (EmpDao) daoFactory
                        .getDao(12);

                if (opType == 3) {
                    // Employee rows are deleted by the dataId string as is, without conversion to
                    // Long.
                    dao.deleteById(jsonItem.getString("dataId"));
                } else {
                    // Reflection-based copy; its IllegalAccessException and
                    // InvocationTargetException propagate to handle.
                    Utils.fillFromJson(jsonItem, emp);
                    if (opType == 1) {
                        dao.insert(emp);
                    } else if (opType == 2) {
                        // No updated row means the employee is missing locally, so it is inserted.
                        final int count = dao.update(emp);
                        if (count == 0) {
                            dao.insert(emp);
                        }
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
            applyEmpRecords(context, jsonObj, "emp");

            final long updTime = Long.parseLong(jsonObj.getString("updateTime"));
            final UserConfig config = UserConfig.getInstance(context);
            config.setEmpDataUpdateTime(updTime);
            config.save(context);
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new JSONException(e.getMessage());
        } catch (InvocationTargetException e) {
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
