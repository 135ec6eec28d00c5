package com.bralerix.data.model

/** A heading row of a list. */
class TitleItem(val title: String) : Item()
