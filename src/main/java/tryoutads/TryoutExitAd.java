/*
 * Holds the single shared AccountManager for the tryout exit placement.
 */
package tryoutads;

import ads.AccountManager;

public final class TryoutExitAd {
    public static final AccountManager INSTANCE = new AccountManager("sticker_tryout_exit");

    private TryoutExitAd() {
    }
}
