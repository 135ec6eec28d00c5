/*
 * Records in shared preferences each key for which true was returned, and logs an event each time
 * it returns true.
 */
package helper

import android.content.Context
import com.bralerix.event.app.EventLogger
import prefs.PreferenceUtils

/** The tryout page opens once for each saved theme: the first time it is applied. */
object ThemeSaveHelper {
    private const val KEY_TRYOUT_SHOWN = "diy_tryout_shown"

    fun canShowTryout(context: Context, source: String, name: String, key: String): Boolean {
        val prefs = PreferenceUtils.getSharedPreferences(context)
        // A missing set counts as empty.
        val shown = prefs.getStringSet(KEY_TRYOUT_SHOWN, null).orEmpty()
        // An empty key never gives true and is never stored.
        if (key.isEmpty() || key in shown) return false
        // shown + key builds a new set instead of changing the one the preferences returned. The
        // key is saved before returning, so a second call with the same key gives false.
        prefs.edit().putStringSet(KEY_TRYOUT_SHOWN, shown + key).apply()
        EventLogger.logEvent(context, source, "tryout", name)
        return true
    }
}
