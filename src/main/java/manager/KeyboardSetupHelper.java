/*
 * Checks the keyboard setup state and starts the setup screen only when setup is still needed,
 * passing the calling activity's simple class name as the source.
 */
package manager;

import android.app.Activity;
import android.os.Bundle;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

import setup.KeyboardSetupChecker;

/** Leads the user to set up the keyboard when a page closes with the keyboard not ready yet. */
public final class KeyboardSetupHelper {
    private KeyboardSetupHelper() {
    }

    public static void show(Activity activity) {
        if (!KeyboardSetupChecker.needsSetup(activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("source", activity.getClass().getSimpleName());
        activity.startActivity(SetupKeyboardActivity.Companion.createIntent(activity, bundle));
    }
}
