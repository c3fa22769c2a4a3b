/*
 * Service that imports the downloaded pdeone.sql on a background thread started for each command,
 * then stops itself. The base tables are dropped and recreated, the remaining lines run in one
 * transaction, and only after that is the first line stored as the base-data update time. On an
 * I/O, SQL or number-format failure it sends -1 to Update.handler, if that handler is set.
 */
package com.mirevik.android.dc.activity;

import android.app.Service;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 释放数据：把 Update 下载的 pdeone.sql 导入本地数据库（第一行为更新时间，其余为 SQL 语句）
 */
public class ReadActivity extends Service implements Runnable {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(this).start();
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		if (!releaseData() && Update.handler != null) {
			Update.handler.sendEmptyMessage(-1);
		}
		stopSelf();
	}

	private boolean releaseData() {
		SQLiteDatabase db = new DCSQLiteOpenHelper(this).getWritableDatabase();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					new File(getFilesDir(), "pdeone.sql"))));
			String lastUpdateTime = in.readLine();
			DCSQLiteOpenHelper.dropBaseTables(db);
			DCSQLiteOpenHelper.createBaseTables(db);
			db.beginTransaction();
			try {
				StringBuilder sb = new StringBuilder();
				String sql;
				while ((sql = in.readLine()) != null) {
					sb.append(sql);
					// Lines are joined until one ends with ");", so a statement may span lines:
					// "INSERT INTO t VALUES (1," followed by "2);" runs as "INSERT INTO t VALUES
					// (1,2);". Text left without that ending at the end of the file is never run.
					if (sql.endsWith(");")) {
						db.execSQL(sb.toString());
						sb.setLength(0);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			UserConfig.getInstance(this).setBaseDataUpdateTime(Long.parseLong(lastUpdateTime));
			UserConfig.getInstance(this).save(this);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			db.close();
		}
		return false;
	}
}
