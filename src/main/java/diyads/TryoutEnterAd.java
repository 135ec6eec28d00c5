/*
 * Holds one shared AccountManager made with the name diy_tryout_enter.
 */
package diyads;

import ads.AccountManager;

public final class TryoutEnterAd {
    public static final AccountManager INSTANCE = new AccountManager("diy_tryout_enter");

    private TryoutEnterAd() {
    }
}
