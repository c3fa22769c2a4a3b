/*
 * Lists exception reasons of one type in a list dialog. The type is read from the layout's first
 * styled attribute. The constructor then loads that type's records through the DAO, ordered by the
 * SORT column, shows their names, keeps their codes as values and starts from the first code. A
 * confirmed choice runs the base handler, raises the record's use count and sets its code.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.Styleable;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionInfoDao;
import com.mirevik.android.dc.model.ExceptionInfo;

import java.util.List;

public class ExceptionDialogLayout extends ListDialogLayout {
	private String exceptionType;
	private List<ExceptionInfo> exceptionInfos;

	public ExceptionDialogLayout(Context context) {
		this(context, null);
	}

	public ExceptionDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ExceptionDialogLayout, 0, 0);
		this.exceptionType = a.getString(0);
		a.recycle();
		this.exceptionInfos = ((ExceptionInfoDao) DaoFactory.getInstance(getContext()).getDao(2)).findByColumn("EXCEPTION_TYPE", this.exceptionType, "SORT");
		if ((this.exceptionInfos != null) && (this.exceptionInfos.size() != 0)) {
			this.entries = new String[this.exceptionInfos.size()];
			this.entryValues = new String[this.exceptionInfos.size()];
			for (int i = 0; i < this.exceptionInfos.size(); i++) {
				ExceptionInfo exceptionInfo = this.exceptionInfos.get(i);
				this.entries[i] = exceptionInfo.getExceptionName();
				this.entryValues[i] = exceptionInfo.getExceptionCode();
				// Null codes become empty strings, so the toString calls on entryValues, here and
				// in onSelectionConfirmed, are not made on null.
				if (this.entryValues[i] == null) this.entryValues[i] = "";
			}
			CharSequence firstValue = this.entryValues[0];	
			setValue(firstValue == null ? "" : firstValue.toString());
			return;
		}
	}

	@Override
	protected final void onSelectionConfirmed(boolean ok) {
		super.onSelectionConfirmed(ok);
		if ((ok) && (this.selectedIndex >= 0) && (this.entryValues != null)) {
			((ExceptionInfoDao)DaoFactory.getInstance(getContext()).getDao(2)).updateSort(this.exceptionInfos.get(this.selectedIndex));
			setValue(this.entryValues[this.selectedIndex].toString());
		}
	}
}
