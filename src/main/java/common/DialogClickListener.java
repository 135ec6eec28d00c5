/*
 * One listener class serves several dialogs: the id picks the action, and owner is cast to the
 * type that action needs.
 */
package common;

import android.view.View;

import app.ui.popup.ExitAppDialog;

/** Click actions of the app's dialogs, picked by id. */
public final class DialogClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public DialogClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Id 1 dismisses an ExitAppDialog, so owner must be one; any other id does nothing.
        switch (id) {
            case 1:
                ((ExitAppDialog) owner).dismiss();
                break;
            default:
                break;
        }
    }
}
