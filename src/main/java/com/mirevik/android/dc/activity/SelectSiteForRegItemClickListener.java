/*
 * When a site row is tapped in the registration picker, raises that site's stored sort value by
 * one, then returns the site code and name to the caller and closes the picker.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.SiteDao;

import java.util.Map;

final class SelectSiteForRegItemClickListener implements AdapterView.OnItemClickListener {
	final SelectSiteActivityForReg activity;
	
	SelectSiteForRegItemClickListener(SelectSiteActivityForReg activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> data = activity.siteTable.getContent(position);
		String siteCode = (String) data.get("siteCode");
		String siteName = (String) data.get("siteName");
		Long sort = (Long) data.get("sort");
		// 排序号自动加1
		if(sort == null) {
			sort = (long) 0;
		}
		// A missing sort counts as 0, so a site with no stored value is saved as 1, and one stored
		// as 4 becomes 5.
		sort = sort + 1;
		// The dao at index 0 is used as the site store for the update.
		SiteDao dao = (SiteDao) DaoFactory.getInstance(activity).getDao(0);
		dao.updateSort(siteCode, sort);
		
		// 返回上一界面
		Intent intent = new Intent();
		intent.putExtra("site_code", siteCode);
		intent.putExtra("site_name", siteName);
		// The caller receives RESULT_OK with the site under the extras site_code and site_name.
		activity.setResult(SelectSiteActivityForReg.RESULT_OK, intent);
		activity.finish();
	}
}
