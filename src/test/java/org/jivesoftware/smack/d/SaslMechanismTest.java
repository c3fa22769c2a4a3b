package org.jivesoftware.smack.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.harmony.javax.security.auth.callback.NameCallback;
import org.apache.harmony.javax.security.auth.callback.UnsupportedCallbackException;
import org.apache.harmony.javax.security.auth.callback.a_2;
import org.jivesoftware.smack.x;
import org.junit.Test;

public class SaslMechanismTest {

	private final StringWriter sent = new StringWriter();
	private final x connection = new x(sent);

	private f mechanism(final String name) {
		return new f(connection) {
			@Override
			protected String a() {
				return name;
			}
		};
	}

	private static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void plainSendsTheInitialResponseInTheAuthPacket() {
		mechanism("PLAIN").a("tim", "example.net", "secret");

		assertEquals("<auth mechanism=\"PLAIN\" xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">"
				+ b64("tim\0tim\0secret") + "</auth>", sent.toString());
	}

	@Test
	public void cramMd5AnswersTheServerChallenge() throws Exception {
		f cram = mechanism("CRAM-MD5");
		cram.a("tim", "example.net", "tanstaaftanstaaf");
		assertEquals("<auth mechanism=\"CRAM-MD5\" xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"></auth>", sent.toString());

		sent.getBuffer().setLength(0);
		cram.a(b64("<1896.697170952@postoffice.reston.mci.net>"));
		assertEquals("<response xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">"
				+ b64("tim b913a602c7eda7a495b4e6e7334d3890") + "</response>", sent.toString());
	}

	@Test
	public void handlerFillsInOrderAndRefusesAnUnknownCallback() {
		f plain = mechanism("PLAIN");
		plain.a("tim", "example.net", "secret");
		NameCallback name = new NameCallback();
		a_2 unknown = new a_2() {
		};
		try {
			plain.a(new a_2[] { name, unknown });
			fail();
		} catch (UnsupportedCallbackException e) {
			assertSame(unknown, e.getCallback());
		}
		assertEquals("tim", name.getName());
	}
}
