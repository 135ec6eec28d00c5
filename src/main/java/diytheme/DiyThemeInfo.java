package diytheme;

import theme.ThemeInfo;

/** A theme the user made in the theme creator. */
public class DiyThemeInfo extends ThemeInfo {
    public String themePackage;

    public DiyThemeInfo(String themePackage, String name) {
        super(themePackage, name);
        this.themePackage = themePackage;
    }
}
