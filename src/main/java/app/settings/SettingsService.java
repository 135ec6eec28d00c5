/*
 * Reads and writes the keys split, one_hand, sound_volume and sound_enabled in the
 * keyboard_settings preferences. Flags default to false and the volume to 50 when unset. Writes
 * use apply, which returns before the disk write.
 */
package app.settings;

import app.keyboard.KeyboardSettings;
import core.AppContext;

/** The keyboard layout settings: split, one hand, and whether the screen is a wide one. */
public final class SettingsService {
    public static final SettingsService INSTANCE = new SettingsService();

    private SettingsService() {
    }

    public boolean isSplitMode() {
        return KeyboardSettings.prefs().getBoolean("split", false);
    }

    public void setSplitMode(boolean split) {
        KeyboardSettings.prefs().edit().putBoolean("split", split).apply();
    }

    public static boolean isOneHandMode() {
        return KeyboardSettings.prefs().getBoolean("one_hand", false);
    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public static void setOneHandMode(Boolean oneHand) {
        KeyboardSettings.prefs().edit().putBoolean("one_hand", oneHand).apply();
    }

    public static boolean isWideScreen() {
        // For example, a smallest width of 411 dp gives false, and 600 dp or more gives true.
        return AppContext.getInstance().getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public int getSoundVolume() {
        return KeyboardSettings.prefs().getInt("sound_volume", 50);
    }

    public void setSoundEnabled(boolean enabled) {
        KeyboardSettings.prefs().edit().putBoolean("sound_enabled", enabled).apply();
    }
}
