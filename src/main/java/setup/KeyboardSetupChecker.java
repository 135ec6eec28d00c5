/*
 * Reads the enabled and default input method settings and compares each entry with this package's
 * input method service. needsSetup therefore stays true until the keyboard is both enabled and the
 * default.
 */
package setup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

/** Whether this app's keyboard is enabled and selected, as the system settings say. */
public final class KeyboardSetupChecker {
    public static final String IME_CLASS = "com.android.inputmethod.latin.LatinIME";

    private KeyboardSetupChecker() {
    }

    private static boolean isThisKeyboard(Context context, String id) {
        // Entries may carry extra data after ';', so only the part before it is parsed. A null or
        // unparsable id gives null, which never matches.
        ComponentName component = id == null ? null : ComponentName.unflattenFromString(id.split(";")[0]);
        return new ComponentName(context.getPackageName(), IME_CLASS).equals(component);
    }

    public static boolean isKeyboardEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        // The enabled list is colon-separated, and a null setting counts as none enabled.
        for (String id : enabled == null ? new String[0] : enabled.split(":")) {
            if (isThisKeyboard(context, id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKeyboardReady(Activity activity) {
        return isKeyboardEnabled(activity) && isThisKeyboard(activity,
                Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }

    public static boolean needsSetup(Activity activity) {
        return !isKeyboardReady(activity);
    }
}
