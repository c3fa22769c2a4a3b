/*
 * Stand-in for the SASL response packet that org.jivesoftware.smack.d.f names `j` (not served by
 * any registry under this name): the client's answer to a server challenge.
 */
package org.jivesoftware.smack.d;

public class j {

	private final String text;

	public j(f mechanism) {
		this(mechanism, null);
	}

	public j(f mechanism, String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "<response xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">" + (text == null ? "" : text) + "</response>";
	}
}
