/*
 * Holds the single ad holder for the tryout page's enter placement.
 */
package pageads;

import ads.AccountManager;

public final class TryoutEnterAd {
    public static final AccountManager INSTANCE = new AccountManager("page_tryout_enter");

    private TryoutEnterAd() {
    }
}
