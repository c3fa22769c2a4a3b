/*
 * Stand-in for Harmony's NameCallback (not served under this package): carries the user name a
 * handler supplies.
 */
package org.apache.harmony.javax.security.auth.callback;

public class NameCallback implements Callback {

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
