package com.mirevik.android.dc.task;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the SQL file from the given URL into pdeone.sql in the app's files directory and
 * rebuilds the base tables from it. Returns 1 on success and 0 on a download or read error.
 */
public class DownloadBaseDataAsyncTask extends ProgressTask {

	private SQLiteDatabase db;

	public DownloadBaseDataAsyncTask(Context context) {
		super(context, R.string.message_update_base_data_loading);
	}

	@SuppressLint("SimpleDateFormat")
	private Integer importFromFile(String url) {
		Integer result = null;
		BufferedReader in = null;
		try {
			// A failed download raises an IOException before anything is dropped, so the result is 0.
			File f = new File(context.getFilesDir(), "pdeone.sql");
			InputStream is = new URL(url).openStream();
			FileOutputStream os = new FileOutputStream(f);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
			os.close();
			is.close();
			DCSQLiteOpenHelper helper = new DCSQLiteOpenHelper(context);
			db = helper.getWritableDatabase();
			// The drop is inside the transaction, so a failed import keeps the old base data.
			db.beginTransaction();
			DCSQLiteOpenHelper.dropBaseTables(db);
			DCSQLiteOpenHelper.createBaseTables(db);
			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(f)));

			// 第一行为更新时间，其余为 SQL 语句
			String lastUpdateTime = in.readLine();
			StringBuilder sb = new StringBuilder();
			String sql;
			while ((sql = in.readLine()) != null) {
				sb.append(sql);
				// Same joining rule as the asset import: statements end only at a line ending with
				// ");".
				if (sql.endsWith(");")) {
					db.execSQL(sb.toString());
					sb.setLength(0);
				}
			}
			// A null or non-numeric first line throws NumberFormatException before the commit, so
			// the transaction is rolled back and the result is 0.
			UserConfig.getInstance(context).setBaseDataUpdateTime(
					Long.parseLong(lastUpdateTime));
			db.setTransactionSuccessful();
			db.endTransaction();
			UserConfig.getInstance(context).save(context);
			result = 1;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			result = 0;
		} catch (IOException e) {
			e.printStackTrace();
			result = 0;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			result = 0;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				// Runs on every path, so the transaction is ended and the database closed whether the
				// import succeeded or not.
				if (db != null) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public final void onResult(Object result) {
		Integer val = ((Integer) result);
		// 1 shows success and 0 shows failure. Null shows no dialog.
		if (val != null) {
			int codeResId = 0;
			switch (val) {
			case 1:
				codeResId = R.string.message_reset_base_data_success;
				break;
			default:
				codeResId = R.string.message_reset_base_data_fail;
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(codeResId);
			builder.setPositiveButton(R.string.button_close, null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		return importFromFile((String) params[0]);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

}
