package com.bralerix.data.model

import ads.AccountManager

/** The row of a native ad placement whose ad is loaded. */
class NativeAdItem(val ad: AccountManager) : Item()
