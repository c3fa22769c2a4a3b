/*
 * Stand-in for Harmony's SASL RealmCallback (not served under this package): carries the realm a
 * handler supplies.
 */
package org.apache.harmony.javax.security.sasl;

import org.apache.harmony.javax.security.auth.callback.a_2;

public class RealmCallback implements a_2 {

	private String realm;

	public void a(String realm) {
		this.realm = realm;
	}

	public String getText() {
		return realm;
	}
}
