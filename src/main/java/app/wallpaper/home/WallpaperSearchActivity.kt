/*
 * Builds a vertical layout of a search field over the shared wallpaper grid and reruns the search
 * after every text change. Each change cancels the previous job before launching a new one on the
 * lifecycle scope. Blank text clears the grid without a request, and any fetch error shows an
 * empty grid.
 */
package app.wallpaper.home

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.bralerix.data.model.WallpaperItem
import com.bralerix.event.app.EventLogger
import com.ikeyboard.theme.galaxy.drop.heart.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Wallpaper search: lists the served wallpapers whose names hold the typed text. */
class WallpaperSearchActivity : AppCompatActivity() {
    private var search: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The source extra that WallpaperRouter.Search sets is logged with the show event; it is
        // null when the extra is absent.
        EventLogger.logEvent(this, "wallpaper_search", "show", intent.getStringExtra(EXTRA_SOURCE))
        val field = EditText(this).apply { setHint(R.string.wallpaper_search_hint) }
        val grid = WallpaperPageFragment.wallpaperGrid(this, emptyList())
        // The cast holds because wallpaperGrid always sets a WallpaperPanel as the adapter.
        val panel = grid.adapter as WallpaperPanel
        field.doAfterTextChanged { text ->
            search?.cancel()
            search = lifecycleScope.launch {
                val query = text.toString()
                val found = if (query.isBlank()) emptyList()
                else withContext(Dispatchers.IO) { runCatching { WallpaperRepository.search(query) }.getOrDefault(emptyList()) }
                // The panel is replaced wholesale on the main thread, so an older result set never
                // mixes with a newer one.
                panel.items.clear()
                found.mapTo(panel.items) { WallpaperItem(it) }
                panel.notifyDataSetChanged()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
            addView(grid)
        })
    }

    companion object {
        const val EXTRA_SOURCE = "source"
    }
}
