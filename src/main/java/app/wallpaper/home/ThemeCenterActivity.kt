package app.wallpaper.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.store.theme.ThemeThumbAdapter
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb
import com.ikeyboard.theme.galaxy.drop.heart.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/** The theme center: the served themes as thumbnails; a thumbnail opens its theme's detail page. */
class ThemeCenterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.theme_center_title)
        val thumbAdapter = ThemeThumbAdapter(this)
        setContentView(RecyclerView(this).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = thumbAdapter
        })
        val base = getString(R.string.server_base_url)
        lifecycleScope.launch {
            val thumbs = withContext(Dispatchers.IO) {
                runCatching {
                    val themes = JSONObject(URL(base + "themes/themes.json").readText()).getJSONArray("themes")
                    (0 until themes.length()).map { themes.getJSONObject(it) }.map {
                        SingleCategoryThemeThumb(it.getString("key"), it.getString("pkg_name"), it.getString("name"), base + it.optString("preview"))
                    }
                }.getOrDefault(emptyList())
            }
            thumbAdapter.thumbs.addAll(thumbs)
            thumbAdapter.notifyDataSetChanged()
        }
    }
}
