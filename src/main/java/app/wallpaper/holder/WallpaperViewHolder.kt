/*
 * A holder whose view is inflated from more_wallpaper_item by create. bind hands the thumbnail URL
 * to Glide, which shows a solid colour placeholder until the image arrives.
 */
package app.wallpaper.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bumptech.glide.Glide
import com.ikeyboard.theme.galaxy.drop.heart.R

/** A wallpaper cell of a list: the wallpaper's thumbnail. */
class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val thumb: ImageView = view.findViewById(R.id.thumbIV)

    fun bind(wallpaper: Wallpaper) {
        // Loading into the same view replaces that view's earlier Glide request, so a recycled
        // cell does not end up with the previous wallpaper's image.
        Glide.with(thumb).load(wallpaper.thumbUrl).placeholder(R.color.keyboard_board_background).into(thumb)
    }

    companion object {
        /**
         * attachToRoot is false because the RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup) =
            WallpaperViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_wallpaper_item, parent, false))
    }
}
