/*
 * Deletes the tapped login record. It deletes the user at the clicked position by name through the
 * DAO, removes that user from the activity's list, and then notifies the adapter so the row
 * disappears.
 */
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
			LoginRecondManagerActivity activity, UserDao userDao) {
		this.activity = activity;
		recordDao = userDao;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		User user = activity.users.get(position);
		String userName = user.getUserName();

		// 选中项删除
		recordDao.deleteUserByName(userName);

		// 视图中删除选中
		activity.users.remove(position);
		// This must follow the list removal, so that the adapter re-reads the shortened list.
		activity.adapter.notifyDataSetChanged();

	}

}
