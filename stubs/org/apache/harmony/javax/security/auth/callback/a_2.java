/*
 * Stand-in for the Harmony JAAS type that org.jivesoftware.smack.d.f names `a_2` (a Callback):
 * not served by any registry under this name. Marker for the callbacks a handler fills.
 */
package org.apache.harmony.javax.security.auth.callback;

public interface a_2 {
}
