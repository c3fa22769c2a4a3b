/*
 * Creates, upgrades and deletes the local SQLite file datacollection.db, whose tables are
 * described by model classes and built through SQLiteHelper. A new file gets all tables, the
 * statements of the AreaCode.sql asset and two views over tb_scan; onUpgrade brings older files up
 * to schema version 3. The static drop and create methods cover only the six base-data tables, so
 * the import tasks can rebuild those inside their own transaction while bills, scans and the other
 * tables stay.
 */
package com.mirevik.android.dc.sqlite;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mirevik.android.common.sqlite.SQLiteHelper;
import com.mirevik.android.dc.model.AreaCode;
import com.mirevik.android.dc.model.Bill;
import com.mirevik.android.dc.model.ChildBill;
import com.mirevik.android.dc.model.Customer;
import com.mirevik.android.dc.model.DeliveryFee;
import com.mirevik.android.dc.model.DeliveryType;
import com.mirevik.android.dc.model.Destination;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.ExceptionInfo;
import com.mirevik.android.dc.model.ExceptionLog;
import com.mirevik.android.dc.model.LocationLog;
import com.mirevik.android.dc.model.OrderInfoEntity;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.Site;
import com.mirevik.android.dc.model.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DCSQLiteOpenHelper extends SQLiteOpenHelper {

	private Context context;
	
	private Class<?>[] tableClasses;
	
	private Class<?>[] locationTableClasses;
	
	public DCSQLiteOpenHelper(Context context) {
		this(context, "datacollection.db");
	}
	
	private DCSQLiteOpenHelper(Context context, String name) {
		// Version 3: opening a file with a lower version calls onUpgrade with its old number,
		// while a new file goes through onCreate instead.
		super(context, name, null, 3);
		this.context = context;
		tableClasses = new Class<?>[] { 
			  Site.class
			, Emp.class
			, DeliveryType.class
			, ExceptionInfo.class
			, Destination.class
			, DeliveryFee.class
			, Bill.class
			, ChildBill.class
			, Scan.class
			, User.class
			, AreaCode.class
			, Customer.class
			, ExceptionLog.class
			, OrderInfoEntity.class
			};
		// Kept apart from tableClasses because an upgrade from version 1 has to create just these.
		locationTableClasses = new Class<?>[] {
				LocationLog.class
		};
	}

	/**
	 * Lists the same six classes as createBaseTables; a class added to one list and not the other
	 * would be dropped and not created again, or created without being dropped first.
	 */
	public static void dropBaseTables(SQLiteDatabase db) {
		SQLiteHelper.dropTables(db, new Class<?>[]{
				  Site.class
				, Emp.class
				, DeliveryType.class
				, ExceptionInfo.class
				, Destination.class
				, DeliveryFee.class
				});
	}
	
	public static void createBaseTables(SQLiteDatabase db) {
		SQLiteHelper.createTables(db, new Class<?>[]{
				  Site.class
				, Emp.class
				, DeliveryType.class
				, ExceptionInfo.class
				, Destination.class
				, DeliveryFee.class
				});
	}
	
	// 每行一条 SQL，空行跳过
	private void loadAreaCodes(SQLiteDatabase db) {
		// Each non-empty line is executed as one full statement, so a statement cannot span lines.
		// On an IOException the statements already run stay, and the rest are skipped without any
		// error reaching the caller.
		AssetManager am = context.getAssets();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(am.open("AreaCode.sql")))) {
			String sql;
			while ((sql = in.readLine()) != null) {
				if (!TextUtils.isEmpty(sql)) {
					db.execSQL(sql);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created before the area codes are loaded so the statements in AreaCode.sql
		// can find them.
		SQLiteHelper.createTables(db, this.tableClasses);
		SQLiteHelper.createTables(db, this.locationTableClasses);
		loadAreaCodes(db);
		db.execSQL("CREATE VIEW tb_scan_qs as select * from tb_scan where scan_type = 17;");
		db.execSQL("CREATE VIEW tb_scan_pj as select * from tb_scan where scan_type = 35;");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example: a version 1 file gets the location table and area codes, then the views; a
		// version 2 file gets only the views. IF NOT EXISTS keeps the view statements from failing
		// where the views already exist.
		if (oldVersion == 1) {
			SQLiteHelper.createTables(db, this.locationTableClasses);
			loadAreaCodes(db);
		}
		db.execSQL("CREATE VIEW IF NOT EXISTS tb_scan_qs as select * from tb_scan where scan_type = 17;");
		db.execSQL("CREATE VIEW IF NOT EXISTS tb_scan_pj as select * from tb_scan where scan_type = 35;");
	}
	
	public static boolean deleteLocalDatabase(Context ctx) {
		// Returns Context.deleteDatabase's result, true when the file was removed.
		return ctx.deleteDatabase("datacollection.db");
	}
}
