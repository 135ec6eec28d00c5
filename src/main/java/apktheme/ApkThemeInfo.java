/*
 * Reads a theme's drawables and icon from another installed package through the package manager,
 * by resource name. Each lookup fetches that package's resources anew. A missing package or
 * drawable gives null instead of throwing.
 */
package apktheme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import theme.ThemeInfo;

/** A theme installed on the device as its own package; its drawables live in that package. */
public final class ApkThemeInfo extends ThemeInfo {
    private final Context context;

    public ApkThemeInfo(Context context, String packageName, String name) {
        super(packageName, name);
        // Keeps the application context, so the theme does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Drawable getDrawable(String drawableName) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier(drawableName, "drawable", packageName);
            // getIdentifier returns 0 for a name the package lacks.
            return id == 0 ? null : resources.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public Drawable getIcon() {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
