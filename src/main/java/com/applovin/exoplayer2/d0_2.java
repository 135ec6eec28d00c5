package com.applovin.exoplayer2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Activity-result callbacks of the app, by action number. */
public final class d0_2 implements ActivityResultCallback<ActivityResult> {
    /** The app menu's keyboard setup: the menu only waits for the user to tap the row again. */
    public static final d0_2 j = new d0_2(null, 0);

    private final Object owner;
    private final int action;

    public d0_2(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (action) {
            case 0:
                break;
        }
    }
}
