/*
 * Gates a reply on its top-level success field. When it reads "true", the reply goes to the
 * wrapped handler and that result is returned; otherwise desc is shown in a toast and the reply's
 * own code is returned.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuccessFlagHandler
        implements ResponseHandler
{
    private ResponseHandler next;

    public SuccessFlagHandler(ResponseHandler next)
    {
        this.next = next;
    }

    @Override
    public final int handle(Context context, String response)
            throws JSONException
    {
        JSONObject root = new JSONObject(response);
        // Parsed before success is checked, so code must be numeric even when the wrapped handler
        // supplies the result; with no wrapped handler this value is what gets returned.
        int code = Integer.parseInt(root.getString("code"));
        // Only the exact string "true" counts; getString also turns a JSON boolean true into
        // "true".
        if ("true".equals(root.getString("success")))
        {
            if (this.next != null)
                code = this.next.handle(context, response);
        }
        else
        {
            String desc = root.getString("desc");
            // The toast thread starts and this method returns the code at once.
            new DescErrorToastThread(this, context, desc).start();
        }
        return code;
    }

    @Override
    public final int handleFallback(Context context, String response)
    {
        return 0;
    }
}
