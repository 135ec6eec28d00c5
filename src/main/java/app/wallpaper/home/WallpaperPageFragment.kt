/*
 * Each page looks up its category by name in the parent fragment's WallpaperHomeViewModel and
 * shows that category's wallpapers. The list is read once, when the view is created. A page built
 * before homeList has a value, or whose name is not found, shows an empty grid and is not
 * refreshed later. wallpaperGrid is also used on its own by the search screen.
 */
package app.wallpaper.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.WallpaperCallback
import app.wallpaper.detail.WallpaperDetailActivity
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper

/** A category page of the wallpaper home: its wallpapers in a grid; a click opens the wallpaper's detail list. */
class WallpaperPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val name = requireArguments().getString(KEY_CATEGORY)
        // Scoped to the parent fragment, so all pages share one view model and its loaded list.
        val homeList = ViewModelProvider(requireParentFragment())[WallpaperHomeViewModel::class.java].homeList
        return wallpaperGrid(inflater.context, homeList.value?.find { it.name == name }?.wallpapers.orEmpty())
    }

    companion object {
        private const val KEY_CATEGORY = "category"

        fun newInstance(category: String) = WallpaperPageFragment().apply { arguments = bundleOf(KEY_CATEGORY to category) }

        /** A grid of wallpapers over a WallpaperPanel; a click opens the clicked one's detail list. */
        fun wallpaperGrid(context: Context, wallpapers: List<Wallpaper>): RecyclerView {
            val panel = WallpaperPanel()
            wallpapers.mapTo(panel.items) { WallpaperItem(it) }
            // A click hands over the panel's whole list and the clicked wallpaper, which become
            // the detail activity's extras.
            panel.callback = WallpaperCallback { all, clicked ->
                context.startActivity(WallpaperDetailActivity.newIntent(context, all, clicked))
            }
            return RecyclerView(context).apply {
                // Three columns, each cell one span.
                layoutManager = GridLayoutManager(context, 3)
                adapter = panel
            }
        }
    }
}
