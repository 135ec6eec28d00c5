/*
 * Builds argument bundles: an empty one, or one holding source, theme_id and theme_name strings
 * under those keys, with null values stored as given.
 */
package bundle;

import android.os.Bundle;

/** The bundle that keyboard setup gets: where it was started from and the theme at hand. */
public final class BundleUtil {
    private BundleUtil() {
    }

    public static Bundle create() {
        return new Bundle();
    }

    public static Bundle create(String source, String themeId, String themeName) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("theme_id", themeId);
        bundle.putString("theme_name", themeName);
        return bundle;
    }
}
