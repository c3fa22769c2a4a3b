/*
 * Employee table access keyed by a String employee code. updateSort raises an employee's SORT by
 * one. findBySiteCode lists a site's employees in ascending SORT order, so a higher SORT places
 * the employee later in that list.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.Emp;

import java.util.List;

/**
 * 员工信息数据访问对象
 */
public final class EmpDao extends BaseDao<Emp, String>
{
  public EmpDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  public final void updateSort(Emp emp)
  {
    // Based on the passed object's SORT. For example, 2 is written as 3.
    long sort = emp.getSort() + 1;
    
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("SORT", sort);
    
    // where语句
    String whereClause = this.idColumn + " = ?";
    
    // 条件值
    String[] whereArgs = new String[] { emp.getEmpCode() + "" };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    db.update(this.tableName, values, whereClause, whereArgs);
    db.close();
  }
  
  /**
   * 按站点代码筛选员工信息列表
   *
   * @param siteCode      站点代码
   * @return 员工信息列表
   */
  public final List<Emp> findBySiteCode(String siteCode)
  {
    // Ascending order, unlike the SORT DESC lists in the other DAOs here.
    return findByColumn("SITE_CODE", siteCode, "SORT");
  }
}
