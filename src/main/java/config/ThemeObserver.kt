/*
 * Holds the config as a JSON object that fetch replaces whole. Readers use getString, and
 * listeners hear of each successful load.
 */
package config

import android.content.Context
import com.ikeyboard.theme.galaxy.drop.heart.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/** The remote config of the app, fetched from the content server once per start. */
object ThemeObserver {
    fun interface Listener {
        fun onConfigChanged()
    }

    val listeners: MutableList<Listener> = mutableListOf()
    var loaded = false
        private set
    private var config = JSONObject()

    /**
     * An absent key gives null rather than a default, so callers can tell a missing entry apart.
     */
    fun getString(key: String): String? = if (config.has(key)) config.optString(key) else null

    fun notifyChanged() {
        // Iterates over a copy, so a listener may add or remove listeners while being notified.
        listeners.toList().forEach { it.onConfigChanged() }
    }

    fun fetch(context: Context) {
        val url = context.getString(R.string.server_base_url) + "config.json"
        MainScope().launch {
            // The read runs on the IO dispatcher, and any failure becomes null. That keeps the old
            // config, leaves loaded as it was and notifies no one; the assignments that follow run
            // on the main thread.
            val text = withContext(Dispatchers.IO) { runCatching { URL(url).readText() }.getOrNull() }
            if (text != null) {
                config = JSONObject(text)
                loaded = true
                notifyChanged()
            }
        }
    }
}
