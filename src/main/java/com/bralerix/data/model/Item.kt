package com.bralerix.data.model

/** The base of every entry of the app's lists. */
abstract class Item
