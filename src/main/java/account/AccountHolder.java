/*
 * Holds one shared AccountManager for the "splash" oid; the class itself is never instantiated.
 */
package account;

import ads.AccountManager;

/** The splash placement: the ad shown when the app starts. */
public final class AccountHolder {
    public static final AccountManager session = new AccountManager("splash");

    private AccountHolder() {
    }
}
