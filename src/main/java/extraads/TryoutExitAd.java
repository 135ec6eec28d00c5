/*
 * Keeps one shared AccountManager, created at class load, for the tryout-exit placement.
 */
package extraads;

import ads.AccountManager;

public final class TryoutExitAd {
    public static final AccountManager INSTANCE = new AccountManager("extra_tryout_exit");

    private TryoutExitAd() {
    }
}
