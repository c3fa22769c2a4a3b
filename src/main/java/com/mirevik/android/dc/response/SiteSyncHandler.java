/*
 * Applies a sync payload of site records to the local database, then saves the payload's
 * updateTime as the base data update time. handle parses the text and calls applySiteRecords,
 * which builds a Site field by field and inserts, updates or deletes it through the DAO at key 0.
 * The config is saved only after all items succeed, and every failure is reported as
 * JSONException.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.SiteDao;
import com.mirevik.android.dc.model.Site;
import com.mirevik.android.dc.model.UserConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SiteSyncHandler implements ResponseHandler {
    /**
     * Items are applied in array order with no rollback in this method: if one fails, earlier
     * writes stay and updateTime is not saved. operationType is optional and defaults to 1.
     */
    private static void applySiteRecords(final Context context,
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
            if (strOpType != null) {
                opType = Integer.parseInt(strOpType);
                if (opType != 3) {
                    // With an explicit type other than 3, the site fields are nested under the
                    // "site" key; without a type, the item itself holds them.
                    jsonItem = jsonItem.getJSONObject(recordName);
                }
            }

            if (recordName.equals("site")) {
                final Site site = new Site();
                final DaoFactory daoFactory = DaoFactory.getInstance(context);
                final SiteDao dao = (SiteDao) daoFactory
                        .getDao(0);

                if (opType == 3) {
                    // Site rows are deleted by the dataId string as is, without conversion to
                    // Long.
                    dao.deleteById(jsonItem.getString("dataId"));
                } else {
                    // Every field below is required: getString, getInt and the others throw
                    // JSONException on a missing key, aborting the whole payload.
                    site.setSiteCode(jsonItem.getString("siteCode"));
                    site.setSiteName(jsonItem.getString("siteName"));
                    // org.json's getInt also accepts a numeric string, but throws on text that is
                    // not a number.
                    site.setSiteType(jsonItem.getInt("siteType"));
                    site.setProvince(jsonItem.getString("province"));
                    site.setCity(jsonItem.getString("city"));
                    site.setLinkMan(jsonItem.getString("linkMan"));
                    site.setMobile(jsonItem.getString("mobile"));
                    site.setTel(jsonItem.getString("tel"));
                    site.setFax(jsonItem.getString("fax"));
                    site.setAddress(jsonItem.getString("address"));
                    site.setPostCode(jsonItem.getString("postCode"));
                    site.setRecpayFlag(jsonItem.getInt("recpayFlag"));
                    site.setGoodsBillFlag(jsonItem.getInt("goodsBillFlag"));
                    site.setVipFlag(jsonItem.getInt("vipFlag"));
                    site.setGoodsPaymentFlag(jsonItem
                            .getInt("goodsPaymentFlag"));
                    site.setMaxGP(jsonItem.getString("maxGP"));
                    site.setMaxVipGp(jsonItem.getString("maxVipGp"));
                    site.setTaobaoGotFlag(jsonItem.getInt("taobaoGotFlag"));
                    site.setTaobaoDeliveryFlag(jsonItem
                            .getInt("taobaoDeliveryFlag"));
                    // range arrives as text and is stored as the bytes of that string in the
                    // platform default charset.
                    site.setRange(jsonItem.getString("range").getBytes());
                    if (opType == 1) {
                        dao.insert(site);
                    } else if (opType == 2) {
                        // Zero updated rows makes the update fall back to an insert, so operation
                        // 2 acts as an upsert.
                        final int count = dao.update(site);
                        if (count == 0) {
                            dao.insert(site);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int handle(final Context context, final String data)
            throws JSONException {
        // Malformed JSON fails here, before the try, and reaches the caller unwrapped.
        final JSONObject jsonObj = new JSONObject(data);
        try {
            applySiteRecords(context, jsonObj, "site");

            final long updTime = Long.parseLong(jsonObj.getString("updateTime"));
            final UserConfig config = UserConfig.getInstance(context);
            config.setBaseDataUpdateTime(updTime);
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
