/*
 * Stand-in for Smack's SASL auth packet (SASLMechanism.AuthMechanism), which the served Smack jar
 * only has nested in its own org.jivesoftware.smack.sasl.SASLMechanism: names the mechanism and
 * carries the initial response, if any.
 */
package org.jivesoftware.smack.d;

import org.jivesoftware.smack.packet.Packet;

public class AuthMechanism extends Packet {

	private final String mechanism;
	private final String text;

	public AuthMechanism(SASLMechanism owner, String mechanism, String text) {
		this.mechanism = mechanism;
		this.text = text;
	}

	@Override
	public String toXML() {
		return "<auth mechanism=\"" + mechanism + "\" xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">"
				+ (text == null ? "" : text) + "</auth>";
	}
}
