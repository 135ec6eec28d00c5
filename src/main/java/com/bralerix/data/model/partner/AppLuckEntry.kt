/*
 * Plain holders whose fields may all be null, so readers must check link and src.
 */
package com.bralerix.data.model.partner

/** The partner's entry on a home page: its image and the page it opens. */
class AppLuckEntry(val link: String?, val creative: AppLuckEntryCreative?)

class AppLuckEntryCreative(val src: String?)
