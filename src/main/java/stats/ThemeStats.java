/*
 * Reads the apply count from the shared preferences store, or 0 when none is stored. Nothing here
 * writes it.
 */
package stats;

import android.content.Context;

import prefs.PreferenceUtils;

/** How many times a theme has been applied on this device. */
public final class ThemeStats {
    public static final String KEY_APPLY_COUNT = "theme_apply_count";

    private ThemeStats() {
    }

    public static int getApplyCount(Context context) {
        return PreferenceUtils.getSharedPreferences(context).getInt(KEY_APPLY_COUNT, 0);
    }
}
