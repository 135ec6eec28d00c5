package com.bralerix.data.model

/** A row of the app's lists: an entry or an ad. */
abstract class Item
