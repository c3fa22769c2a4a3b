package com.mirevik.android.dc.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

final class DescErrorToastThread extends Thread
{
  final SuccessFlagHandler owner;
  private final String message;
  private final Context context;

  DescErrorToastThread(SuccessFlagHandler owner, Context context, String message)
  {
    super();
    this.owner = owner;
    this.context = context;
    this.message = message;
  }

  @Override
  public final void run()
  {
    // Toast needs a Looper on the calling thread, so this worker prepares one and loops so the
    // toast can show. The looper quits once the short toast's time is over, which ends the thread.
    Looper.prepare();
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    new Handler().postDelayed(new Runnable()
    {
      public void run()
      {
        Looper.myLooper().quit();
      }
    }, 3500L);
    Looper.loop();
  }
}
