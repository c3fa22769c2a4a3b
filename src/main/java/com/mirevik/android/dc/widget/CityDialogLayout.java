/*
 * Offers a province's cities in a list dialog. setProvince loads the city area codes through the
 * DAO, fills the display names and the code values in the same order, and refreshes the list. On a
 * confirmed choice the city's use count is raised and its code becomes the value.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.dao.AreaCodeDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.AreaCode;

import java.util.List;

public class CityDialogLayout extends ListDialogLayout {
	
	/**
	 * Holds the cities behind the current entries; it is set by setProvince and indexed by the
	 * confirmed selection, so setProvince has to run before a choice is confirmed.
	 */
	List<AreaCode> cities;
	
	public CityDialogLayout(Context context) {
		this(context,null);
	}
	
	public CityDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void onSelectionConfirmed(boolean ok) {
		// The chosen city's use count is raised through the DAO before its code becomes the value.
		if (ok && this.selectedIndex >= 0 && entryValues != null) {
			((AreaCodeDao) (DaoFactory.getInstance(getContext())).getDao(8))
			.updateSort(cities.get(this.selectedIndex));
		    setValue(entryValues[this.selectedIndex].toString());
		}
	}

	public void setProvince(String province) {
		this.cities = ((AreaCodeDao) DaoFactory.getInstance(getContext()).getDao(8))
				.findByProvince(province);
		String[] cityNames=new String[cities.size()];
		String[] cityValues=new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			AreaCode areaCode = this.cities.get(i);
			cityNames[i]=areaCode.getCity();
			cityValues[i]=areaCode.getCode();
		}
		entries=cityNames;
		entryValues=cityValues;
		refreshEntries();
	}

}
