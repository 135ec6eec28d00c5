/*
 * Consumes both the down and the up of the back key, so the dialog's own back handling does not
 * run. On release it dismisses the dialog, reports not rated and logs the close.
 */
package rating;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the rate dialog closes it as the close icon does. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final RateDialog rateDialog;

    public DialogKeyListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Acting only on the up event keeps one back press from running this twice.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            if (rateDialog.resultListener != null) {
                rateDialog.resultListener.onResult(false);
            }
            RateDialog.logCloseClick(rateDialog);
        }
        return true;
    }
}
