/*
 * Lists the users stored through the user DAO and deletes a record when its row is tapped.
 * onCreate loads every user into one list. The adapter displays that list, and the item click
 * listener deletes the tapped user through the DAO and removes it from the same list object, so
 * the rows shown and the data always change together. The back button finishes the screen.
 */
package com.mirevik.android.dc.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;

import java.util.List;

/**
 * 登录记录管理Activity
 *
 */
public class LoginRecondManagerActivity extends BaseActivity {

	List<User> users;
	LoginRecordAdapter adapter;
	private ListView loginRecordList;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginrecondlist);
		loginRecordList = (ListView) findViewById(R.id.login_recond);

		final UserDao userDao = (UserDao) DaoFactory.getInstance(this).getDao(7);

		users = userDao.findAll((String) null);
		adapter = new LoginRecordAdapter(this, this, users);
		loginRecordList.setAdapter(adapter);

		loginRecordList.setOnItemClickListener(new LoginRecordItemClickListener(
				this, userDao));

		hideSaveButton();
		setTitleResource(R.string.more_login_recond);
		backButton = (Button) findViewById(R.id.button_back_menu);
		backButton.setOnClickListener(new FinishOnClickListener(this));

	}




}
