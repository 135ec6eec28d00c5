/*
 * Holds the single shared AccountManager for the tryout enter placement.
 */
package tryoutads;

import ads.AccountManager;

public final class TryoutEnterAd {
    public static final AccountManager INSTANCE = new AccountManager("sticker_tryout_enter");

    private TryoutEnterAd() {
    }
}
