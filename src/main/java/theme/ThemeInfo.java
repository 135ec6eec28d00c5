package theme;

public class ThemeInfo {
    public String themeId;
    public String themeName;
}
