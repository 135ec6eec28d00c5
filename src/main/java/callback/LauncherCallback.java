/*
 * Handles activity results for one of the app's screens, chosen by the integer id given at
 * construction together with its owner.
 */
package callback;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import keyboard.home.KeyboardHomeFragment;

/** Result actions of the app's screens, picked by id. */
public final class LauncherCallback implements ActivityResultCallback<ActivityResult> {
    private final Object owner;
    private final int id;

    public LauncherCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (id) {
            case 12:
                // For id 12 the owner must be a KeyboardHomeFragment, or the cast fails; any other
                // result code, or any other id, does nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((KeyboardHomeFragment) owner).openTryoutKeyboard();
                }
                break;
            default:
                break;
        }
    }
}
