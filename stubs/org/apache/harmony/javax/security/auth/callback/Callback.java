/*
 * Stand-in for Harmony's JAAS Callback (org.apache.harmony.javax.security.auth.callback, not
 * served by any registry): marker for the callbacks a handler fills.
 */
package org.apache.harmony.javax.security.auth.callback;

public interface Callback {
}
