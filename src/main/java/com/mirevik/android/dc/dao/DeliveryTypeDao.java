/*
 * Delivery-type table access. updateSort raises one row's SORT by one, and findAll lists all types
 * with the highest SORT first, so a type moves up the list as its SORT grows.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.DeliveryType;

import java.util.List;

/**
 * 配送类型数据访问对象
 */
public final class DeliveryTypeDao extends BaseDao<DeliveryType, Long>
{
  public DeliveryTypeDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  public final void updateSort(DeliveryType deliveryType)
  {
    // Based on the SORT held in the passed object. For example, 7 is written as 8 for the row with
    // that type id.
    long sort = deliveryType.getSort() + 1;
    
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("SORT", sort);
    
    // where语句
    String whereClause = this.idColumn + " = ?";
    
    // 条件值
    String[] whereArgs = new String[] { deliveryType.getTypeId() + "" };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    db.update(this.tableName, values, whereClause, whereArgs);
    db.close();
  }
  
  /**
   * 按排序值降序查询所有配送类型
   *
   * @return 配送类型列表
   */
  public final List<DeliveryType> findAll()
  {
    return findAll("SORT DESC");
  }
}
