/*
 * Stand-in, part of the replacement server (stubs/server) that replaces the company's servers:
 * a small JSON reader and writer. The reader is lenient, as the devices' own JSON text needs it:
 * raw tabs/newlines and unescaped quotes inside strings, keys without a value.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** Reads objects as Map, arrays as List, strings, Long/Double, Boolean and null. */
	public static Object parse(String text) {
		if (text == null) {
			return null;
		}
		return new Json(text).value();
	}

	private void skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private Object value() {
		skip();
		if (pos >= text.length()) {
			return null;
		}
		char c = text.charAt(pos);
		if (c == '{') {
			pos++;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			while (true) {
				skip();
				if (pos >= text.length()) {
					return map;
				}
				c = text.charAt(pos);
				if (c == '}') {
					pos++;
					return map;
				}
				if (c == ',') {
					pos++;
					continue;
				}
				// Unlike standard JSON, a key may be unquoted and may stand with no colon or
				// value, which stores null for it.
				String key = c == '"' ? string() : token(":,}");
				skip();
				Object v = null;
				if (pos < text.length() && text.charAt(pos) == ':') {
					pos++;
					v = value();
				}
				map.put(key, v);
			}
		}
		if (c == '[') {
			pos++;
			List<Object> list = new ArrayList<Object>();
			while (true) {
				skip();
				if (pos >= text.length()) {
					return list;
				}
				c = text.charAt(pos);
				if (c == ']') {
					pos++;
					return list;
				}
				if (c == ',') {
					pos++;
					continue;
				}
				list.add(value());
			}
		}
		if (c == '"') {
			return string();
		}
		// A bare word that is not null, true, false or a number comes back as its text, where
		// standard JSON would reject it.
		String t = token(",}]");
		if (t.equals("null")) {
			return null;
		}
		if (t.equals("true") || t.equals("false")) {
			return Boolean.valueOf(t);
		}
		try {
			return Long.valueOf(t);
		} catch (NumberFormatException e) {
			try {
				return Double.valueOf(t);
			} catch (NumberFormatException e2) {
				return t;
			}
		}
	}

	private String token(String stops) {
		int start = pos;
		while (pos < text.length() && stops.indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		return text.substring(start, pos).trim();
	}

	/** A quote ends the string only where a separator or the end follows it. */
	private String string() {
		pos++;
		StringBuilder sb = new StringBuilder();
		while (pos < text.length()) {
			char c = text.charAt(pos++);
			if (c == '\\' && pos < text.length()) {
				char e = text.charAt(pos++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u':
					if (pos + 4 <= text.length()) {
						try {
							sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
							pos += 4;
							break;
						} catch (NumberFormatException ignored) {
						}
					}
					sb.append("\\u");
					break;
				default: sb.append(e);
				}
			} else if (c == '"') {
				int next = pos;
				while (next < text.length() && Character.isWhitespace(text.charAt(next))) {
					next++;
				}
				// A quote followed by anything but a separator or the end stays in the text, so
				// {"a":"say "hi" now"} gives say "hi" now, where standard JSON would end the
				// string early.
				if (next >= text.length() || ",:}]".indexOf(text.charAt(next)) >= 0) {
					return sb.toString();
				}
				sb.append(c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Writes Map, List, String, Number, Boolean and null as JSON text. */
	public static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			String s = value.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
				}
			}
			sb.append('"');
		}
	}
}
