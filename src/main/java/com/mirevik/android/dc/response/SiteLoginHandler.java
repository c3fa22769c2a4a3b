/*
 * Registers the device to a site named in a reply and refreshes local employee data. Both entry
 * points look up device.siteCode in the site table. An unknown site yields -4 and leaves config
 * alone; otherwise the site code and name are stored, the device is marked registered, the
 * employee table is replaced from emp and updateTime is recorded. They differ only in result:
 * handle returns 1 and handleFallback returns 2, which ReturnCodeHandler hands back when the
 * return code is 2.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.dao.SiteDao;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.Site;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SiteLoginHandler
        implements ResponseHandler
{
    @Override
    public final int handle(Context context, String response)
            throws JSONException
    {
        int result = 1;
        JSONObject root = new JSONObject(response);
        String siteCode = root.getJSONObject("device").getString("siteCode");
        // The site must already exist locally; the reply supplies only its code, and the name
        // comes from the stored row.
        Site site = ((SiteDao)DaoFactory.getInstance(context).getDao(0)).findById(siteCode);
        // -4 is returned before anything is written, so a reply for an unknown site changes no
        // state.
        if (site == null)
            result = -4;
        else
        {
            String siteName = site.getSiteName();
            UserConfig.getInstance(context).setRegisterSiteCode(siteCode);
            UserConfig.getInstance(context).setRegisterSiteName(siteName);
            UserConfig.getInstance(context).setIsRegister(1);
            // Config is saved before employee data is touched, so a later failure in emp or
            // updateTime still leaves the device registered.
            UserConfig.getInstance(context).save(context);
            // The emp key must be present, since get throws on a missing key; an explicit JSON
            // null skips the rewrite.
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
                    // All rows are built first, so a malformed element stops the work before
                    // deleteAll; any failure here is rethrown as a JSONException.
                    EmpDao empDao = (EmpDao)DaoFactory.getInstance(context).getDao(12);
                    empDao.deleteAll();
                    empDao.insertAll(emps);
                } catch (Exception e)
                {
                    throw new JSONException("");
                }
            }

            if (!JSONObject.NULL.equals(root.get("updateTime")))
            {
                String updateTime = root.getString("updateTime");
                // updateTime must be a decimal string, or Long.valueOf throws
                // NumberFormatException, which escapes after registration has already been saved.
                UserConfig.getInstance(context).setEmpDataUpdateTime(Long.valueOf(updateTime));
                UserConfig.getInstance(context).save(context);
            }
        }
        return result;
    }

    @Override
    public final int handleFallback(Context context, String response)
            throws JSONException
    {
        // The value reported on success differs from handle's 1, so callers can tell the two paths
        // apart.
        int registeredCode = 2;
        JSONObject root = new JSONObject(response);
        String siteCode = root.getJSONObject("device").getString("siteCode");
        Site site = ((SiteDao)DaoFactory.getInstance(context).getDao(0)).findById(siteCode);
        int result;
        if (site == null)
        {
            // Same early exit as in handle: nothing is written for an unknown site.
            result = -4;
            return result;
        }
        String siteName = site.getSiteName();
        UserConfig.getInstance(context).setRegisterSiteCode(siteCode);
        UserConfig.getInstance(context).setRegisterSiteName(siteName);
        UserConfig.getInstance(context).setIsRegister(1);
        UserConfig.getInstance(context).save(context);
        // Handles emp and updateTime the same way as handle, including the JSON null skip and the
        // rethrow as JSONException.
        if (!JSONObject.NULL.equals(root.get("emp")))
        {
            JSONArray empArray = root.getJSONArray("emp");
            ArrayList emps = new ArrayList();
            try
            {
                for (int i = 0; i < empArray.length(); ++i)
                {
                    JSONObject empJson = (JSONObject)empArray.get(i);
                    Emp emp = new Emp();
                    Utils.fillFromJson(empJson, emp);
                    emps.add(emp);
                }
                EmpDao empDao = (EmpDao)DaoFactory.getInstance(context).getDao(12);
                empDao.deleteAll();
                empDao.insertAll(emps);
            } catch (Exception e)
            {
                throw new JSONException("");
            }
        }
        if (!JSONObject.NULL.equals(root.get("updateTime")))
        {
            String updateTime = root.getString("updateTime");
            UserConfig.getInstance(context).setEmpDataUpdateTime(Long.valueOf(updateTime));
            UserConfig.getInstance(context).save(context);
        }
        result = registeredCode;
        return result;
    }
}
