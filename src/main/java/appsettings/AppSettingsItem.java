/*
 * An immutable holder of three ints: an action type code, plus title and icon resource ids.
 */
package appsettings;

/** A row of the app menu: its action type, title and icon. */
public final class AppSettingsItem {
    public final int type;
    public final int title;
    public final int icon;

    public AppSettingsItem(int type, int title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }
}
