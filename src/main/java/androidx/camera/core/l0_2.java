package androidx.camera.core;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import databinding.TryoutBinding;

/** Delayed actions of the app, by action number. */
public final class l0_2 implements Runnable {
    private final Object owner;
    private final int action;

    public l0_2(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 7:
                ((TryoutBinding) ((TryoutKeyboardActivity) owner).getBinding()).keyboardContainer.onShow();
                break;
        }
    }
}
