/*
 * Lists delivery types in a list dialog. The types are loaded once in the constructor through the
 * DAO; each type's name is shown and its code is stored, and the first type's code becomes the
 * starting value. A confirmed choice runs the base handler, raises that type's use count and sets
 * its code as the value.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.DeliveryTypeDao;
import com.mirevik.android.dc.model.DeliveryType;

import java.util.List;

public class DeliveryDialogLayout extends ListDialogLayout {
	
	private List<DeliveryType> deliveryTypes;
	
	public DeliveryDialogLayout(Context context) {
		this(context, null);
	}
	
	public DeliveryDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.deliveryTypes = ((DeliveryTypeDao) DaoFactory.getInstance(getContext()).getDao(1)).findAll();
		// With no types found, entries and entryValues stay as the base class left them and no
		// value is set.
		if ((deliveryTypes != null) && (deliveryTypes.size() != 0)) {
			entries = new String[deliveryTypes.size()];
			entryValues= new String[deliveryTypes.size()];
			for (int i = 0; i < deliveryTypes.size(); i++){
				DeliveryType deliveryType= deliveryTypes.get(i);
				entries[i]=deliveryType.getTypeName();
				entryValues[i]=deliveryType.getTypeCode();
			}
			setValue(entryValues[0].toString());
		}
	}

	@Override
	protected final void onSelectionConfirmed(boolean ok) {
		// The base handler runs first. Then the chosen type's use count is raised and its code is set;
		// indexes match deliveryTypes because both arrays were filled from it.
		super.onSelectionConfirmed(ok);
		if (ok && this.selectedIndex>=0 && entryValues != null) {
			((DeliveryTypeDao) DaoFactory.getInstance(getContext()).getDao(1)).updateSort(deliveryTypes.get(selectedIndex));
		    setValue(entryValues[this.selectedIndex].toString());
		}
	}
	
	
}
