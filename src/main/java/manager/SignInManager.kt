/*
 * getLoadedAd returns this loader only once its ad has loaded, else null.
 */
package manager

import ads.AdLoader

/** The native ad of the theme detail feed. */
object SignInManager : AdLoader("theme_detail_native") {
    fun getLoadedAd(): AdLoader? = if (isLoaded()) this else null
}
