/*
 * Customer lookups on top of BaseDao. Each finder passes one column and a value to findByColumn
 * with the ordering "SORT DESC". It then keeps only the first row, so the match listed first under
 * that ordering wins.
 */
package com.mirevik.android.dc.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.Customer;

import java.util.List;

/**
 * 客户数据访问对象
 */
public final class CustomerDao extends BaseDao<Customer, Long>
{
  public CustomerDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }

  /**
   * 根据姓名查询客户
   */
  public final Customer findByName(String name)
  {
    return first(findByColumn("NAME", name, "SORT DESC"));
  }

  /**
   * 根据电话查询客户
   */
  public final Customer findByTel(String tel)
  {
    return first(findByColumn("TEL", tel, "SORT DESC"));
  }

  /**
   * 根据手机查询客户
   */
  public final Customer findByMobile(String mobile)
  {
    return first(findByColumn("MOBILE", mobile, "SORT DESC"));
  }

  /**
   * 根据地址查询客户
   */
  public final Customer findByAddress(String address)
  {
    return first(findByColumn("ADDRESS", address, "SORT DESC"));
  }

  private Customer first(List<Customer> list)
  {
    // A null list and an empty list both give null, so callers need one check for no match.
    return (list != null) && (list.size() > 0) ? list.get(0) : null;
  }
}
