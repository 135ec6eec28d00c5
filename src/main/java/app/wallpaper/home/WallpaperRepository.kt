/*
 * Every call downloads and parses the whole wallpapers file again; nothing is cached. categories
 * keeps every wallpaper, while search filters each category by wallpaper name and merges the
 * results. The base URL comes from the application context's resources, and every relative path in
 * the file is appended to it.
 */
package app.wallpaper.home

import com.bralerix.data.model.wallpaper.Author
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperCategory
import com.bralerix.plugin.manager.App
import com.ikeyboard.theme.galaxy.drop.heart.R
import org.json.JSONObject
import java.net.URL

/** The served wallpapers, by category, and a search over their names. Blocking: call off the main thread. */
object WallpaperRepository {
    fun categories(): List<WallpaperCategory> = read { true }

    fun search(query: String): List<Wallpaper> =
        read { it.contains(query.trim(), ignoreCase = true) }.flatMap { it.wallpapers }.distinctBy { it.id }

    private fun read(matches: (String) -> Boolean): List<WallpaperCategory> {
        val base = App.getContext().getString(R.string.server_base_url)
        val categories = JSONObject(URL(base + "wallpapers/wallpapers.json").readText()).getJSONArray("categories")
        return (0 until categories.length()).map { i ->
            val category = categories.getJSONObject(i)
            val items = category.getJSONArray("wallpapers")
            // Categories whose wallpapers all fail the filter are still returned, with empty
            // lists.
            WallpaperCategory(category.getString("name"), (0 until items.length()).map { items.getJSONObject(it) }
                .filter { matches(it.getString("name")) }
                .map {
                    Wallpaper(
                        it.getString("id"), base + it.getString("thumb"), Wallpaper.Content(base + it.getString("image")),
                        it.optString("author").takeIf(String::isNotEmpty)?.let(::Author), it.optBoolean("locked")
                    )
                })
        }
    }
}
