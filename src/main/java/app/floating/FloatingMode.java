/*
 * Reads the "floating" flag of the keyboard settings, which is false until set.
 */
package app.floating;

import app.keyboard.KeyboardSettings;

public final class FloatingMode {
    private FloatingMode() {
    }

    public static boolean isFloating() {
        return KeyboardSettings.prefs().getBoolean("floating", false);
    }
}
