/*
 * Sealed, so every destination is a known subclass. Each subclass builds its own Intent, and
 * Search passes the place it was opened from as an extra.
 */
package app.wallpaper.home

import android.content.Context
import android.content.Intent

/** The pages the wallpaper home opens. */
sealed class WallpaperRouter {
    abstract fun intent(context: Context): Intent

    class Search(val source: String) : WallpaperRouter() {
        override fun intent(context: Context): Intent =
            Intent(context, WallpaperSearchActivity::class.java).putExtra(WallpaperSearchActivity.EXTRA_SOURCE, source)
    }
}
