/*
 * A Runnable keyed by an action code. Code 7 calls onShow on the keyboard container in the owning
 * TryoutKeyboardActivity's binding; other codes do nothing.
 */
package com.bralerix.ui.tryout;

/** Shows the tryout page's keyboard preview. */
public final class ShowPreviewTask implements Runnable {
    private final Object owner;
    private final int action;

    public ShowPreviewTask(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 7:
                ((TryoutKeyboardActivity) owner).getBinding().keyboardContainer.onShow();
                break;
        }
    }
}
