/*
 * Checked SQLException subtype, created with or without a reason message.
 */
package com.mirevik.android.common.sqlite;

import java.sql.SQLException;

public class SerialException extends SQLException {

	public SerialException() {
	}

	public SerialException(String reason) {
		super(reason);
	}

}
