/*
 * Ad variant of the tryout list's mixed rows; its ad is fixed at construction.
 */
package com.bralerix.data.model.keyboard;

import com.bralerix.data.model.Multiple;

import ads.AccountManager;

/** The tryout list's ad row, holding the placement whose ad has loaded. */
public final class TryoutKeyboardAd implements Multiple {
    public final AccountManager ad;

    public TryoutKeyboardAd(AccountManager ad) {
        this.ad = ad;
    }
}
