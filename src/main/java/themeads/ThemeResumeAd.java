/*
 * Shared AccountManager for the theme_resume key; never instantiated.
 */
package themeads;

import ads.AccountManager;

public final class ThemeResumeAd {
    public static final AccountManager INSTANCE = new AccountManager("theme_resume");

    private ThemeResumeAd() {
    }
}
