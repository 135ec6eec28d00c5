/*
 * Returns the default wallpaper's drawable id, and the id is the same whatever Resources is
 * passed.
 */
package utils;

import android.content.res.Resources;

import com.ikeyboard.theme.galaxy.drop.heart.R;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The wallpaper shown where none is picked yet. */
    public static int getDefaultWallpaper(Resources resources) {
        return R.drawable.default_wallpaper;
    }
}
