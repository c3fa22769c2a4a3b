/*
 * Rebuilds the six base-data tables from the numbered assets BaseData01, BaseData02 and onward in
 * one transaction, then stores the update time taken from the first line of BaseData01 in
 * UserConfig and saves it. It runs in the background as a ProgressTask, and onResult turns the
 * result code into a success or failure dialog.
 */
package com.mirevik.android.dc.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateBaseDataAsyncTask extends ProgressTask {

	private SQLiteDatabase db;

	public CreateBaseDataAsyncTask(Context context) {
		super(context, R.string.message_update_base_data_loading);
	}

	private Integer importBaseData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String startMessage = "开始下载基础数据文件，时间：" + sdf.format(new Date());
		Integer result = null;
		DCSQLiteOpenHelper helper = new DCSQLiteOpenHelper(context);
		db = helper.getWritableDatabase();
		// Drop and create run inside the transaction, so they are undone if the import stops early.
		db.beginTransaction();
		DCSQLiteOpenHelper.dropBaseTables(db);
		DCSQLiteOpenHelper.createBaseTables(db);
		int i = 1;
		AssetManager am = context.getAssets();
		String lastUpdateTime = null;
		// 依次读取 BaseData01、BaseData02……，直到找不到下一个文件
		do {
			// Two-digit numbering: i = 3 gives BaseData03, i = 12 gives BaseData12.
			String fileName = "BaseData" + (i < 10 ? ("0" + i) : i);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(am
						.open(fileName)))) {
				// Only the first file starts with the time line; in every later file each line is
				// SQL.
				if (i == 1) {
					lastUpdateTime = in.readLine();
				}
				StringBuilder sb = new StringBuilder();
				String sql;
				while ((sql = in.readLine()) != null) {
					sb.append(sql);
					// Lines are joined with no separator until one ends with ");", so "INSERT ...
					// (1," then "2);" runs as "INSERT ... (1,2);". The buffer is new for each
					// file, so a statement cannot carry on into the next file.
					if (sql.endsWith(");")) {
						db.execSQL(sb.toString());
						sb.setLength(0);
					}
				}
				in.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				break;
			} catch (IOException e) {
				e.printStackTrace();
				db.endTransaction();
				db.close();
				return -2;
			}
			i++;
		} while (true);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		UserConfig.getInstance(context).setBaseDataUpdateTime(
				Long.parseLong(lastUpdateTime));
		UserConfig.getInstance(context).save(context);
		result = 1;
		String endMessage = "基础数据更新完成，时间：" + sdf.format(new Date());
		return result;
	}

	@Override
	public final void onResult(Object result) {
		Integer val = ((Integer) result);
		if (val != null) {
			int codeResId = 0;
			// Only 1 counts as success; -2 or any other non-null code shows the failure message,
			// and null shows no dialog.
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
		return importBaseData();
	}

	@Override
	public void onCancelled() {
		// Closes the database if the task is cancelled while it is still open.
		super.onCancelled();
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

}
