/*
 * Wraps a custom theme as a ThemeInfo. The package name is passed up and also kept in its own
 * field.
 */
package diytheme;

import com.bralerix.model.CustomTheme2;

import theme.ThemeInfo;

/** A theme the user made in the theme creator. */
public class DiyThemeInfo extends ThemeInfo {
    public String themePackage;
    public CustomTheme2 theme;

    public DiyThemeInfo(String themePackage, String name) {
        super(themePackage, name);
        this.themePackage = themePackage;
    }

    public DiyThemeInfo(CustomTheme2 theme) {
        // The package is diy_ plus the theme's timeStamp, so a timeStamp of 42 gives diy_42. Only
        // this constructor sets theme; the other leaves it null.
        this("diy_" + theme.timeStamp, theme.name);
        this.theme = theme;
    }
}
