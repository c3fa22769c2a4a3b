package com.mirevik.android.dc.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Reads from the connection about every 500 ms and posts message what=1 with the bytes under
 * "data".
 */
public final class BluetoothReadThread extends Thread
{
  private BluetoothConnection connection = null;
  private Handler handler = null;
  
  public BluetoothReadThread(BluetoothConnection connection, Handler handler)
  {
    this.handler = handler;
    this.connection = connection;
  }
  
  public final void run()
  {
    while (true)
    {
      // A new array is made each pass because the array is handed to the handler. Reusing it would
      // overwrite data not yet processed.
      byte[] buffer = new byte[512];

      // Each read writes from index 0, so later reads overwrite earlier ones.
      for (int i = 0; i < 10; i++)
        this.connection.read(buffer);
      
      // A message is sent even when not connected. The buffer is then all zeros.
      if (handler != null) {
        Message msgMsg = Message.obtain();
        msgMsg.what = 1;
        Bundle msgBundle = new Bundle();
        msgBundle.putByteArray("data", buffer);
        msgMsg.setData(msgBundle);
        handler.sendMessage(msgMsg);
      }
  
      try
      {
        // The loop has no exit. An interrupt is only logged.
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
