/*
 * List row that wraps one wallpaper for a wallpaper list.
 */
package com.bralerix.data.model

import com.bralerix.data.model.wallpaper.Wallpaper

class WallpaperItem(val wallpaper: Wallpaper) : Item()
