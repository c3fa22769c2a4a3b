/*
 * Bill table access that adds markExported. It sets EXPORT_FLAG to 1 on every row whose HAWB
 * equals the given number, then closes the database.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.Bill;

/**
 * 单号数据访问对象
 */
public final class BillDao extends BaseDao<Bill, Long>
{
  public BillDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  public final void markExported(String hawb)
  {
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("EXPORT_FLAG", 1);
    
    // where语句
    String whereClause = "HAWB = ?";
    
    // 条件值
    String[] whereArgs = new String[] { hawb };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    db.update(this.tableName, values, whereClause, whereArgs);
    // A HAWB with no matching row updates nothing and raises no error.
    db.close();
  }
}
