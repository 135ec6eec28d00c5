package app.ui.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the redeem dialog closes it. */
final class RedeemKeyListener implements DialogInterface.OnKeyListener {
    private final RedeemDialog dialog;

    RedeemKeyListener(RedeemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return true;
    }
}
