/*
 * Stand-in for the Harmony JAAS type that org.jivesoftware.smack.d.f names `b` (a CallbackHandler):
 * not served by any registry under this name. Fills the callbacks it is given.
 */
package org.apache.harmony.javax.security.auth.callback;

public interface b {

	void a(a_2[] callbacks) throws UnsupportedCallbackException;
}
