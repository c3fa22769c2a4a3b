/*
 * Handles the reply after a site is chosen in siteLayout. On result 1, if no site is registered or
 * the chosen code differs from the registered one, it deletes all locally stored users and saves
 * the new site code and name. Any other result puts siteLayout back to the registered site.
 */
package com.mirevik.android.dc.activity.more;

import android.text.TextUtils;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.task.UploadResultCallback;

final class SiteSelectedCallback implements UploadResultCallback {
	final PersonCenterManagerActivity activity;

	 SiteSelectedCallback(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUploadResult(int result) {
		
		if (result == 1) {
			
			// a different site invalidates the stored users
			if( (TextUtils.isEmpty(activity.getUserConfig().getRegisterSiteCode())) || !activity.getUserConfig().getRegisterSiteCode().equals(activity.siteLayout.getValue())){
				((UserDao)DaoFactory.getInstance(activity).getDao(7)).deleteAll();
				// Code and name are both taken from siteLayout, so they always describe the same
				// selected site.
				activity.getUserConfig().setRegisterSiteCode(activity.siteLayout.getValue());
				activity.getUserConfig().setRegisterSiteName(activity.siteLayout.getText());
				activity.saveUserConfig();
			}
			
		}else{
			// After a failed change, restoring the widget keeps the site shown in line with the
			// site that is still registered.
			String registerSiteCode = activity.getUserConfig().getRegisterSiteCode();
			String registerSiteName = activity.getUserConfig().getRegisterSiteName();
			activity.siteLayout.setValueAndText(registerSiteCode, registerSiteName);
		}
	}
}
