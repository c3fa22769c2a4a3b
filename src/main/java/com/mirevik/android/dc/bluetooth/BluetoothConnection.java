/*
 * Manages one RFCOMM link to the device at a given address. connect() resolves the device and
 * starts a ConnectThread, which creates and connects the shared socket, then sets inputStream and
 * outputStream and calls connectionSuccess(). State goes from 0 (not connected) to 1 (connecting)
 * to 2 (connected), and falls back to 0 when a connect or a read fails. read() reads only in state
 * 2. stop() sets state 0, marks the object stopped so that no further connect thread starts, and
 * closes the streams and the socket.
 */
package com.mirevik.android.dc.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class BluetoothConnection
{
  /**
   * Service UUID passed to createRfcommSocketToServiceRecord when ConnectThread builds the socket.
   */
  static final UUID SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  final BluetoothAdapter adapter;
  /**
   * The connection attempt in progress. connectDevice replaces it on each call.
   */
  private ConnectThread connectThread;
  InputStream inputStream = null;
  OutputStream outputStream = null;
  BluetoothSocket socket = null;
  /**
   * Set by stop(). Once it is true, connectDevice no longer starts a connect thread.
   */
  private boolean stopped = false;
  private String address = null;
  /**
   * 0 means not connected, 1 means connecting, 2 means connected, as set by connectDevice,
   * connectionFailed and connectionSuccess.
   */
  private int state;
  Context context;
  
  public BluetoothConnection(Context context, String address)
  {
    this.address = address;
    
    // 获得本地蓝牙适配器
    this.adapter = BluetoothAdapter.getDefaultAdapter();
    if (!this.adapter.isEnabled())
      // 启用蓝牙设备
      this.adapter.enable();

    // 设置初始连接状态
    this.state = 0;
    
    this.context = context;
  }
  
  // 设置当前的连接状态
  private synchronized void setState(int state)
  {
    String msg = "setState() " + this.state + " -> " + state;
    this.state = state;
  }
  
  // 尝试连接设备
  private synchronized void connectDevice(BluetoothDevice device)
  {    
    String msg = "connect to: " + device;

    // 取消正在运行的连接线程
    if (this.connectThread != null)
    {
      // Closing the old socket must come before the new ConnectThread is built, because its
      // constructor overwrites this.socket; in the other order cancel() would close the new
      // socket.
      this.connectThread.cancel();
      
      this.connectThread = null;
    }
    
    // 启动连接线程连接到当前设备
    if (!stopped)
    {
      // The constructor creates the RFCOMM socket and stores it in this.socket; run() later fills
      // the streams.
      this.connectThread = new ConnectThread(this, device);
      this.connectThread.start();
    }
    
    // 更新为正在连接的状态
    setState(1);
  }
  
  // 连接失败
  synchronized void connectionFailed()
  {
    // 更新为未连接的状态
    setState(0);
  }
  
  // 连接成功
  synchronized void connectionSuccess()
  {
    // Called by ConnectThread while it holds this object's lock, after both streams are set.
    setState(2);
  }
  
  // 获得当前的状态信息
  public final synchronized int getState()
  { return this.state; }
  
  // 已连接时从输入流读取数据
  public final int read(byte[] buffer, int offset)
  {
    synchronized (this)
    {
      // Reads only in state 2; otherwise the buffer is left untouched and 0 is returned. The lock
      // is released before the blocking read, so stop() and state changes are not held up.
      if (this.state != 2)
        return 0;
    }
    
    try
    {
      // Fills the buffer from offset on and returns the byte count.
      return this.inputStream.read(buffer, offset, buffer.length - offset);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // 连接断开（设备超出范围或链路中断）
      connectionFailed();
      // Returning 0 leaves a caller that adds up read results at the same offset, and the state is
      // now 0.
      return 0;
    }
  }
  
  /**
   * Also called from ConnectThread after a failed attempt, which makes each failure start a new
   * try at once.
   */
  public final synchronized void connect()
  {
    BluetoothDevice device = this.adapter.getRemoteDevice(this.address);

    connectDevice(device);
  }
  
  // 断开连接并关闭流和套接字
  public final synchronized void stop()
  {
    // 更新断开连接的状态
    setState(0);
    try
    {
      // Set inside the lock, so a ConnectThread that fails and calls connect() while this runs
      // waits, then sees stopped and starts no new thread.
      stopped = true;
      if (outputStream != null)
      {
        outputStream.close();
        outputStream = null;
      }
      
      if (inputStream != null)
      {
        inputStream.close();
        inputStream = null;
      }
      
      if (socket != null)
      {
        socket.close();
        // Clearing the field lets ConnectThread see, under the lock, that stop() ran while
        // connect() was blocked, and skip taking the streams.
        socket = null;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
