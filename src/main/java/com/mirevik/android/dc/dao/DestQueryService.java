/*
 * Destination table access. updateSort writes an exact SORT value for an id. search builds an AND
 * of LIKE conditions from whichever of name, province and city are non-empty. Each matching row
 * comes back as a map with the keys destId, destCode, destName and sort, with the highest SORT
 * first.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.Destination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目的地查询数据访问对象
 */
public final class DestQueryService extends BaseDao<Destination, Long>
{
  public DestQueryService(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  /**
   * Unlike the other updateSort methods, this one writes the given value as it is and does not add
   * one.
   */
  public final void updateSort(long id, long sort)
  {
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("SORT", sort);
    
    // where语句
    String whereClause = this.idColumn + " = ?";
    
    // 条件值
    String[] whereArgs = new String[] { id + "" };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    db.update(this.tableName, values, whereClause, whereArgs);
    db.close();
  }

  /**
   * 根据目的地名称、省份和城市查询目的地
   *
   * @param name          目的地名称
   * @param province      省份
   * @param city          城市
   * @return 目的地列表，查询出错时返回 null
   */
  public final List<Map<String, Object>> search(String name, String province, String city)
  {
    // Tracks whether a condition is already present, so later ones get " AND ". With only province
    // and city set, the result is "PROVINCE LIKE ? AND CITY LIKE ?".
    boolean and = false;
    StringBuffer whereBuffer = new StringBuffer();
    List<String> whereArgs = new ArrayList<>();
    // With all three set, where becomes "(DESTINATION_NAME LIKE ?) AND PROVINCE LIKE ? AND CITY
    // LIKE ?", with the arguments "%name%", "%province%" and "%city%" in the same order.
    if (!TextUtils.isEmpty(name))
    {
      whereBuffer.append("(DESTINATION_NAME LIKE ?)");
      whereArgs.add("%" + name + "%");
      and = true;
    }
    
    if (!TextUtils.isEmpty(province))
    {
      if (and == true)
        whereBuffer.append(" AND PROVINCE LIKE ?");
      else
      {
        whereBuffer.append("PROVINCE LIKE ?");
        and = true;
      }
      whereArgs.add("%" + province + "%");
    }
    
    // City is the last condition, so and does not need to be updated here.
    if (!TextUtils.isEmpty(city))
    {
      if (and == true)
        whereBuffer.append(" AND CITY LIKE ?");
      else
        whereBuffer.append("CITY LIKE ?");
      whereArgs.add("%" + city + "%");
    }
    
    // 需要返回的列
    String[] columns = new String[]
    {
      "DESTINATION_ID", "DESTINATION_CODE", "DESTINATION_NAME", "SORT"
    };
    // where语句
    String where = whereBuffer.toString();

    // 查询结果的排序
    String orderBy = "SORT DESC";
    // 执行查询
    SQLiteDatabase db = getDatabase();
    // With no filters, where is "" and the argument array is empty, so all rows are returned.
    Cursor c = db.query(this.tableName, columns, where, whereArgs.toArray(new String[0]), null, null, orderBy, null);

    Map<String, Object> map = null;
    List<Map<String, Object>> destList = new ArrayList<>();
    try
    {
      if (c != null)
      {
        int idIndex = c.getColumnIndex("DESTINATION_ID");
        int codeIndex = c.getColumnIndex("DESTINATION_CODE");
        int nameIndex = c.getColumnIndex("DESTINATION_NAME");
        int sortIndex = c.getColumnIndex("SORT");
        
        while (c.moveToNext())
        {
          long id = c.getLong(idIndex);
          String destCode = c.getString(codeIndex);
          String destName = c.getString(nameIndex);
          long sort = c.getLong(sortIndex);
                    
          map = new HashMap<>();
          map.put("destId", Long.valueOf(id));
          map.put("destCode", destCode);
          map.put("destName", destName);
          map.put("sort", Long.valueOf(sort));
          destList.add(map);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // An error yields null rather than a partial list.
      destList = null;
    }
    finally
    {
      if (c != null)
        c.close();
      db.close();
    }

    return destList;
  }
}
