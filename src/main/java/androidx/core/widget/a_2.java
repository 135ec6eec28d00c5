package androidx.core.widget;

import android.app.Dialog;
import android.view.ViewGroup;

import app.ui.popup.RedeemDialog;

/** Deferred actions of the app's screens, picked by id. */
public final class a_2 implements Runnable {
    private final Object owner;
    private final int id;

    public a_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 9:
                Dialog dialog = ((RedeemDialog) owner).getDialog();
                if (dialog != null) {
                    int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 10;
                    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
            default:
                break;
        }
    }
}
