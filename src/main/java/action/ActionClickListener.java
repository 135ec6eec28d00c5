package action;

import android.view.View;

import app.ui.popup.RedeemDialog;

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
            default:
                break;
        }
    }
}
