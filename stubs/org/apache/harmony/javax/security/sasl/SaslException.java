/*
 * Stand-in for Harmony's SaslException (not served under this package).
 */
package org.apache.harmony.javax.security.sasl;

import java.io.IOException;

public class SaslException extends IOException {

	public SaslException(String message, Throwable cause) {
		super(message, cause);
	}
}
