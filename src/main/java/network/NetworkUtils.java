/*
 * Static checks for an active connected network and for the remote config flag for HTTP themes.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import config.ThemeObserver;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the remote config lets the keyboard show themes served over HTTP. */
    public static boolean canUseHttpTheme() {
        // Only the exact string "true" enables it; a missing or other value reads as false.
        return "true".equals(ThemeObserver.INSTANCE.getString("http_theme"));
    }
}
