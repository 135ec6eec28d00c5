/*
 * Holds the single shared AdLoader for the tryout banner placement.
 */
package tryoutads;

import ads.AdLoader;

public final class TryoutBannerAd {
    public static final AdLoader INSTANCE = new AdLoader("tryout_banner");

    private TryoutBannerAd() {
    }
}
