/*
 * Runs on every offset change of the app bar and reads the binding, colours and drawable from the
 * fragment each time, so the fragment's binding must exist while it is attached.
 */
package app.wallpaper.home

import com.google.android.material.appbar.AppBarLayout

/** As the app bar collapses the tab bar takes the neon colour; expanded, its own shape and colour. */
class HomePageChangeListener(private val fragment: WallpaperHomeFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 down to minus totalScrollRange. With a range of 300, an
        // offset of -300 counts as collapsed and -299 does not.
        val collapsed = -verticalOffset >= appBarLayout.totalScrollRange
        if (collapsed) {
            fragment.binding.tabLayout.setBackgroundColor(fragment.neonBgColor)
        } else {
            fragment.binding.tabLayout.background = fragment.expandedTabDrawable
        }
        appBarLayout.setBackgroundColor(if (collapsed) fragment.neonBgColor else fragment.expandedTabColor)
    }
}
