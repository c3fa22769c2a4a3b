/*
 * Looks up each edited area code in the local area-code table. On a match, it points the province
 * and city pickers at that code and marks the activity filtered; a miss clears the flag.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.text.Editable;
import android.text.TextWatcher;

import com.mirevik.android.dc.dao.AreaCodeDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.AreaCode;

/**
 * 区域代码输入监听，输入的代码存在时选中其省份和城市。
 */
final class AreaCodeTextWatcher implements TextWatcher {

	final SiteQueryActivity activity;

	AreaCodeTextWatcher(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// A null result, for an unknown or partly typed code, takes the else branch.
		AreaCode areaCode = ((AreaCodeDao) DaoFactory.getInstance(activity).getDao(8)).findByCode(s.toString());
		if (areaCode != null) {
			activity.selectedProvince = areaCode.getProvince();
			activity.provinceLayout.setValue(areaCode.getProvince());
			// 省份未变时省份监听不会触发，这里直接载入该省的城市
			activity.cityLayout.setProvince(areaCode.getProvince());
			// The city picker is set to the area code itself, not to a city name.
			activity.cityLayout.setValue(areaCode.getCode());
			activity.isFiltered = true;
		} else {
			activity.isFiltered = false;
		}
	}

}
