/*
 * Process-wide singleton that hands out one DAO per numeric type, built on first request and
 * cached in daoMap. getInstance keeps the Context from its first call and ignores the contexts
 * passed later. getDao maps the types 0 to 14 to DAO classes; any other type returns null and
 * nothing is cached.
 */
package com.mirevik.android.dc.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.Dao;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public final class DaoFactory
{
  private static DaoFactory instance;
  private Context context;
  private SQLiteOpenHelper helper;
  private Map<Integer, Dao<?, ?>> daoMap;
  
  private DaoFactory(Context context)
  {
    this.context = context;
    this.daoMap = new HashMap<>();
    this.helper = new DCSQLiteOpenHelper(this.context);
  }
  
  public static synchronized DaoFactory getInstance(Context context)
  {
    if (null == instance)
      instance = new DaoFactory(context);
    return instance;
  }
  
  public final Dao<?, ?> getDao(int daoType)
  {
    // The int key is boxed to an Integer for the map lookup.
    Dao<?, ?> dao = this.daoMap.get(daoType);
    if (dao == null)
    {
      // Each newly built DAO gets a fresh DCSQLiteOpenHelper, which replaces this.helper. DAOs
      // already cached keep the helper they were built with.
      this.helper = new DCSQLiteOpenHelper(this.context);
      switch (daoType)
      {
      case 0:
        dao = new SiteDao(helper);
        break;
      case 1:
        dao = new DeliveryTypeDao(helper);
        break;
      case 2:
        dao = new ExceptionInfoDao(helper);
        break;
      case 3:
        dao = new DestQueryService(helper);
        break;
      case 4:
        dao = new BillDao(helper);
        break;
      case 5:
        dao = new ChildBillDao(helper);
        break;
      case 6:
        dao = new ScanDao(helper);
        break;
      case 7:
        dao = new UserDao(helper);
        break;
      case 8:
        dao = new AreaCodeDao(helper);
        break;
      case 9:
        dao = new CustomerDao(helper);
        break;
      case 10:
        dao = new ExceptionLogDao(helper);
        break;
      case 11:
        dao = new CostQueryService(helper);
        break;
      case 12:
        dao = new EmpDao(helper);
        break;
      case 13:
        dao = new LocationLogDao(helper);
        break;
      case 14:
        dao = new OrderDao(helper);
        break;
      // Unknown types leave dao null, so the next call with that type tries again and again gets
      // null.
      default:
        break;
      }
      
      if (dao != null)
        this.daoMap.put(daoType, dao);
    }
    return dao;
  }
}
