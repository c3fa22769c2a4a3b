package com.mirevik.android.dc.activity.more;

import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;

final class LoginRecordItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final LoginRecondManagerActivity activity;
	private final UserDao recordDao;

	LoginRecordItemClickListener(
			LoginRecondManagerActivity loginrecondmanageractivity, UserDao userdao) {
		activity = loginrecondmanageractivity;
		recordDao = userdao;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// A tap deletes the record at once, with no confirmation. It is removed from the store by
		// user name, then from the shared list.
		User user = activity.users.get(arg2);
		String userName = user.getUserName();

		// 选中项删除
		recordDao.deleteUserByName(userName);

		// 视图中删除选中
		activity.users.remove(arg2);
		activity.adapter.notifyDataSetChanged();

	}

}
