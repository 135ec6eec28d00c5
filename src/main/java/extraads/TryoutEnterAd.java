/*
 * Keeps one shared AccountManager, created at class load, for the tryout-enter placement.
 */
package extraads;

import ads.AccountManager;

public final class TryoutEnterAd {
    public static final AccountManager INSTANCE = new AccountManager("extra_tryout_enter");

    private TryoutEnterAd() {
    }
}
