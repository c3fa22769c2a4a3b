/*
 * Replaces the exception table with the local records whose type matches the picked value, read
 * through the exception info DAO; the value must be a String.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.common.widget.OnValueChangeListener;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionInfoDao;

/**
 * 异常类型选择监听，载入该类型的异常信息。
 */
final class ExceptionLoadCallback implements OnValueChangeListener {

	final ExceptionActivity activity;

	ExceptionLoadCallback(ExceptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(Object value) {
		ExceptionInfoDao dao = (ExceptionInfoDao) DaoFactory.getInstance(activity).getDao(2);
		activity.exceptionTable.setContent(dao.findByType((String) value));
	}

}
