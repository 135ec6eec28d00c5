/*
 * Keeps the package name passed to the superclass in its own public field as well.
 */
package localtheme;

import theme.ThemeInfo;

/** A theme stored in the app's own files. */
public class LocalThemeInfo extends ThemeInfo {
    public String themePackage;

    public LocalThemeInfo(String themePackage, String name) {
        super(themePackage, name);
        this.themePackage = themePackage;
    }
}
