/*
 * Single banner loader for one placement; show attaches its ad to the given container.
 */
package manager

import ads.AdLoader
import android.app.Activity
import android.view.ViewGroup

/** The banner of the DIY save page. */
object BannerAdPlacement : AdLoader("diy_banner") {
    fun show(container: ViewGroup, activity: Activity) = attach(container, activity)
}
