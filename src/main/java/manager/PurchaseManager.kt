/*
 * Single ad holder for one placement, whose add and remove listener calls forward to the
 * superclass callback registration.
 */
package manager

import account.SessionListener
import ads.AccountManager

/** The ad shown when a theme page closes; on the DIY save page, the rewarded ad that saves the theme. */
object PurchaseManager : AccountManager("theme_detail_exit") {
    fun addListener(listener: SessionListener) = addCallback(listener)

    fun removeListener(listener: SessionListener) = removeCallback(listener)
}
