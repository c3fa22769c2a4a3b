/*
 * Location-log table access. It marks a single log as exported by LOG_ID, deletes logs whose
 * GPS_TIME is below a given value and returns how many rows were removed, and lists the logs whose
 * EXPORT_FLAG is 0. Each write opens the database through getDatabase() and closes it afterwards.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.LocationLog;

import java.util.List;

/**
 * 定位日志数据访问对象
 */
public final class LocationLogDao extends BaseDao<LocationLog, Long>
{
  public LocationLogDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  /**
   * 将指定ID的定位日志标记为已导出
   *
   * @param id            定位日志主键
   */
  public final void markExported(Long id)
  {
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("EXPORT_FLAG", 1);
    
    // where语句
    String whereClause = "LOG_ID = ?";
    
    // 条件值
    String[] whereArgs = new String[] { id + "" };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    db.update(this.tableName, values, whereClause, whereArgs);
    db.close();
  }
  
  /**
   * 删除指定时间前的定位日志
   *
   * @param time            GPS时间
   */
  public final int deleteBefore(String time)
  {
    // The bound value is a string, so the comparison follows SQLite's rules for comparing the
    // stored GPS_TIME with text.
    String whereClause = "GPS_TIME < ?";
    String[] whereArgs = new String[] { time };
    
    // 执行删除
    SQLiteDatabase db = getDatabase();
    int result = db.delete(this.tableName, whereClause, whereArgs);
    db.close();
    
    return result;
  }
  
  /**
   * 查询未导出的定位日志
   *
   * @return 定位日志列表
   */
  public final List<LocationLog> findUnexported()
  {
    // Rows with a NULL EXPORT_FLAG do not satisfy "= 0" and are left out.
    List<LocationLog> logList = null;
    
    // where子句
    String where = "EXPORT_FLAG = 0";

    // 执行查询
    logList = query(where, null, null, null);

    return logList;
  }
}
