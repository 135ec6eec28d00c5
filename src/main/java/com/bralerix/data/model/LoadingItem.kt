package com.bralerix.data.model

/** The row shown while more of a list loads. */
class LoadingItem : Item()
