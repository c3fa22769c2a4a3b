/*
 * Stand-in for Harmony's JAAS CallbackHandler (org.apache.harmony.javax.security.auth.callback,
 * not served by any registry): fills the callbacks it is given.
 */
package org.apache.harmony.javax.security.auth.callback;

public interface CallbackHandler {

	void handle(Callback[] callbacks) throws UnsupportedCallbackException;
}
