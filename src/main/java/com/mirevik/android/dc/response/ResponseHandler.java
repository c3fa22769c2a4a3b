/*
 * Contract for turning raw reply text into an int status. ReturnCodeHandler calls a wrapped
 * handler's handleFallback instead of handle when the return code is 2.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import org.json.JSONException;

public interface ResponseHandler
{
    public int handle(Context context, String response)
        throws JSONException;

    public int handleFallback(Context context, String response)
        throws JSONException;
}
