/*
 * Builds a three-line text with the device maker and model, the Android release with its SDK
 * level, and the default locale. Locale.US keeps the number format fixed.
 */
package prefs;

import android.os.Build;

import java.util.Locale;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String describe() {
        return String.format(Locale.US, "Device = %s %s\nAndroid = %s (SDK %d)\nLocale = %s",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Locale.getDefault());
    }
}
