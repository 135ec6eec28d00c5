/*
 * Presents the app's own package as a ThemeInfo named by the app's label, with drawables and icon
 * taken from the app's own resources.
 */
package apptheme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import theme.ThemeInfo;

/** The theme the app carries itself: its package is the app's package. */
public final class AppDefaultTheme extends ThemeInfo {
    private final Context context;

    public AppDefaultTheme(Context context) {
        super(context.getPackageName(), context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        // Holds the application context rather than the caller's, so an activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
    }

    @Override
    public Drawable getDrawable(String drawableName) {
        // getIdentifier gives 0 for a name the app has no drawable for, so such a lookup returns
        // null.
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    @Override
    public Drawable getIcon() {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
