package manager

import ads.AccountManager

/** The rewarded ad that unlocks a theme on the theme detail page. */
object BillingManager : AccountManager("theme_detail_unlock")
