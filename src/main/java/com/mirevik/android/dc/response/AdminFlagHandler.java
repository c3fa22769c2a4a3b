/*
 * Turns a JSON reply into an admin flag. When the nested return code parses to 1, the reply's
 * adminFlag string is parsed and returned; any other code gives 0, and the fallback path always
 * gives 0.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdminFlagHandler
        implements ResponseHandler
{
    @Override
    public final int handle(Context context, String response)
            throws JSONException
    {
        JSONObject root = new JSONObject(response);
        String code = root.getJSONObject("return").getString("code");
        int adminFlag = 0;
        // For example, code "1" with adminFlag "3" returns 3, and code "2" returns 0. Both strings
        // must be decimal integers, or parseInt throws NumberFormatException.
        if (Integer.parseInt(code) == 1)
            adminFlag = Integer.parseInt(root.getString("adminFlag"));
        return adminFlag;
    }

    @Override
    public final int handleFallback(Context context, String response)
    {
        return 0;
    }
}
