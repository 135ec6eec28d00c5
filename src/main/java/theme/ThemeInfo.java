/*
 * Base theme record keyed by package name; each theme source subclasses it and overrides the
 * lookups, which here always find nothing.
 */
package theme;

import android.graphics.drawable.Drawable;

/** A keyboard theme known to the app, by its package. */
public class ThemeInfo {
    public String packageName;
    public String name;
    public String themeId;
    public String themeName;

    public ThemeInfo(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
        // The id and display name start as copies of the package and name, so a subclass that sets
        // neither still has both.
        this.themeId = packageName;
        this.themeName = name;
    }

    /** The theme's drawable of that name, or null when the theme has none. */
    public Drawable getDrawable(String drawableName) {
        return null;
    }

    /**
     * No logo by default; sources with images override this.
     */
    public Drawable getIcon() {
        return null;
    }
}
