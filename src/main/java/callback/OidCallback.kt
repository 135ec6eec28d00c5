/*
 * Every method has an empty default, so listeners override only the events they handle.
 */
package callback

/** What an ad placement tells about its ad, by the placement's oid. */
interface OidCallback {
    fun onAdLoaded(oid: String) {}

    fun onAdShown(oid: String) {}

    fun onAdImpression(oid: String) {}

    fun onAdClicked(oid: String) {}

    fun onAdClosed(oid: String) {}

    /**
     * Forwards to the one-argument form and drops the error, so overriding either form catches
     * failures.
     */
    fun onAdFailed(oid: String, error: String?) {
        onAdFailed(oid)
    }

    fun onAdFailed(oid: String) {}

    fun onRewarded(oid: String) {}

    fun onOidToken(oidToken: String, from: String) {}

    fun onOidChanged(oldOid: String, newOid: String) {}
}
