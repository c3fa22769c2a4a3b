package org.jivesoftware.smack.d;

import java.util.HashMap;

import org.apache.harmony.javax.security.auth.callback.NameCallback;
import org.apache.harmony.javax.security.auth.callback.PasswordCallback;
import org.apache.harmony.javax.security.auth.callback.UnsupportedCallbackException;
import org.apache.harmony.javax.security.auth.callback.b;
import org.apache.harmony.javax.security.sasl.RealmCallback;
import org.apache.harmony.javax.security.sasl.RealmChoiceCallback;
import org.apache.harmony.javax.security.sasl.SaslException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.x;

import sasl.client.factory.SaslClientCreator;

/**
 * Base class for SASL mechanisms. Subclasses must implement these methods:
 * <ul>
 * <li>{@link #a()}, returning the name of the mechanism
 * </ul>
 * 
 */
public abstract class f implements b {
	// the username
	protected String b_3;
	// the password
	protected String c;
	// the realm
	protected String d;
	// the SASL client
	protected org.apache.harmony.javax.security.sasl.a_2 a_3;

	// the name of the SASL mechanism
	abstract protected String a();

	/**
	 * Every stanza this mechanism builds goes out through this connection.
	 */
	private x e;

	/**
	 * Builds a new SASL mechanism.
	 * 
	 * @param connection
	 *            the connection connected to the server.
	 */
	public f(x connection) {
		super();
		this.e = connection;
	}

	/**
	 * Null challenge text is evaluated as an empty byte array, not skipped.
	 */
	public void a(String responseText) throws SaslException {
		byte[] response = null;

		if (responseText != null) {
			response = a_3.a(org.jivesoftware.smack.util.a_2
					.a(responseText));
		} else {
			response = a_3.a(new byte[0]);
		}
		j responseStanza;
		// A null response still sends a stanza, built without a payload.
		if (response == null) {
			responseStanza = new j(this);
		} else {
			responseStanza = new j(this, org.jivesoftware.smack.util.a_2
					.b(response));
		}
		e.a(responseStanza);
	}

	/**
	 * Initializes the SASL mechanisms with the appropriate username, password,
	 * realm and callbacks to specifiy in the handshake.
	 * 
	 * @param username
	 *            the username.
	 * @param realm
	 *            the realm for the service being authenticated to. This can be
	 *            diffrent from the hostname.
	 * @param password
	 *            the password.
	 */
	public void a(String username, String realm, String password) {
		// These must be set before b(), since this instance is passed as the callback handler and
		// its callback method reads them.
		this.b_3 = username;
		this.c = password;
		this.d = realm;
		this.a_3 = SaslClientCreator.create(new String[] { a() }, username, "xmpp",
				realm, new HashMap<>(), this);

		b();
	}

	/**
	 * Initializes the SASL mechanism with the given callback handler.
	 * 
	 * @param username
	 *            the username.
	 * @param realm
	 *            the realm for the service being authenticated to. This can be
	 *            diffrent from the hostname.
	 * @param callbackHandler
	 *            the handler that supplies the credentials.
	 */
	public void a(String username, String realm,
			b callbackHandler) {
		// Username, password and realm fields stay unset here, and only callbackHandler supplies
		// credentials.
		this.a_3 = SaslClientCreator.create(new String[] { a() }, username, "xmpp",
				realm, new HashMap<>(), callbackHandler);

		b();
	}

	@Override
	public final void a(org.apache.harmony.javax.security.auth.callback.a_2[] callbacks) throws UnsupportedCallbackException {
		// Callbacks are filled in order. An unsupported type throws at that point, leaving earlier
		// ones already filled. RealmChoiceCallback is left as is.
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).a(b_3);
			} else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).a(c
						.toCharArray());
			} else if (callbacks[i] instanceof RealmCallback) {
				((RealmCallback) callbacks[i]).a(d);
			} else if (callbacks[i] instanceof RealmChoiceCallback) {
				// accepted without handling
			} else {
				throw new UnsupportedCallbackException(callbacks[i]);
			}
		}

	}

	protected void b() {
		try {
			String authenticationText = null;

			try {
				// Evaluate a response for the challenge (if present) and send
				// it together with the name of the selected SASL Mechanism
				if (a_3.a()) {
					authenticationText = org.jivesoftware.smack.util.a_2
							.b(a_3.a(new byte[0]));
				}
			} catch (SaslException e) {
				throw new XMPPException("SASL authentication failed", e);
			}

			g auth = new g(this, a(), authenticationText);
			// Send the authentication to the server
			e.a(auth);

		} catch (Throwable thrown) {
			// Rethrows the original throwable, including checked XMPPException, without a throws
			// clause or wrapping.
			throw sneakyThrow(thrown);
		}
	}

	protected final x c() {
		return e;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the throwable escapes as its real type.
		throw (T) thrown;
	}
}
