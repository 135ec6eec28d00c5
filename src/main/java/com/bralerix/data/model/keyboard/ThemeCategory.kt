package com.bralerix.data.model.keyboard

import com.bralerix.data.model.Item

/** A category of the keyboard home: its tab title and its theme rows. */
class ThemeCategory(val name: String, val items: List<Item>)
