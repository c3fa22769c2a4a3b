/*
 * Runs one connection attempt for a BluetoothConnection. The constructor creates the RFCOMM socket
 * and stores it in the connection. run() blocks on connect() and then, under the connection's
 * lock, takes the streams and reports success. On any IOException, including a socket that was
 * never created, it reports failure, closes the socket and calls connect() on the connection
 * again; that call starts a new ConnectThread unless the connection was stopped.
 */
package com.mirevik.android.dc.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

// 该线程运行时尝试着连接到一个设备
final class ConnectThread extends Thread
{
  final BluetoothConnection connection;
  
  public ConnectThread(BluetoothConnection connection, BluetoothDevice device)
  {
    this.connection = connection;
    BluetoothSocket tmp = null;
    
    try
    { tmp = device.createRfcommSocketToServiceRecord(BluetoothConnection.SERIAL_UUID); }
    catch (IOException e)
    { }
    
    // If creating the socket failed, this is null and run() handles it as a failed connect.
    this.connection.socket = tmp;
  }
  
  /**
   * Closing the shared socket makes a connect() blocked in run() end with an IOException.
   */
  public final void cancel()
  {
    try
    {
      if (this.connection.socket != null)
      this.connection.socket.close();
    }
    catch (IOException e)
    { }
  }
  
  public final void run()
  {
    setName("ConnectThread");

    // 在尝试连接前总是要取消操作以保证速度最优
    if (this.connection.adapter.isDiscovering())
      this.connection.adapter.cancelDiscovery();
    
    try
    {
      // 尝试连接到 BluetoothSocket.此次调用将一直保持阻塞状态，直到连接成功，或者抛出异常
      if (this.connection.socket != null)
      {
        this.connection.socket.connect();
        synchronized (this.connection)
        {
          // stop() may have closed and cleared the socket meanwhile; then nothing is set.
          if (this.connection.socket == null)
            return;
          this.connection.inputStream = this.connection.socket.getInputStream();
          this.connection.outputStream = this.connection.socket.getOutputStream();
          this.connection.connectionSuccess();
        }
      }
      else
        // 创建套接字失败，按连接失败处理
        throw new IOException("RFCOMM socket not created");
    }
    catch (IOException e)
    {
      // 尝试连接失败
      this.connection.connectionFailed();

      try
      {
        if (this.connection.socket != null)
          this.connection.socket.close();
      }
      catch (IOException closeException)
      { }
      
      // Retries at once with a new thread. Once stop() has run, no new thread is started.
      this.connection.connect();
    }
  }
}
