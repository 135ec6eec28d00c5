/*
 * Uses the parent's Back-key dismissal unchanged, typed to RedeemDialog.
 */
package app.ui.popup;

/** Back on the redeem dialog closes it. */
final class RedeemKeyListener extends ExitAppKeyListener {
    RedeemKeyListener(RedeemDialog dialog) {
        super(dialog);
    }
}
