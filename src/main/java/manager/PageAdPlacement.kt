/*
 * Single ad holder for one placement; preload starts loading its ad early.
 */
package manager

import ads.AccountManager
import android.app.Activity

/** The full-page ad loaded ahead while the DIY save page shows. */
object PageAdPlacement : AccountManager("diy_page") {
    fun preload(activity: Activity) = load(activity)
}
