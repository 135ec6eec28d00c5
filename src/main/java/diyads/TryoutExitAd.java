/*
 * Holds one shared AccountManager made with the name diy_tryout_exit.
 */
package diyads;

import ads.AccountManager;

public final class TryoutExitAd {
    public static final AccountManager INSTANCE = new AccountManager("diy_tryout_exit");

    private TryoutExitAd() {
    }
}
