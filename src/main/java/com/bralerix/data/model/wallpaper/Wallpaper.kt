/*
 * Serializable wallpaper models plus an in-memory unlock record. A locked wallpaper stays locked
 * until unlock records its id, and the record lasts only for this process's lifetime.
 */
package com.bralerix.data.model.wallpaper

import com.bralerix.data.model.Item
import java.io.Serializable

data class Wallpaper @JvmOverloads constructor(
    val id: String, val thumbUrl: String, val content: Content, val author: Author? = null, val locked: Boolean = false
) : Serializable {
    data class Content(val imageUrl: String) : Serializable
}

data class Author(val name: String?) : Serializable

data class WallpaperCategory(val name: String, val wallpapers: List<Wallpaper>)

/** The head row of a wallpaper's detail list: its preview pages, author and action. */
class WallpaperPreviewItem(val wallpaper: Wallpaper?) : Item()

private val unlockedIds = HashSet<String>()

/**
 * Null or unflagged wallpapers are never locked; a flagged one stops being locked once unlock has
 * recorded its id.
 */
fun isLocked(wallpaper: Wallpaper?) = wallpaper != null && wallpaper.locked && wallpaper.id !in unlockedIds

fun unlock(wallpaper: Wallpaper) {
    unlockedIds.add(wallpaper.id)
}
