package com.bralerix.data.model

class LoadingItem : Item()
