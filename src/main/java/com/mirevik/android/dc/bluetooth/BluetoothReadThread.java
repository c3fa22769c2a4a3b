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
    // Runs while the connection is connected; a stop or a dropped link ends the loop.
    while (this.connection.getState() == 2)
    {
      // A new array is made each pass because the array is handed to the handler. Reusing it would
      // overwrite data not yet processed.
      byte[] buffer = new byte[512];

      // Each read continues where the previous one ended.
      int length = 0;
      for (int i = 0; i < 10; i++)
        length += this.connection.read(buffer, length);
      
      // A message is sent even when the link dropped during the reads. Bytes not read stay zero.
      if (handler != null) {
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", buffer);
        msg.setData(bundle);
        handler.sendMessage(msg);
      }
  
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        // interrupted: the thread ends
        return;
      }
    }
  }
}
