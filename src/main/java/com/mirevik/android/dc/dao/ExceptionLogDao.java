/*
 * Exception-log table access keyed by Long, adding nothing to what BaseDao provides.
 */
package com.mirevik.android.dc.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.ExceptionLog;

/**
 * 异常日志数据访问对象
 */
public final class ExceptionLogDao extends BaseDao<ExceptionLog, Long>
{
  public ExceptionLogDao(SQLiteOpenHelper helper)
  {
    super(helper);
  }
}
