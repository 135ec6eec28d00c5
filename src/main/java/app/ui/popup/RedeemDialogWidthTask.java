/*
 * Runnable keyed by an id: only id 9 acts, and then the owner must be a RedeemDialog for the cast
 * to hold. The window keeps a wrapped height.
 */
package app.ui.popup;

import android.app.Dialog;
import android.view.ViewGroup;

/** Sizes the redeem dialog's window to nine tenths of the screen's width. */
public final class RedeemDialogWidthTask implements Runnable {
    private final Object owner;
    private final int id;

    public RedeemDialogWidthTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 9:
                Dialog dialog = ((RedeemDialog) owner).getDialog();
                // getDialog can be null, and then the task does nothing.
                if (dialog != null) {
                    // Integer math, multiplying first: a 1080-pixel display gives 1080 * 9 / 10 =
                    // 972.
                    int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 10;
                    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
            default:
                break;
        }
    }
}
