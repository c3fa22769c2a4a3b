/*
 * Stand-in for Harmony's UnsupportedCallbackException (not served under this package): a handler
 * was given a callback it cannot fill.
 */
package org.apache.harmony.javax.security.auth.callback;

public class UnsupportedCallbackException extends Exception {

	private final a_2 callback;

	public UnsupportedCallbackException(a_2 callback) {
		this.callback = callback;
	}

	public a_2 getCallback() {
		return callback;
	}
}
