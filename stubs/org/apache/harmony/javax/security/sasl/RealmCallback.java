/*
 * Stand-in for Harmony's SASL RealmCallback (not served under this package): carries the realm a
 * handler supplies.
 */
package org.apache.harmony.javax.security.sasl;

import org.apache.harmony.javax.security.auth.callback.Callback;

public class RealmCallback implements Callback {

	private String realm;

	public void setText(String realm) {
		this.realm = realm;
	}

	public String getText() {
		return realm;
	}
}
