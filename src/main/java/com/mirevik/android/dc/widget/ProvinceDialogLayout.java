/*
 * Lists province names in a list dialog, using each name both as the entry and as the value,
 * loaded through the area code DAO.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.dao.AreaCodeDao;
import com.mirevik.android.dc.dao.DaoFactory;

public class ProvinceDialogLayout extends ListDialogLayout {
	
	public ProvinceDialogLayout(Context context) {
		this(context, null);
	}
	
	public ProvinceDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadProvinces();
	}

	/**
	 * Can be called again to reload. A null or empty result still replaces the entries, but the
	 * first province becomes the value only when the array is non-empty.
	 */
	public void loadProvinces() {
		String[] provinces=((AreaCodeDao)DaoFactory.getInstance(getContext()).getDao(8)).findProvinces();
		this.entries=provinces;
		this.entryValues=provinces;
		if ((provinces!=null)&&(provinces.length!=0)) {
			setValue(entryValues[0].toString());
		}
	}

}
