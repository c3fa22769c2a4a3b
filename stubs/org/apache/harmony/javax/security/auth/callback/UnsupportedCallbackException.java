/*
 * Stand-in for Harmony's UnsupportedCallbackException (not served under this package): a handler
 * was given a callback it cannot fill.
 */
package org.apache.harmony.javax.security.auth.callback;

public class UnsupportedCallbackException extends Exception {

	private final Callback callback;

	public UnsupportedCallbackException(Callback callback) {
		this.callback = callback;
	}

	public Callback getCallback() {
		return callback;
	}
}
