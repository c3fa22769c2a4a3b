/*
 * Converts a reply's bills array into a list of maps, one per bill in array order. Each map holds
 * nine string values under the same keys as the JSON fields, so callers read them by those names.
 */
package com.mirevik.android.dc.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillListParser
{
    public static List<Map<String, Object>> parseBillList(String response)
        throws JSONException
    {
        ArrayList result = new ArrayList();
        // A missing bills key throws JSONException, while an empty array gives an empty list; a
        // non-object element fails the cast with ClassCastException.
        JSONArray bills = new JSONObject(response).getJSONArray("bills");
        for (int i = 0; i < bills.length(); ++i)
        {
            JSONObject bill = (JSONObject)bills.get(i);
            // getString throws when any of the nine fields is missing, so one incomplete bill
            // fails the whole parse; numeric values come back in their string form.
            String billCode = bill.getString("billCode");
            String sendSite = bill.getString("sendSite");
            String recArea = bill.getString("recArea");
            String recMan = bill.getString("recMan");
            String recTel = bill.getString("recTel");
            String qty = bill.getString("qty");
            String weight = bill.getString("weight");
            String recpayCarriage = bill.getString("recpayCarriage");
            String goodsPayment = bill.getString("goodsPayment");
            HashMap map = new HashMap();
            map.put("billCode", billCode);
            map.put("sendSite", sendSite);
            map.put("recArea", recArea);
            map.put("recMan", recMan);
            map.put("recTel", recTel);
            map.put("qty", qty);
            map.put("weight", weight);
            map.put("recpayCarriage", recpayCarriage);
            map.put("goodsPayment", goodsPayment);
            result.add(map);
        }
        return result;
    }
}
