/*
 * List row wrapping one content-server entry for display.
 */
package com.bralerix.data.model

import com.bralerix.data.model.dataset.PageItem

class ThemePageItem(val pageItem: PageItem) : Item()
