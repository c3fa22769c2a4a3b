/*
 * Downloads an APK in the background and hands it to the package installer. doInBackground streams
 * the URL given as the first parameter into a fixed file in a "download" folder on external
 * storage. onResult turns the returned path into either an error toast or an install intent. The
 * host activity is finished both after the result and on cancel, so the screen closes once the
 * task ends.
 */
package com.mirevik.android.dc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class DownloadApkTask extends ProgressTask {
	final UpdateApkActivity activity;

	public DownloadApkTask(UpdateApkActivity activity, Context context) {
		super(context, R.string.message_download_new_apk_loading);
		this.activity = activity;
	}

	@Override
	public final void onResult(Object obj) {
		// null means a failed download and an empty string means no mounted storage, matching what
		// downloadApk returns.
		String result = (String) obj;
		if (result == null) {
			Toast.makeText(context, R.string.message_download_new_apk_fail, Toast.LENGTH_SHORT).show();
		} else if (result.length() == 0) {
			Toast.makeText(context, R.string.message_download_new_apk_fail_nosd, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// This MIME type makes the system open the file with the package installer.
			intent.setDataAndType(Uri.fromFile(new File(result)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}

		activity.finish();
	}

	@Override
	public final Object doInBackground(Object... params) {
		// Only the first string parameter is used, as the download URL.
		return downloadApk((String[]) params);
	}

	@Override
	public final void onCancelled() {
		super.onCancelled();
		activity.finish();
	}

	// 返回 APK 路径；无 SD 卡时返回空串，下载失败时返回 null
	private static String downloadApk(String... args) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		String apkPath = null;
		// Checked before any network use, so when no card is mounted "" is returned without
		// opening a connection.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return "";
		}
		try {
			URL url = new URL(args[0]);
			URLConnection urlConnection = url.openConnection();
			inputStream = new BufferedInputStream(urlConnection.getInputStream());
			byte[] mybytes = new byte[1024*4];
			int byteRead;
			int fileSize = 0;

			File dir = new File(Environment.getExternalStorageDirectory(), "download");
			dir.mkdirs();
			apkPath = new File(dir, "DataCollection.apk").getPath();
			
			File file = new File(apkPath);
			// Deleting and then creating the file gives an empty file, so an older download is not
			// mixed into the new one.
			if(file.exists()) { // 文件已存在，删除
				file.delete();
			}
			file.createNewFile();
			outputStream = new BufferedOutputStream(new FileOutputStream(file));

			while (true) {
				byteRead = inputStream.read(mybytes);
				if (byteRead == -1) {
					break;
				}
				fileSize += byteRead;
				outputStream.write(mybytes, 0, byteRead);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			apkPath = null;
		} catch (IOException e) {
			e.printStackTrace();
			apkPath = null;
		} finally {
			// A failure while closing also turns the result into null, since buffered bytes may
			// not have reached the file.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				apkPath = null;
			}

		}
		return apkPath;
	}
}
