/*
 * Wraps one ad network slot named by oid and passes its load and show events on to the registered
 * callbacks. load returns at once while a load for this oid is in flight, reports an ad that is
 * already loaded at once, and otherwise asks the network. show reports shown, rewarded and closed
 * events. Each callback list is copied before dispatch, so a callback may remove itself while it
 * is being told.
 */
package ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;
import callback.OidCallback;
import resource.ResourceRegistry;

/** An ad placement of the app, by its oid, over the ad network. */
public class AccountManager {
    public final String oid;
    private final List<OidCallback> callbacks = new ArrayList<>();

    public AccountManager(String oid) {
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    public void addCallback(OidCallback callback) {
        // Adding the same callback twice keeps one entry, so it is told each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(OidCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isLoaded() {
        return AdNetwork.isLoaded(oid);
    }

    public void load(Activity activity) {
        // The in-flight flag is kept in the registry entry for this oid rather than in this
        // object.
        ResourceRegistry.Entry entry = ResourceRegistry.INSTANCE.obtain(oid);
        if (entry.getLoading()) {
            return;
        }
        if (isLoaded()) {
            for (OidCallback callback : new ArrayList<>(callbacks)) {
                callback.onAdLoaded(oid);
            }
            return;
        }
        // Set before the request and cleared in both outcomes, so a second load during the request
        // returns at once.
        entry.setLoading(true);
        AdNetwork.load(oid, new AdNetwork.LoadListener() {
            @Override
            public void onLoaded(String id) {
                entry.setLoading(false);
                for (OidCallback callback : new ArrayList<>(callbacks)) {
                    callback.onAdLoaded(id);
                }
            }

            @Override
            public void onFailed(String id, String error) {
                entry.setLoading(false);
                for (OidCallback callback : new ArrayList<>(callbacks)) {
                    callback.onAdFailed(id, error);
                }
            }
        });
    }

    /** Shows the loaded ad; with none, the placement closes at once so that the caller goes on. */
    public void show(Activity activity) {
        boolean shown = AdNetwork.show(oid, activity, new AdNetwork.ShowListener() {
            @Override
            public void onShown(String id) {
                for (OidCallback callback : new ArrayList<>(callbacks)) {
                    callback.onAdShown(id);
                    // Each showing is reported both as shown and as an impression.
                    callback.onAdImpression(id);
                }
            }

            @Override
            public void onRewarded(String id) {
                for (OidCallback callback : new ArrayList<>(callbacks)) {
                    callback.onRewarded(id);
                }
            }

            @Override
            public void onClosed(String id) {
                for (OidCallback callback : new ArrayList<>(callbacks)) {
                    callback.onAdClosed(id);
                }
            }
        });
        if (!shown) {
            for (OidCallback callback : new ArrayList<>(callbacks)) {
                callback.onAdClosed(oid);
            }
        }
    }
}
