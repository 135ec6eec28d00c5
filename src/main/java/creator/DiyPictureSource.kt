/*
 * One process-wide mutable slot; nothing here sets or clears it.
 */
package creator

/** The URL of the server picture the DIY theme's background came from; null for the user's own. */
object DiyPictureSource {
    var url: String? = null
}
