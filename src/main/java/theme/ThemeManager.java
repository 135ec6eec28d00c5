package theme;

public final class ThemeManager {
    public static final class Holder {
        public static final ThemeManager INSTANCE = new ThemeManager();
    }

    public ThemeInfo currentTheme;
}
