/*
 * Registers the callback on the placement only when it is an OidCallback, then starts the load;
 * any other callback object is ignored.
 */
package ads;

import android.app.Activity;

import callback.OidCallback;

/** Loads a placement's ad, with an optional callback for its outcome. */
public final class AccountSession {
    private AccountSession() {
    }

    public static void load(AccountManager placement, Activity activity, Object callback, int defaults, Object marker) {
        if (callback instanceof OidCallback) {
            placement.addCallback((OidCallback) callback);
        }
        placement.load(activity);
    }
}
