/*
 * Stand-in for Smack's XMPPException (the obfuscated Smack build this fragment came from is not
 * served by any registry).
 */
package org.jivesoftware.smack;

public class XMPPException extends Exception {

	public XMPPException(String message, Throwable cause) {
		super(message, cause);
	}
}
