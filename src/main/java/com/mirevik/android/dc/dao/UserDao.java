/*
 * Looks up and deletes users in the user table by comparing code, name and password as escaped SQL
 * literals. The two finders return the first row that query yields, or null when none match.
 */
package com.mirevik.android.dc.dao;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.User;

import java.util.List;

public final class UserDao extends BaseDao<User, String> {

	private String userTableName = "TB_USER";

	private String userNameColumn = "USER_NAME";

	public UserDao(SQLiteOpenHelper sqLiteHelper) {
		super(sqLiteHelper);
	}

	public final User findUserByCodeOrNameAndPassword(String codeOrName,
			String password) {
		// String.valueOf turns a null argument into the text null, so null is matched as that
		// literal word instead of throwing.
		String codeOrNameLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(codeOrName));
		// The parentheses make the PASSWORD check apply to both the code match and the name match.
		String selection = "(USER_CODE = " + codeOrNameLiteral + " OR "
				+ userNameColumn + " = " + codeOrNameLiteral + ") AND PASSWORD = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(password));
		List<User> list = query(selection, null, null, null);
		return (list.size() > 0) ? list.get(0) : null;
	}
	
	public final User findUserByCodeOrName(String codeOrName) {
		String codeOrNameLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(codeOrName));
		String selection = "USER_CODE = " + codeOrNameLiteral + " OR "
				+ userNameColumn + " = " + codeOrNameLiteral;
		List<User> list = query(selection, null, null, null);
		return (list.size() > 0) ? list.get(0) : null;
	}

	/**
	 * 按用户名删除用户
	 */
	public final void deleteUserByName(String name) {
		String selection = userNameColumn + "="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(name)) + " ";

		SQLiteDatabase db = getDatabase();
		// Deletes every row in TB_USER whose name matches, so all users sharing that name are
		// removed.
		db.delete(userTableName, selection, null);
	}

}
