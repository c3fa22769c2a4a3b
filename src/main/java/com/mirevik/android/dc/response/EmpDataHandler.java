/*
 * Replaces the locally stored employee list with the reply's emp array and records the reply's
 * updateTime in user config. handle returns 1 once both steps finish, and the fallback returns 0
 * without reading the reply.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmpDataHandler
  implements ResponseHandler
{
  @Override
  public final int handle(Context context, String response)
    throws JSONException
  {
    JSONObject root = new JSONObject(response);
    // get throws JSONException when the key is absent, so emp must be present; an explicit JSON
    // null skips the rewrite and leaves stored employees untouched.
    if (!JSONObject.NULL.equals(root.get("emp")))
    {
      JSONArray empArray = root.getJSONArray("emp");
      ArrayList emps = new ArrayList();
      try
      {
        for (int i = 0; i < empArray.length(); i++)
        {
          JSONObject empJson = (JSONObject)empArray.get(i);
          Emp emp = new Emp();
          Utils.fillFromJson(empJson, emp);
          emps.add(emp);
        }
        // Every row is built before the table is cleared, so a bad element stops the work before
        // deleteAll; any failure in this block is rethrown as a JSONException, so callers only see
        // that type.
        EmpDao empDao = (EmpDao)DaoFactory.getInstance(context).getDao(12);
        empDao.deleteAll();
        empDao.insertAll(emps);
      }
      catch (Exception e)
      {
        throw new JSONException("");
      }
    }
    if (!JSONObject.NULL.equals(root.get("updateTime")))
    {
      String updateTime = root.getString("updateTime");
      // updateTime must be a decimal string, or Long.valueOf throws NumberFormatException outside
      // the try; save then persists the value.
      UserConfig.getInstance(context).setEmpDataUpdateTime(Long.valueOf(updateTime));
      UserConfig.getInstance(context).save(context);
    }
    return 1;
  }

  @Override
  public final int handleFallback(Context context, String response)
  {
    return 0;
  }
}
