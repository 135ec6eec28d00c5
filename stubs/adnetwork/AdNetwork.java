/*
 * All state is static, and the filled set is only emptied by show, so an oid loaded in one test
 * stays loaded for later ones; each load allows exactly one show.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad network SDK, which also serves the app's rewarded unlocks, billing and
 * sign-in offers. It never has a fill and never rewards: only a test's own call to
 * {@link #setFill} or {@link #setRewarding} changes that.
 */
public final class AdNetwork {
    public interface LoadListener {
        void onLoaded(String oid);

        void onFailed(String oid, String error);
    }

    public interface ShowListener {
        void onShown(String oid);

        void onRewarded(String oid);

        void onClosed(String oid);
    }

    private static boolean initialized;
    private static boolean fill;
    private static boolean rewarding;
    private static final Set<String> filled = new HashSet<>();
    private static WeakReference<Activity> attached = new WeakReference<>(null);

    private AdNetwork() {
    }

    /** For tests only: whether later loads get an ad. */
    public static void setFill(boolean value) {
        fill = value;
    }

    /** For tests only: whether shown ads grant their reward. */
    public static void setRewarding(boolean value) {
        rewarding = value;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    public static void load(String oid, LoadListener listener) {
        if (fill) {
            filled.add(oid);
            listener.onLoaded(oid);
        } else {
            listener.onFailed(oid, initialized ? "no fill" : "not initialized");
        }
    }

    public static boolean isLoaded(String oid) {
        return filled.contains(oid);
    }

    /** Shows the loaded ad of oid, if any; returns false when there is none to show. */
    public static boolean show(String oid, Activity activity, ShowListener listener) {
        if (!filled.remove(oid)) {
            return false;
        }
        listener.onShown(oid);
        if (rewarding) {
            listener.onRewarded(oid);
        }
        listener.onClosed(oid);
        return true;
    }
}
