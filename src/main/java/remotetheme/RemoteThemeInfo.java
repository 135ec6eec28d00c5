/*
 * Exposes the superclass drawable lookup by name through a public method.
 */
package remotetheme;

import android.graphics.drawable.Drawable;

import theme.ThemeInfo;

/** A theme offered by the content server. */
public class RemoteThemeInfo extends ThemeInfo {
    public RemoteThemeInfo(String packageName, String name) {
        super(packageName, name);
    }

    public Drawable loadDrawable(String drawableName) {
        return getDrawable(drawableName);
    }
}
