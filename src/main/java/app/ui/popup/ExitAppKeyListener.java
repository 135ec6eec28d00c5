/*
 * Turns the Back key on a dialog into a dismiss of the given dialog fragment, and lets every other
 * key fall through to the default handling.
 */
package app.ui.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/** Back on a popup closes it; on the exit dialog, the app stays. */
class ExitAppKeyListener implements DialogInterface.OnKeyListener {
    private final DialogFragment dialog;

    ExitAppKeyListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back arrives as a down and then an up event; dismissing only on up while returning true
        // for both closes the dialog once per press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return true;
    }
}
