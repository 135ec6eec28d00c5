/*
 * Gives the "keyboard_settings" preferences of the app context, where other classes read and write
 * their own keys. prefs fetches the file anew on each call, so it always follows the current app
 * context.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/** The keyboard's settings, kept in one preferences file. */
public final class KeyboardSettings {
    private static final KeyboardSettings INSTANCE = new KeyboardSettings();

    private KeyboardSettings() {
    }

    public static KeyboardSettings getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE);
    }

    public void setFloating(boolean floating) {
        prefs().edit().putBoolean("floating", floating).apply();
    }
}
