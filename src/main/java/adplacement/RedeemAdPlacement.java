/*
 * A single shared placement with oid "redeem_native"; the private constructor keeps instance the
 * only one.
 */
package adplacement;

import ads.AccountManager;

/** The native ad placement of the redeem dialog's app list. */
public final class RedeemAdPlacement extends AccountManager {
    public static final RedeemAdPlacement instance = new RedeemAdPlacement();

    private RedeemAdPlacement() {
        super("redeem_native");
    }
}
