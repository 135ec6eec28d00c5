package theme;

import android.content.Context;

import core.AppContext;

public final class ThemeManager {
    public static final class Holder {
        public static final ThemeManager INSTANCE = new ThemeManager();
    }

    /** The named colour of the applied theme, or the default when the theme has none. */
    public int getColor(String name, int defaultColor) {
        Context context = AppContext.getInstance().getContext();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? defaultColor : context.getColor(id);
    }
}
