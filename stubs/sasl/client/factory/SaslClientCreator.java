/*
 * Stand-in for the SASL client factory that org.jivesoftware.smack.d.SASLMechanism calls (not
 * served by any registry under this name). It hands on to the JDK's own SASL clients (PLAIN,
 * CRAM-MD5, DIGEST-MD5, ...), asking the Harmony-style handler for the name, password and realm.
 */
package sasl.client.factory;

import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.sasl.RealmCallback;
import javax.security.sasl.RealmChoiceCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslException;

public final class SaslClientCreator {

	private SaslClientCreator() {
	}

	/** A client for the first of the mechanisms that the JDK offers, or null when it offers none. */
	public static org.apache.harmony.javax.security.sasl.SaslClient create(String[] mechanisms, String authorizationId,
			String protocol, String serverName, Map<String, ?> props, CallbackHandler handler) {
		final SaslClient client;
		try {
			client = Sasl.createSaslClient(mechanisms, authorizationId, protocol, serverName, props,
					callbacks -> fill(callbacks, handler));
		} catch (javax.security.sasl.SaslException e) {
			throw new IllegalStateException(e);
		}
		if (client == null) {
			return null;
		}
		return new org.apache.harmony.javax.security.sasl.SaslClient() {
			@Override
			public boolean hasInitialResponse() {
				return client.hasInitialResponse();
			}

			@Override
			public byte[] evaluateChallenge(byte[] challenge) throws SaslException {
				try {
					return client.evaluateChallenge(challenge);
				} catch (javax.security.sasl.SaslException e) {
					throw new SaslException(e.getMessage(), e);
				}
			}
		};
	}

	// asks the handler for the JDK's callbacks and copies the answers back
	private static void fill(Callback[] callbacks, CallbackHandler handler) throws UnsupportedCallbackException {
		org.apache.harmony.javax.security.auth.callback.Callback[] asked =
				new org.apache.harmony.javax.security.auth.callback.Callback[callbacks.length];
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				asked[i] = new org.apache.harmony.javax.security.auth.callback.NameCallback();
			} else if (callbacks[i] instanceof PasswordCallback) {
				asked[i] = new org.apache.harmony.javax.security.auth.callback.PasswordCallback();
			} else if (callbacks[i] instanceof RealmCallback) {
				asked[i] = new org.apache.harmony.javax.security.sasl.RealmCallback();
			} else if (callbacks[i] instanceof RealmChoiceCallback) {
				asked[i] = new org.apache.harmony.javax.security.sasl.RealmChoiceCallback();
			} else {
				throw new UnsupportedCallbackException(callbacks[i]);
			}
		}
		try {
			handler.handle(asked);
		} catch (org.apache.harmony.javax.security.auth.callback.UnsupportedCallbackException e) {
			throw new UnsupportedCallbackException(null, e.getMessage());
		}
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).setName(
						((org.apache.harmony.javax.security.auth.callback.NameCallback) asked[i]).getName());
			} else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).setPassword(
						((org.apache.harmony.javax.security.auth.callback.PasswordCallback) asked[i]).getPassword());
			} else if (callbacks[i] instanceof RealmCallback) {
				((RealmCallback) callbacks[i]).setText(
						((org.apache.harmony.javax.security.sasl.RealmCallback) asked[i]).getText());
			}
		}
	}
}
