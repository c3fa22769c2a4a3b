/*
 * Stand-in for the Harmony SASL type that org.jivesoftware.smack.d.f names `a_2` (a SaslClient):
 * not served by any registry under this name.
 */
package org.apache.harmony.javax.security.sasl;

public interface a_2 {

	/** Whether the mechanism sends a response before any challenge. */
	boolean a();

	/** The response to a server challenge. */
	byte[] a(byte[] challenge) throws SaslException;
}
