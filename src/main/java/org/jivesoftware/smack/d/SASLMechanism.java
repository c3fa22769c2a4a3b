package org.jivesoftware.smack.d;

import java.util.HashMap;

import org.apache.harmony.javax.security.auth.callback.Callback;
import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.auth.callback.NameCallback;
import org.apache.harmony.javax.security.auth.callback.PasswordCallback;
import org.apache.harmony.javax.security.auth.callback.UnsupportedCallbackException;
import org.apache.harmony.javax.security.sasl.RealmCallback;
import org.apache.harmony.javax.security.sasl.RealmChoiceCallback;
import org.apache.harmony.javax.security.sasl.SaslClient;
import org.apache.harmony.javax.security.sasl.SaslException;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;

import sasl.client.factory.SaslClientCreator;

/**
 * Base class for SASL mechanisms. Subclasses must implement these methods:
 * <ul>
 * <li>{@link #getName()}, returning the name of the mechanism
 * </ul>
 * 
 */
public abstract class SASLMechanism implements CallbackHandler {
	// the username
	protected String authenticationId;
	// the password
	protected String password;
	// the realm
	protected String hostname;
	// the SASL client
	protected SaslClient sc;

	// the name of the SASL mechanism
	abstract protected String getName();

	/**
	 * Every stanza this mechanism builds goes out through this, to its connection.
	 */
	private SASLAuthentication saslAuthentication;

	/**
	 * Builds a new SASL mechanism.
	 * 
	 * @param saslAuthentication
	 *            the SASL authentication of the connection to the server.
	 */
	public SASLMechanism(SASLAuthentication saslAuthentication) {
		super();
		this.saslAuthentication = saslAuthentication;
	}

	/**
	 * Null challenge text is evaluated as an empty byte array, not skipped.
	 */
	public void challengeReceived(String responseText) throws SaslException {
		byte[] response = null;

		if (responseText != null) {
			response = sc.evaluateChallenge(StringUtils
					.decodeBase64(responseText));
		} else {
			response = sc.evaluateChallenge(new byte[0]);
		}
		Response responseStanza;
		// A null response still sends a stanza, built without a payload.
		if (response == null) {
			responseStanza = new Response(this);
		} else {
			responseStanza = new Response(this, StringUtils
					.encodeBase64(response));
		}
		saslAuthentication.send(responseStanza);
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
	public void authenticate(String username, String realm, String password) {
		// These must be set before authenticate(), since this instance is passed as the callback handler and
		// its callback method reads them.
		this.authenticationId = username;
		this.password = password;
		this.hostname = realm;
		this.sc = SaslClientCreator.create(new String[] { getName() }, username, "xmpp",
				realm, new HashMap<>(), this);

		authenticate();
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
	public void authenticate(String username, String realm,
			CallbackHandler callbackHandler) {
		// Username, password and realm fields stay unset here, and only callbackHandler supplies
		// credentials.
		this.sc = SaslClientCreator.create(new String[] { getName() }, username, "xmpp",
				realm, new HashMap<>(), callbackHandler);

		authenticate();
	}

	@Override
	public final void handle(Callback[] callbacks) throws UnsupportedCallbackException {
		// Callbacks are filled in order. An unsupported type throws at that point, leaving earlier
		// ones already filled. RealmChoiceCallback is left as is.
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).setName(authenticationId);
			} else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).setPassword(password
						.toCharArray());
			} else if (callbacks[i] instanceof RealmCallback) {
				((RealmCallback) callbacks[i]).setText(hostname);
			} else if (callbacks[i] instanceof RealmChoiceCallback) {
				// accepted without handling
			} else {
				throw new UnsupportedCallbackException(callbacks[i]);
			}
		}

	}

	protected void authenticate() {
		try {
			String authenticationText = null;

			try {
				// Evaluate a response for the challenge (if present) and send
				// it together with the name of the selected SASL Mechanism
				if (sc.hasInitialResponse()) {
					authenticationText = StringUtils
							.encodeBase64(sc.evaluateChallenge(new byte[0]));
				}
			} catch (SaslException e) {
				throw new XMPPException("SASL authentication failed", e);
			}

			AuthMechanism auth = new AuthMechanism(this, getName(), authenticationText);
			// Send the authentication to the server
			saslAuthentication.send(auth);

		} catch (Throwable thrown) {
			// Rethrows the original throwable, including checked XMPPException, without a throws
			// clause or wrapping.
			throw sneakyThrow(thrown);
		}
	}

	protected final SASLAuthentication getSASLAuthentication() {
		return saslAuthentication;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the throwable escapes as its real type.
		throw (T) thrown;
	}
}
