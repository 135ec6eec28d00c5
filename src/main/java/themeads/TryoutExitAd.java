/*
 * Shared AccountManager for the theme_tryout_exit key; never instantiated.
 */
package themeads;

import ads.AccountManager;

public final class TryoutExitAd {
    public static final AccountManager INSTANCE = new AccountManager("theme_tryout_exit");

    private TryoutExitAd() {
    }
}
