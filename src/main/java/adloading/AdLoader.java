package adloading;

import android.app.Activity;

import ads.AccountManager;

/** Starts the ad load of a placement; the trailing arguments are the defaults of its callers. */
public final class AdLoader {
    private AdLoader() {
    }

    public static void loadDefault(AccountManager placement, Activity activity, Object callback, int defaults, Object marker) {
        placement.load(activity);
    }
}
