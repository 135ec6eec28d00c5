/*
 * Holds the single ad holder for the tryout page's exit placement.
 */
package pageads;

import ads.AccountManager;

public final class TryoutExitAd {
    public static final AccountManager INSTANCE = new AccountManager("page_tryout_exit");

    private TryoutExitAd() {
    }
}
