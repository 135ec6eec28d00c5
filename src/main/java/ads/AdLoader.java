/*
 * attach shows an ad that has already loaded right away. Otherwise it hides the container and
 * loads, and on load it makes the container visible and shows the ad.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import callback.OidCallback;

/** A banner placement: its container shows once the ad has loaded. */
public class AdLoader extends AccountManager {
    public AdLoader(String oid) {
        super(oid);
    }

    /** Starts the ad load of a placement; the trailing arguments are the defaults of its callers. */
    public static void loadDefault(AccountManager placement, Activity activity, Object callback, int defaults, Object marker) {
        placement.load(activity);
    }

    public void attach(ViewGroup container, Activity activity) {
        if (isLoaded()) {
            container.setVisibility(View.VISIBLE);
            show(activity);
            return;
        }
        // GONE keeps the empty slot from taking space until the ad arrives.
        container.setVisibility(View.GONE);
        // A one-shot callback: it removes itself before acting, so a later load of this placement
        // does not show into this container again.
        addCallback(new OidCallback() {
            @Override
            public void onAdLoaded(String oid) {
                removeCallback(this);
                container.setVisibility(View.VISIBLE);
                show(activity);
            }

            @Override
            public void onAdFailed(String oid) {
                removeCallback(this);
            }
        });
        load(activity);
    }
}
