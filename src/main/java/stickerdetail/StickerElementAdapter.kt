/*
 * Binds each sticker config of the pack to a full-width image view built in code, with the fixed
 * element size as its height. The pack title joins the sticker name in the content description.
 */
package stickerdetail

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.ikeyboard.theme.galaxy.drop.heart.R

/** The stickers of a pack, as square images. */
class StickerElementAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    var stickerItem: StickerItem? = null
    val elements = mutableListOf<StickerConfig>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val image = AppCompatImageView(parent.context)
        val size = parent.resources.getDimensionPixelSize(R.dimen.sticker_element_size)
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return BaseViewHolder(image)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val element = elements[position]
        val image = holder.itemView as ImageView
        // A missing title leaves an empty part after the separator, as in "Cat · ".
        image.contentDescription = element.name + " · " + stickerItem?.title.orEmpty()
        // Glide shows the placeholder until the image loads and ties the request to the view.
        Glide.with(image).load(element.imageUrl).placeholder(R.drawable.image_placeholder).into(image)
    }

    override fun getItemCount() = elements.size
}
