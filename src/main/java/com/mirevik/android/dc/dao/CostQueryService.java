/*
 * Searches the delivery-fee table with an optional LIKE filter on one column. Each row comes back
 * as a map with the keys id, region, wareHouse and wareHouseMoney, with the highest SORT first.
 * The database and cursor are closed in every case.
 */
package com.mirevik.android.dc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.DeliveryFee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用查询数据访问对象
 */
public final class CostQueryService extends BaseDao<DeliveryFee, Long>
{
  public CostQueryService(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  /**
   * 查询配送费
   *
   * @param filterType        查询的类型 以1结尾表示仓库查询，以2结尾表示地址查询，其他表示地区查询
   * @param filterCondition   查询条件的值
   * @return 配送费用列表，查询出错时返回 null
   */
  public final List<Map<String, Object>> search(String filterType, String filterCondition)
  {
    StringBuffer whereBuffer = new StringBuffer();
    String[] whereArgs = null;
    // If either argument is empty, where stays "" and whereArgs stays null, so every row is
    // returned.
    if (!TextUtils.isEmpty(filterType) && !TextUtils.isEmpty(filterCondition))
    {
      // The column is chosen by the last character of filterType. For example, "t2" gives ADDRESS,
      // "t1" gives WAREHOUSE, and "t3" or "x" gives REGION.
      if (filterType.endsWith("2"))
        whereBuffer.append("ADDRESS LIKE ?");
      else if (filterType.endsWith("1"))
        whereBuffer.append("WAREHOUSE LIKE ?");
      else
        whereBuffer.append("REGION LIKE ?");
      // Makes a contains-match: "abc" is bound as "%abc%". A % or _ typed into the condition also
      // acts as a wildcard.
      whereArgs = new String[] { "%" + filterCondition + "%" };
    }
    // 需要返回的列
    String[] columns = new String[]
    {
    "DELIVERY_FEE_ID", "REGION", "WAREHOUSE", "WAREHOUSE_MONEY"
    };
    // where语句
    String where = whereBuffer.toString();

    // 查询结果的排序
    String orderBy = "SORT DESC";
    // 执行查询
    SQLiteDatabase db = getDatabase();
    Cursor c = db.query(this.tableName, columns, where, whereArgs, null, null, orderBy, null);

    Map<String, Object> map = null;
    List<Map<String, Object>> feeList = new ArrayList<>();
    try
    {
      if (c != null)
      {
        int idIndex = c.getColumnIndex("DELIVERY_FEE_ID");
        int regionIndex = c.getColumnIndex("REGION");
        int wareHouseIndex = c.getColumnIndex("WAREHOUSE");
        int wareHouseMoneyIndex = c.getColumnIndex("WAREHOUSE_MONEY");
        while (c.moveToNext())
        {
          long id = c.getLong(idIndex);
          String region = c.getString(regionIndex);
          String wareHouse = c.getString(wareHouseIndex);
          // The amount is read and returned as a string, not as a number.
          String wareHouseMoney = c.getString(wareHouseMoneyIndex);

          map = new HashMap<>();
          map.put("id", Long.valueOf(id));
          map.put("region", region);
          map.put("wareHouse", wareHouse);
          map.put("wareHouseMoney", wareHouseMoney);
          feeList.add(map);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // Callers get null on error but an empty list when nothing matches.
      feeList = null;
    }
    finally
    {
      if (c != null)
        c.close();
      db.close();
    }

    return feeList;
  }
}
