/*
 * Builds a two-column grid in code. Its ConcatAdapter puts RowAdapter's full-width rows before
 * ThemeThumbAdapter's half-width thumbnails. Once the empty grid is shown, a lifecycle coroutine
 * fetches the theme list and then the category file, both on IO, and only then fills both adapters
 * on the main thread. Theme rows are matched to the theme list by package name. A network or JSON
 * failure gives an empty list for that step only, so the page still shows whatever did load.
 */
package app.wallpaper.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.store.theme.ThemeThumbAdapter
import app.store.theme.ThemeThumbClickListener
import app.viewholder.CategoryViewHolder
import app.viewholder.ThemeItemViewHolder
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb
import com.bumptech.glide.Glide
import com.ikeyboard.theme.galaxy.drop.heart.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/** The theme center: the served categories with their themes, then all themes as thumbnails; a theme opens its detail page. */
class ThemeCenterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.theme_center_title)
        val thumbAdapter = ThemeThumbAdapter(this)
        val rowAdapter = RowAdapter(thumbAdapter)
        setContentView(RecyclerView(this).apply {
            // Two spans per line: a span size of 2 fills the width and 1 fills half.
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Rows come first in the ConcatAdapter, so positions below rows.size take both
                    // columns. With 3 rows, position 2 spans the width and position 3 is the first
                    // half-width thumbnail.
                    override fun getSpanSize(position: Int) = if (position < rowAdapter.rows.size) 2 else 1
                }
            }
            adapter = ConcatAdapter(rowAdapter, thumbAdapter)
        })
        val base = getString(R.string.server_base_url)
        lifecycleScope.launch {
            val thumbs = withContext(Dispatchers.IO) {
                runCatching {
                    val themes = JSONObject(URL(base + "themes/themes.json").readText()).getJSONArray("themes")
                    (0 until themes.length()).map { themes.getJSONObject(it) }.map {
                        // A missing preview gives base alone as the image URL, since optString
                        // returns an empty string.
                        SingleCategoryThemeThumb(it.getString("key"), it.getString("pkg_name"), it.getString("name"), base + it.optString("preview"))
                    }
                }.getOrDefault(emptyList())
            }
            // Runs after the theme list, because it matches against those thumbnails. If the theme
            // fetch failed, thumbs is empty and only category headers appear.
            val rows = withContext(Dispatchers.IO) { runCatching { categoryRows(base, thumbs) }.getOrDefault(emptyList()) }
            // Both adapters are filled here on the main thread, after withContext has returned.
            rowAdapter.rows.addAll(rows)
            rowAdapter.notifyDataSetChanged()
            thumbAdapter.thumbs.addAll(thumbs)
            thumbAdapter.notifyDataSetChanged()
        }
    }

    private fun categoryRows(base: String, thumbs: List<SingleCategoryThemeThumb>): List<Row> {
        // Keyed by package name; when two thumbnails share a package, the last one wins.
        val byPackage = thumbs.associateBy { it.toTheme().pkg_name }
        val categories = JSONObject(URL(base + "home/keyboard.json").readText()).getJSONArray("categories")
        return (0 until categories.length()).map { categories.getJSONObject(it) }.flatMap { category ->
            val themes = category.getJSONArray("themes").let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
            // Each category gives a header Row with no theme, whose cover is its first theme's
            // preview or null if it has none. It is followed by a Row for each of its themes found
            // in byPackage. A category listing themes A and B where only A is in the theme list
            // gives two rows: the header, then A.
            listOf(Row(category.getString("name"), themes.firstOrNull()?.let { base + it.optString("preview") }, null)) + themes.mapNotNull { theme ->
                byPackage[theme.getString("pkg_name")]?.let { Row(theme.getString("name"), base + theme.optString("preview"), it) }
            }
        }
    }

    /**
     * A null theme marks a category header; the view type choice in RowAdapter depends on it.
     */
    private class Row(val name: String, val cover: String?, val theme: SingleCategoryThemeThumb?)

    /** Per category: its row (a Row without theme), then a row per theme in it. */
    private class RowAdapter(private val thumbs: ThemeThumbAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val rows = ArrayList<Row>()

        override fun getItemCount() = rows.size

        /**
         * The layout id doubles as the view type, so onCreateViewHolder inflates it directly and
         * compares against it.
         */
        override fun getItemViewType(position: Int) = if (rows[position].theme == null) R.layout.item_category else R.layout.item_theme

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return if (viewType == R.layout.item_category) CategoryViewHolder(view) else ThemeItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val cover = if (holder is CategoryViewHolder) {
                holder.contentText.text = row.name
                holder.cover
            } else {
                (holder as ThemeItemViewHolder).name.text = row.name
                // Rebuilt on every bind with this row's theme and its index within RowAdapter.
                holder.itemView.setOnClickListener(ThemeThumbClickListener(thumbs, row.theme, position))
                holder.cover
            }
            // Both holder types expose a cover image view, so one Glide call serves both.
            Glide.with(holder.itemView).load(row.cover).placeholder(R.drawable.promotion_theme_placeholder).into(cover)
        }
    }
}
