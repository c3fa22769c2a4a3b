/*
 * Builds a form-encoded UTF-8 body from the map, POSTs it with 15-second connect and read
 * timeouts, and returns the reply decoded as UTF-8. Any status outside 200–299 becomes an
 * IOException, and the finally block disconnects the connection on every path. request is the same
 * call under another name.
 */
package com.mirevik.android.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends form fields as a UTF-8 POST and returns the reply body. The URL is used as the caller gave
 * it; java.net honours the http.proxyHost/http.proxyPort settings.
 */
public final class HttpUtil {

	private HttpUtil() {
	}

	public static String post(String url, Map<String, Object> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// A null map sends an empty body, and a null value is sent as an empty string: {a=null}
		// gives "a=". Fields follow the map's own iteration order.
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				Object value = entry.getValue();
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
		}
		byte[] bytes = body.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The length is known up front, so the body is streamed with that Content-Length
			// instead of being buffered by the connection.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			int status = conn.getResponseCode();
			if (status < 200 || status > 299) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			// Copies the reply in 4 KB chunks until read returns -1 at end of stream.
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return new String(buffer.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static String request(String url, Map<String, Object> params) throws IOException {
		return post(url, params);
	}
}
