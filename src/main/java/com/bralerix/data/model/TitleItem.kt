package com.bralerix.data.model

class TitleItem(val title: String) : Item()
