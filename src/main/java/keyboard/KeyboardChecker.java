package keyboard;

import android.app.Activity;
import android.content.ComponentName;
import android.provider.Settings;

/** Whether this app's keyboard still has to be enabled and selected, as the system settings say. */
public final class KeyboardChecker {
    private KeyboardChecker() {
    }

    public static boolean needsSetup(Activity activity) {
        ComponentName ime = new ComponentName(activity.getPackageName(), "com.android.inputmethod.latin.LatinIME");
        String enabled = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        String selected = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return enabled == null || !(":" + enabled + ":").contains(":" + ime.flattenToShortString() + ":")
                || !ime.equals(selected == null ? null : ComponentName.unflattenFromString(selected));
    }
}
