/*
 * Opens the private preferences file named after the app's package plus "_preferences"; callers
 * may pass any context of the app.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences store. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
