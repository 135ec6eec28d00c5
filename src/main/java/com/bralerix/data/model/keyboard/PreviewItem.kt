package com.bralerix.data.model.keyboard

import com.bralerix.data.model.Item

/** The keyboard preview row of a theme package. */
class PreviewItem(val packageName: String) : Item()
