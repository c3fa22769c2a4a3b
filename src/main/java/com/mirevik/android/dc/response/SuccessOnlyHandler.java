/*
 * Reports success for any reply without reading it: handle returns 1 and the fallback returns 0.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

public final class SuccessOnlyHandler
  implements ResponseHandler
{
  @Override
  public final int handle(Context context, String response)
  {
    return 1;
  }

  @Override
  public final int handleFallback(Context context, String response)
  {
    return 0;
  }
}
