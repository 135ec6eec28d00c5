package com.bralerix.data.model.wallpaper

data class Wallpaper(val id: String, val thumbUrl: String, val content: Content, val author: Author? = null) {
    data class Content(val imageUrl: String)
}

data class Author(val name: String?)
