/*
 * Stand-in for Smack's SASL response packet (SASLMechanism.Response), which the served Smack jar
 * only has nested in its own org.jivesoftware.smack.sasl.SASLMechanism: the client's answer to a
 * server challenge.
 */
package org.jivesoftware.smack.d;

import org.jivesoftware.smack.packet.Packet;

public class Response extends Packet {

	private final String text;

	public Response(SASLMechanism mechanism) {
		this(mechanism, null);
	}

	public Response(SASLMechanism mechanism, String text) {
		this.text = text;
	}

	@Override
	public String toXML() {
		return "<response xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">" + (text == null ? "" : text) + "</response>";
	}
}
