/*
 * Shared AccountManager for the theme_tryout_enter key; never instantiated.
 */
package themeads;

import ads.AccountManager;

public final class TryoutEnterAd {
    public static final AccountManager INSTANCE = new AccountManager("theme_tryout_enter");

    private TryoutEnterAd() {
    }
}
