/*
 * Holds a login account for table TB_USER: password, user code as the @Id key, and user name.
 * equals and hashCode both use all three fields, so two User objects match only when code, name
 * and password all match, and equal objects give equal hashes.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 用户信息
 */
@Table(name = "TB_USER")
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 登陆密码 */
	@Column(name = "PASSWORD", type = "TEXT")
	private String password;

	/** 用户代码 */
	@Column(name = "USER_CODE", type = "TEXT")
	@Id
	private String userCode;

	/** 用户姓名 */
	@Column(name = "USER_NAME", type = "TEXT")
	private String userName;

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
		// plain User.
		if (getClass() != object.getClass()) {
			return false;
		}
		User other = (User) object;
		// Each field is compared null-safely: a null field equals only another null, never an
		// empty string.
		if (password == null) {
			if (other.password != null) {
				return false;
			}
		} else if (!password.equals(other.password)) {
			return false;
		}
		if (userCode == null) {
			if (other.userCode != null) {
				return false;
			}
		} else if (!userCode.equals(other.userCode)) {
			return false;
		}
		if (userName == null) {
			if (other.userName != null) {
				return false;
			}
		} else if (!userName.equals(other.userName)) {
			return false;
		}
		return true;
	}

	public String getPassword() {
		return password;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public int hashCode() {
		// The 31-multiplier hash runs over the same three fields as equals; with all three null it
		// gives 31*(31*(31*1+0)+0)+0 = 29791.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((password == null) ? 0 : password.hashCode());
		result = prime * result + ((userCode == null) ? 0 : userCode.hashCode());
		result = prime * result + ((userName == null) ? 0 : userName.hashCode());
		return result;
	}

	/**
	 * Changing any of the three fields changes hashCode, so an instance held in a HashSet or used
	 * as a HashMap key can no longer be found after a setter is called.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
