/*
 * Stand-in for the Smack connection that org.jivesoftware.smack.d.f names `x` (not served by any
 * registry under this name): sends each packet it is given, as its XML text, down a writer.
 */
package org.jivesoftware.smack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class x {

	private final Writer writer;

	public x(Writer writer) {
		this.writer = writer;
	}

	/** Sends a packet; its toString() is the stanza. */
	public void a(Object packet) {
		try {
			writer.write(packet.toString());
			writer.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
