/*
 * Exception-info table access. updateSort raises one row's SORT by one. findByType returns the
 * rows of one EXCEPTION_TYPE as maps through BaseDao.queryMaps, in ascending SORT order.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.ExceptionInfo;

import java.util.List;
import java.util.Map;

/**
 * 异常数据访问对象
 */
public final class ExceptionInfoDao extends BaseDao<ExceptionInfo, Long>
{
  public ExceptionInfoDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  public final void updateSort(ExceptionInfo exceptionInfo)
  {
    // Based on the SORT held in the passed object. For example, 0 is written as 1.
    long sort = exceptionInfo.getSort() + 1;
    
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("SORT", sort);
    
    // where语句
    String whereClause = this.idColumn + " = ?";
    
    // 条件值
    String[] whereArgs = new String[] { exceptionInfo.getExceptionId() + "" };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    db.update(this.tableName, values, whereClause, whereArgs);
    db.close();
  }
  
  /**
   * 按类型筛选异常信息列表
   *
   * @param type      类型
   * @return 异常信息列表
   */
  public final List<Map<String, Object>> findByType(String type)
  {
    String selection = "EXCEPTION_TYPE" + " = ?";
    // Concatenating with "" turns a null type into the text "null", so a null argument matches
    // rows whose EXCEPTION_TYPE is that text.
    String[] selectionArgs = new String[] { type + "" };
    return queryMaps(selection, selectionArgs, "SORT");
  }
}
