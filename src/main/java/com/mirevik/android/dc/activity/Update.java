/*
 * Downloads the base data file from the configured server into the app's private files directory
 * and reports progress through a static handler. onCreate pushes the activity on the shared stack,
 * binds the progress views and reads the server URL, then creates the handler before the download
 * thread starts. If the output file cannot be opened, the screen closes at once. downloadTo
 * streams in 4096-byte blocks, and isServerAvailable checks that a URL accepts a connection within
 * five seconds.
 */
package com.mirevik.android.dc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirevik.android.common.app.ActivityStack;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载全部基础数据，下载完成后由 ReadActivity 释放到本地数据库
 */
public class Update extends Activity {

	/** Receives the download progress (what=1) and the release error (what=-1). */
	static Handler handler;

	ProgressBar progressBar;

	ProgressBar finishProgressBar;

	TextView percentText;

	TextView statusText;

	int progress;

	String serverUrl;

	private int totalSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 加入堆栈
		ActivityStack.getInstance();
		ActivityStack.pushActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);

		progressBar = (ProgressBar) findViewById(R.id.progressbar_download);
		finishProgressBar = (ProgressBar) findViewById(R.id.progressbar_release);
		percentText = (TextView) findViewById(R.id.textview_percent);
		statusText = (TextView) findViewById(R.id.textview_status);

		serverUrl = UserConfig.getInstance(this).getServerUrl();
		// downloadTo posts through this static field, so it is assigned before the download thread
		// is started.
		handler = new UpdateHandler(this);

		// 数据下载到 pdeone.sql，ReadActivity 从这里读取
		File file = new File(getFilesDir(), "pdeone.sql");
		try {
			new UpdateDownloadThread(this, file.getPath(), new FileOutputStream(file)).start();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			finish();
		}
	}

	int getTotalSize() {
		return totalSize;
	}

	/**
	 * Downloads the base data into outputStream, posting the bytes read so far after each block.
	 */
	void downloadTo(Update update, String filePath, FileOutputStream outputStream) {
		InputStream inputStream = null;
		try {
			URLConnection connection = new URL(update.serverUrl + "/mobile_client/BaseData.sql").openConnection();
			// getContentLength returns -1 when the server sends no length, so getTotalSize can
			// report -1.
			update.totalSize = connection.getContentLength();
			inputStream = connection.getInputStream();
			byte[] buffer = new byte[4096];
			int count = 0;
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
				count += read;
				// Each message carries the running byte count, not the block size: after blocks of
				// 4096 and 1000 bytes, the values sent are 4096 and then 5096.
				handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(count)));
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On a connection or read failure, the partially written file is removed.
			new File(filePath).delete();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static boolean isServerAvailable(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.connect();
			connection.disconnect();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
