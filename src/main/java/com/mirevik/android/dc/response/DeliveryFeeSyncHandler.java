/*
 * Applies a sync payload of delivery-fee records to the local database, then stores the payload's
 * updateTime in the user config. handle parses the text and calls applyDeliveryFeeRecords, which
 * inserts, updates or deletes one row per array item. The time is saved only after every item
 * succeeds, and failures surface as JSONException.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.CostQueryService;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.DeliveryFee;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeliveryFeeSyncHandler implements ResponseHandler {
    /**
     * An item without operationType is itself the record and is inserted. With one, the record
     * sits under a key equal to recordName, except for deletes, which read dataId from the item
     * itself. Example: {"operationType":"3","dataId":"42"} deletes row 42.
     */
    private static void applyDeliveryFeeRecords(final Context context,
            final JSONObject jsonObj, final String recordName)
            throws IllegalAccessException, InvocationTargetException,
            JSONException {
        final JSONArray array = jsonObj.getJSONArray(recordName);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonItem = (JSONObject) array.get(i);

            // 操作类型 (1=新增;2=修改；3=删除)；缺省为1
            String strOpType = null;
            // A missing operationType makes getString throw; swallowing it leaves strOpType null
            // so the default of 1 applies.
            try {
                strOpType = jsonItem.getString("operationType");
            } catch (JSONException e) {
            }
            int opType = 1;
            if (strOpType != null) {
                opType = Integer.parseInt(strOpType);
                if (opType != 3) {
                    jsonItem = jsonItem.getJSONObject(recordName);
                }
            }

            if (recordName.equals("deliveryFee")) {
                final DeliveryFee deliveryFee = new DeliveryFee();
                final DaoFactory daoFactory = DaoFactory.getInstance(context);
                // The numeric key selects the DAO; the cast must match the type the factory
                // returns for it.
                final CostQueryService dao = (CostQueryService) daoFactory
                        .getDao(11);

                if (opType == 3) {
                    dao.deleteById(Long.valueOf(jsonItem.getString("dataId")));
                } else {
                    Utils.fillFromJson(jsonItem, deliveryFee);
                    if (opType == 1) {
                        dao.insert(deliveryFee);
                    } else if (opType == 2) {
                        // An update that matches no row falls back to insert, so operation 2 acts
                        // as an upsert.
                        final int count = dao.update(deliveryFee);
                        if (count == 0) {
                            dao.insert(deliveryFee);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int handle(final Context context, final String data)
            throws JSONException {
        // Malformed JSON throws here, outside the try, so it reaches the caller as the original
        // exception.
        final JSONObject jsonObj = new JSONObject(data);
        try {
            applyDeliveryFeeRecords(context, jsonObj, "deliveryFee");

            final long updTime = Long.parseLong(jsonObj.getString("updateTime"));
            final UserConfig config = UserConfig.getInstance(context);
            config.setDeliveryFeeDataUpdateTime(updTime);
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
