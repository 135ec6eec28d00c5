/*
 * Gives each sticker-page ad its own shared placement object, keyed by oid. The native ad uses
 * AdLoader so it can attach to a container, and the reward ad subclasses AccountManager to expose
 * listener methods.
 */
package adplacement

import ads.AccountManager
import ads.AdLoader
import callback.OidCallback

/** The sticker page's ad placements. */
object StickerEnterAd {
    val loader = AccountManager("sticker_enter")
}

object StickerExitAd {
    val loader = AccountManager("sticker_exit")
}

object StickerDialogAd {
    val loader = AccountManager("sticker_dialog")
}

object StickerNativeAd {
    val loader = AdLoader("sticker_native")
}

object StickerRewardAd : AccountManager("sticker_reward") {
    fun addListener(listener: OidCallback) = addCallback(listener)

    fun removeListener(listener: OidCallback) = removeCallback(listener)
}
