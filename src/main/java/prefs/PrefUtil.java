/*
 * Static get and put helpers over one preferences file named after the package, fetched from the
 * app-wide context on every call. Writes use apply, so they return before the data reaches disk.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/** Reads and writes the app's default preferences. */
public final class PrefUtil {
    private PrefUtil() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getInstance().getContext();
        // This is the same file name that PreferenceUtils opens, so both classes read and write
        // one store.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
