/*
 * Stand-in for Harmony's PasswordCallback (not served under this package): carries the password a
 * handler supplies.
 */
package org.apache.harmony.javax.security.auth.callback;

public class PasswordCallback implements Callback {

	private char[] password;

	public void setPassword(char[] password) {
		this.password = password;
	}

	public char[] getPassword() {
		return password;
	}
}
