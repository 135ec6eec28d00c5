/*
 * Tracks a reward: onRewarded sets rewarded, which isRewarded reads. The other callbacks do
 * nothing, so subclasses override only the events they need.
 */
package account;

import callback.OidCallback;

/** An ad callback that remembers whether the shown ad granted its reward. */
public abstract class AccountCallback implements OidCallback {
    public boolean rewarded;

    public boolean isRewarded() {
        return rewarded;
    }

    @Override
    public void onAdClosed(String oid) {
    }

    @Override
    public void onAdFailed(String oid) {
    }

    @Override
    public void onAdLoaded(String oid) {
    }

    @Override
    public void onRewarded(String oid) {
        rewarded = true;
    }
}
