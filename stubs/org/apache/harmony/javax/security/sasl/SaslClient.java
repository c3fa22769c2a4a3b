/*
 * Stand-in for Harmony's SaslClient (org.apache.harmony.javax.security.sasl, not served by any
 * registry).
 */
package org.apache.harmony.javax.security.sasl;

public interface SaslClient {

	/** Whether the mechanism sends a response before any challenge. */
	boolean hasInitialResponse();

	/** The response to a server challenge. */
	byte[] evaluateChallenge(byte[] challenge) throws SaslException;
}
