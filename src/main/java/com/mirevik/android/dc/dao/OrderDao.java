/*
 * Order table access that adds save(). save writes the trade number and the two dates of an
 * OrderInfoEntity as a new row, then closes the database.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.OrderInfoEntity;

public final class OrderDao extends BaseDao<OrderInfoEntity, String>
{
  public OrderDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  /**
   * 插入订单信息
   *
   * @param entity            要插入的订单实体类
   */
  public final void save(OrderInfoEntity entity)
  {
    
    ContentValues values = new ContentValues();
    values.put("OUTTRADENUMBER", entity.getOutTradeNo());
    values.put("NOWDATE", entity.getNowDate());
    values.put("OVERDATE", entity.getOverDate());
    SQLiteDatabase db = getDatabase();
    // The null second argument means an insert with no values would fail rather than add an empty
    // row. The caller gets no row id or status back.
    db.insert(this.tableName, null, values);
    db.close();
  }
}
