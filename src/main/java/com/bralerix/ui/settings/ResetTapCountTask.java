/*
 * A Runnable keyed by an action code. Code 5 casts owner to AboutActivity and sets its tapCount
 * back to initialTapCount; other codes do nothing.
 */
package com.bralerix.ui.settings;

/** Starts the about page's count of quick taps on the version anew. */
public final class ResetTapCountTask implements Runnable {
    private final Object owner;
    private final int action;

    public ResetTapCountTask(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            // owner must be an AboutActivity here, or the cast throws.
            case 5:
                ((AboutActivity) owner).tapCount = AboutActivity.initialTapCount;
                break;
        }
    }
}
