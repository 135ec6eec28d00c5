/*
 * A result callback keyed by an action code. onActivityResult switches on action, and code 0, the
 * code INSTANCE uses, does nothing, so the launch result is dropped.
 */
package com.bralerix.ui.settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** A result callback that ignores the result. */
public final class IgnoreResultCallback implements ActivityResultCallback<ActivityResult> {
    /** The app menu's keyboard setup: the menu only waits for the user to tap the row again. */
    public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback(null, 0);

    private final Object owner;
    private final int action;

    public IgnoreResultCallback(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any other code also passes through the switch without effect.
        switch (action) {
            case 0:
                break;
        }
    }
}
