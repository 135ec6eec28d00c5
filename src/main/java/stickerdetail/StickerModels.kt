/*
 * Every sticker model is Serializable, so a whole pack travels inside the Parcelable list item as
 * one serialized value.
 */
package stickerdetail

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** A sticker pack as a list page hands it on: the pack, and whether it is already added. */
class StickerResItem(val res: StickerItem?, val isAdded: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order, the serialized pack and then the flag as 1 or 0, must match the read
        // order in createFromParcel.
        dest.writeSerializable(res)
        dest.writeInt(if (isAdded) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StickerResItem> {
        override fun createFromParcel(source: Parcel) =
            StickerResItem(source.readSerializable() as StickerItem?, source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<StickerResItem>(size)
    }
}

/**
 * key names the downloaded files, and downloadUrl is what the detail page fetches.
 */
data class StickerItem(
    val key: String,
    val title: String?,
    val thumbUrl: String?,
    val downloadUrl: String,
    val lock: StickerLock?,
    val stickerContent: StickerContent?,
) : Serializable

/** Type 1 is unlocked by a rewarded ad. */
data class StickerLock(val type: Int) : Serializable

data class StickerContent(val stickerConfigs: List<StickerConfig>?) : Serializable

data class StickerConfig(val name: String, val imageUrl: String) : Serializable
