package androidx.camera.core;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;

/** Activity-result callbacks of the app, by action number. */
public final class j0_2 implements ActivityResultCallback<ActivityResult> {
    private final Object owner;
    private final int action;

    public j0_2(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (action) {
            case 6:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((TryoutKeyboardActivity) owner).checkActivation();
                }
                break;
        }
    }
}
