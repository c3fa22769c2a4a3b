/*
 * Stores the logged-in user from a JSON reply. The user's code, name and password are written to
 * the user table as an insert or an update, and the site matching the user's siteCode becomes the
 * registered site in user config. handle returns 1 on either path, and the fallback returns 0.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.SiteDao;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseHandler
  implements ResponseHandler
{
  @Override
  public final int handle(Context context, String response)
    throws JSONException
  {
    JSONObject root = new JSONObject(response);
    JSONObject userJson = root.getJSONObject("user");
    String empCode = userJson.getString("empCode");
    String empName = userJson.getString("empName");
    String password = userJson.getString("password");
    String siteCode = userJson.getString("siteCode");
    User user = new User();
    user.setUserCode(empCode);
    user.setUserName(empName);
    user.setPassword(password);
    UserDao userDao = (UserDao)DaoFactory.getInstance(context).getDao(7);
    // Looked up before any write, so the insert-or-update choice reflects the table's state on
    // entry.
    User existingUser = userDao.findById(empCode);
    Iterator iterator = ((SiteDao)DaoFactory.getInstance(context).getDao(0)).findSitesByCode(siteCode).iterator();
    // Each matching site overwrites the registered code and name and saves them, so with several
    // matches the last one wins; with no match the config stays unchanged.
    while (iterator.hasNext())
    {
      Map site = (Map)iterator.next();
      String registerSiteCode = (String)site.get("siteCode");
      String registerSiteName = (String)site.get("siteName");
      UserConfig.getInstance(context).setRegisterSiteCode(registerSiteCode);
      UserConfig.getInstance(context).setRegisterSiteName(registerSiteName);
      UserConfig.getInstance(context).save(context);
    }
    // Both branches return 1, so the result does not tell a new user from an updated one.
    if (existingUser == null)
    {
      userDao.insert(user);
      return 1;
    }
    userDao.update(user);
    return 1;
  }

  @Override
  public final int handleFallback(Context context, String response)
  {
    return 0;
  }
}
