/*
 * A single-value enum. Both functions cast the category to WallpaperCategory, so null or any other
 * type throws; pages are keyed by the category's name.
 */
package app.wallpaper.home

import androidx.fragment.app.Fragment
import com.bralerix.data.model.wallpaper.WallpaperCategory

/** The home a pager serves: how one of its categories becomes a page and a tab title. */
enum class AppType {
    APP;

    fun page(category: Any?): Fragment = WallpaperPageFragment.newInstance((category as WallpaperCategory).name)

    fun title(category: Any?): CharSequence = (category as WallpaperCategory).name
}
