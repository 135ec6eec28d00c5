package manager

import ads.AccountManager

/** The interstitial ad shown when a theme page closes. */
object PurchaseManager : AccountManager("theme_detail_exit")
