/*
 * A result callback keyed by an action code. For code 6, a RESULT_OK result makes the owning
 * TryoutKeyboardActivity run checkActivation.
 */
package com.bralerix.ui.tryout;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The tryout page's keyboard setup: a finished setup applies the theme. */
public final class SetupResultCallback implements ActivityResultCallback<ActivityResult> {
    private final Object owner;
    private final int action;

    public SetupResultCallback(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (action) {
            case 6:
                // A cancelled or other result code leaves the page as it was, and so does any
                // action other than 6.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((TryoutKeyboardActivity) owner).checkActivation();
                }
                break;
        }
    }
}
