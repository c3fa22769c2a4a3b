/*
 * Stand-in for the Smack string helpers that org.jivesoftware.smack.d.f names `util.a_2` (not
 * served by any registry under this name): Base64 both ways.
 */
package org.jivesoftware.smack.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class a_2 {

	private a_2() {
	}

	/** Decodes Base64 text. */
	public static byte[] a(String text) {
		return Base64.getDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
	}

	/** Encodes bytes as Base64 text. */
	public static String b(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
