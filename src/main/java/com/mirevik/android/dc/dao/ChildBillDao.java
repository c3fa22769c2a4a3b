/*
 * Child-bill table access that adds markExported. It sets EXPORT_FLAG to 1 on every row whose
 * CHILD_HAWB equals the given number, opening the database through getDatabase() and closing it
 * afterwards.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.ChildBill;

/**
 * 子单号数据访问对象
 */
public final class ChildBillDao extends BaseDao<ChildBill, Long>
{
  public ChildBillDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  /**
   * 将指定子单号标记为已导出
   *
   * @param hawb          子单号
   */
  public final void markExported(String hawb)
  {
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("EXPORT_FLAG", 1);
    
    // where语句
    String whereClause = "CHILD_HAWB = ?";
    
    // 条件值
    String[] whereArgs = new String[] { hawb };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    // A number with no matching row updates nothing and raises no error.
    db.update(this.tableName, values, whereClause, whereArgs);
    db.close();
  }
}
