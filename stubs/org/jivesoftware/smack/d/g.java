/*
 * Stand-in for the SASL auth packet that org.jivesoftware.smack.d.f names `g` (not served by any
 * registry under this name): names the mechanism and carries the initial response, if any.
 */
package org.jivesoftware.smack.d;

public class g {

	private final String mechanism;
	private final String text;

	public g(f owner, String mechanism, String text) {
		this.mechanism = mechanism;
		this.text = text;
	}

	@Override
	public String toString() {
		return "<auth mechanism=\"" + mechanism + "\" xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">"
				+ (text == null ? "" : text) + "</auth>";
	}
}
