/*
 * Content-server entry that converts to the parcelable item used by detail pages.
 */
package com.bralerix.data.model.dataset

import com.bralerix.model.app.Item

/** A theme or app as the content server lists it; themes ship as apps of their own package. */
class PageItem(val name: String, val packageName: String, val thumbUrl: String) {
    /**
     * The key is left null.
     */
    fun toItem(): Item = Item(null, packageName, name)
}
