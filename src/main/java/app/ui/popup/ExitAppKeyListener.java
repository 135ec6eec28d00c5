package app.ui.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the exit dialog closes the dialog and stays in the app. */
final class ExitAppKeyListener implements DialogInterface.OnKeyListener {
    private final ExitAppDialog dialog;

    ExitAppKeyListener(ExitAppDialog dialog) {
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
