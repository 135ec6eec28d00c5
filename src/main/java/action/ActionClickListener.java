/*
 * Dispatches a click by its id: 3 dismisses the owner as a RedeemDialog, 5 invokes the owner as a
 * Function1 with true, and any other id does nothing. The owner must have the type its id expects,
 * or the cast throws.
 */
package action;

import android.view.View;

import app.ui.popup.RedeemDialog;
import kotlin.jvm.functions.Function1;

/** Click actions of the app's screens, picked by id. */
public final class ActionClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public ActionClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3:
                ((RedeemDialog) owner).dismiss();
                break;
            case 5:
                ((Function1<Boolean, ?>) owner).invoke(true);
                break;
            default:
                break;
        }
    }
}
