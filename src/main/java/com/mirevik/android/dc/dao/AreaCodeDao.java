/*
 * Area-code table access on top of BaseDao. updateSort raises one row's SORT by one. The finder
 * methods list a province's areas with the highest SORT first, find a single area by CODE, and
 * read the distinct province names. updateSort and findProvinces open the database through
 * getDatabase() and close it when they are done.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.AreaCode;

import java.util.List;

/**
 * 大区域数据访问对象
 */
public final class AreaCodeDao extends BaseDao<AreaCode, Long>
{
  public AreaCodeDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
  
  public final void updateSort(AreaCode areaCode)
  {
    // Computed from the object passed in, not reread from the table. For example, a SORT of 4 is
    // written as 5, which moves the row up in findByProvince's SORT DESC order.
    long sort = areaCode.getSort() + 1;
    
    // 新的记录值
    ContentValues values = new ContentValues();
    values.put("SORT", sort);
    
    // where语句
    String whereClause = this.idColumn + " = ?";
    
    // 条件值
    String[] whereArgs = new String[] { areaCode.getAreaId() + "" };

    // 执行更新
    SQLiteDatabase db = getDatabase();
    db.update(this.tableName, values, whereClause, whereArgs);
    db.close();
  }

  /**
   * 根据所属省份查询大区域
   *
   * @param province          所属省份
   * @return 大区域列表
   */
  public final List<AreaCode> findByProvince(String province)
  {
    // Rows with equal SORT are ordered by CODE.
    return findByColumn("PROVINCE", province, "SORT DESC, CODE");
  }

  /**
   * 根据区域缩写字母查询大区域
   *
   * @param code          区域缩写字母
   * @return 大区域，不存在时返回 null
   */
  public final AreaCode findByCode(String code)
  {
    List<AreaCode> areaCodeList = findByColumn("CODE", code, null);

    // Returns the first match, or null when no row matches.
    return (areaCodeList != null) && (areaCodeList.size()>0) ? areaCodeList.get(0) : null;
  }

  /**
   * 查询所有的省份名称
   *
   * @return 省份名称列表，查询出错时返回 null
   */
  public final String[] findProvinces()
  {
    String[] columns = new String[] { "PROVINCE" };
    String orderBy = "CODE";

    // 执行查询
    SQLiteDatabase db = getDatabase();
    // The first argument, true, makes the query distinct, so each province appears once.
    Cursor c = db.query(true, this.tableName, columns, null, null, null, null, orderBy, null);

    // The array is sized from the row count. j starts at -1 and is incremented before use, so the
    // first row lands at index 0.
    int size = c != null ? c.getCount() : 0;
    String[] provinces = new String[size];
    try
    {
      if (c != null)
      {
        int j = -1;
        int provinceIndex = c.getColumnIndex("PROVINCE");
        while (c.moveToNext())
        {
          j++;
          provinces[j] = c.getString(provinceIndex);
        }
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      // An error yields null rather than a partly filled array.
      provinces = null;
    }
    finally
    {
      if (c != null)
        c.close();
      db.close();
    }

    return provinces;
  }
}
