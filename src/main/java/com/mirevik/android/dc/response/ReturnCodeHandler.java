/*
 * Checks the nested return code of a reply before passing it to a wrapped handler. Code 1
 * delegates to handle, while any other code shows the reply's message in a toast. Code 2 also
 * marks the device registered, opens the login screen and asks the wrapped handler's fallback for
 * the result.
 */
package com.mirevik.android.dc.response;

import android.content.Context;
import android.content.Intent;

import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.model.UserConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReturnCodeHandler
  implements ResponseHandler
{
  private ResponseHandler next;

  public ReturnCodeHandler(ResponseHandler next)
  {
    this.next = next;
  }

  @Override
  public final int handle(Context context, String response)
    throws JSONException
  {
    JSONObject returnJson = new JSONObject(response).getJSONObject("return");
    // For example, code 1 returns the wrapped handler's result, or 1 with none; code 3 toasts and
    // returns 3; code 2 returns the fallback's result, or 2 with no wrapped handler.
    int code = Integer.parseInt(returnJson.getString("code"));
    if (code == 1)
    {
      if (this.next != null)
        return this.next.handle(context, response);
    }
    else
    {
      String message = returnJson.getString("message");
      // The toast runs on its own thread, so this method returns without waiting for it.
      new ReturnErrorToastThread(this, context, message).start();
    }
    if (code == 2)
    {
      // Saved before the login screen starts, so that screen sees the registered state.
      UserConfig.getInstance(context).setIsRegister(1);
      UserConfig.getInstance(context).save(context);
      context.startActivity(new Intent(context, LoginActivity.class));
      if (this.next != null)
        code = this.next.handleFallback(context, response);
    }
    return code;
  }

  @Override
  public final int handleFallback(Context context, String response)
  {
    return 0;
  }
}
