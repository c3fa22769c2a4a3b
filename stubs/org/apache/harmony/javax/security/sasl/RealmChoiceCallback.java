/*
 * Stand-in for Harmony's SASL RealmChoiceCallback (not served under this package): a choice among
 * realms, which the mechanism leaves as it is.
 */
package org.apache.harmony.javax.security.sasl;

import org.apache.harmony.javax.security.auth.callback.Callback;

public class RealmChoiceCallback implements Callback {
}
