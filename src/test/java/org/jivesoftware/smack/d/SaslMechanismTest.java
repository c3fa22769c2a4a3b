/*
 * Tests for SASLMechanism, each driving an anonymous subclass that supplies only the mechanism
 * name, over a connection that records the XML of every packet sent instead of sending it. Each
 * test calls authenticate, and some also feed a challenge or callbacks, then compares the recorded
 * text with the exact auth or response element it expects. JUnit 4 makes a new instance per test,
 * so every test starts with a fresh connection and an empty buffer.
 */
package org.jivesoftware.smack.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.harmony.javax.security.auth.callback.Callback;
import org.apache.harmony.javax.security.auth.callback.NameCallback;
import org.apache.harmony.javax.security.auth.callback.UnsupportedCallbackException;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;

public class SaslMechanismTest {

	/** A connection that only collects the XML of each packet sent through it. */
	private static final class RecordingConnection extends Connection {
		final StringBuilder sent = new StringBuilder();

		RecordingConnection() {
			super(new ConnectionConfiguration("example.net", 5222));
		}

		@Override
		public void sendPacket(Packet packet) {
			// Packets are appended with no separator, so a test that checks one packet at a time
			// must clear the buffer between steps.
			sent.append(packet.toXML());
		}

		/**
		 * The rest of the overrides report a connected, unauthenticated, uncompressed, plain
		 * connection, return null for the user, ID and roster, and do nothing on connect, login or
		 * disconnect.
		 */
		@Override
		public String getUser() {
			return null;
		}

		@Override
		public String getConnectionID() {
			return null;
		}

		@Override
		public boolean isConnected() {
			return true;
		}

		@Override
		public boolean isAuthenticated() {
			return false;
		}

		@Override
		public boolean isAnonymous() {
			return false;
		}

		@Override
		public boolean isSecureConnection() {
			return false;
		}

		@Override
		public boolean isUsingCompression() {
			return false;
		}

		@Override
		public void connect() {
		}

		@Override
		public void login(String username, String password, String resource) {
		}

		@Override
		public void loginAnonymously() {
		}

		@Override
		public Roster getRoster() {
			return null;
		}

		@Override
		public void disconnect(Presence unavailablePresence) {
		}
	}

	private final RecordingConnection connection = new RecordingConnection();
	/**
	 * This is the same builder the connection appends to, so clearing it here also clears what the
	 * connection has recorded.
	 */
	private final StringBuilder sent = connection.sent;

	/**
	 * Every other part of SASLMechanism runs as it stands; the name returned here is what the
	 * tests expect in the auth element's mechanism attribute.
	 */
	private SASLMechanism mechanism(final String name) {
		return new SASLMechanism(connection.getSASLAuthentication()) {
			@Override
			protected String getName() {
				return name;
			}
		};
	}

	/**
	 * UTF-8 bytes in padded standard Base64; for example "tim\0tim\0secret" is 14 bytes, which
	 * become 20 characters ending in one '='.
	 */
	private static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void plainSendsTheInitialResponseInTheAuthPacket() {
		mechanism("PLAIN").authenticate("tim", "example.net", "secret");

		// PLAIN's initial response is authorization id, NUL, user, NUL, password; here the user
		// name is expected in both id positions.
		assertEquals("<auth mechanism=\"PLAIN\" xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">"
				+ b64("tim\0tim\0secret") + "</auth>", sent.toString());
	}

	@Test
	public void cramMd5AnswersTheServerChallenge() throws Exception {
		SASLMechanism cram = mechanism("CRAM-MD5");
		cram.authenticate("tim", "example.net", "tanstaaftanstaaf");
		// CRAM-MD5 sends nothing before the server's challenge, so the auth element is expected to
		// be empty.
		assertEquals("<auth mechanism=\"CRAM-MD5\" xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"></auth>", sent.toString());

		sent.setLength(0);
		// The challenge arrives Base64-encoded, so the expected answer shows that the mechanism
		// decodes it before answering.
		cram.challengeReceived(b64("<1896.697170952@postoffice.reston.mci.net>"));
		// The expected text is the user, a space, and the hex HMAC-MD5 of the challenge keyed with
		// the password, all Base64-encoded.
		assertEquals("<response xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">"
				+ b64("tim b913a602c7eda7a495b4e6e7334d3890") + "</response>", sent.toString());
	}

	@Test
	public void handlerFillsInOrderAndRefusesAnUnknownCallback() {
		SASLMechanism plain = mechanism("PLAIN");
		// The name callback is expected to get the user name that was passed to authenticate here.
		plain.authenticate("tim", "example.net", "secret");
		NameCallback name = new NameCallback();
		Callback unknown = new Callback() {
		};
		try {
			plain.handle(new Callback[] { name, unknown });
			// Reached only if handle returns normally, which an unknown callback must prevent.
			fail();
		} catch (UnsupportedCallbackException e) {
			// assertSame checks identity, so the exception must carry the very callback object
			// that was refused.
			assertSame(unknown, e.getCallback());
		}
		// The name callback comes first in the array, so it is expected to be filled before the
		// unknown one makes handle throw.
		assertEquals("tim", name.getName());
	}
}
