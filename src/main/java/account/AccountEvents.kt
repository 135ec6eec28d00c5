/*
 * Initializes the ad network once, on the IO dispatcher, and then runs the listeners that
 * registered while it was starting. A listener added after initialization runs at once instead of
 * being queued, so each listener runs at most once.
 */
package account

import adnetwork.AdNetwork
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bralerix.event.app.EventLogger
import config.ThemeObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Starts the ad network and tells its listeners when it is ready. */
object AccountEvents {
    fun interface ReadyListener {
        fun onReady()
    }

    private val readyListeners = mutableListOf<ReadyListener>()

    val configChangeListener = ThemeObserver.Listener {
        EventLogger.log(null, "ad_config", "changed")
    }

    suspend fun initialize(context: Context) {
        if (AdNetwork.isInitialized()) return
        withContext(Dispatchers.IO) { AdNetwork.initialize(context) }
        // Iterates a copy and then empties the queue, so no queued listener runs twice.
        readyListeners.toList().forEach { it.onReady() }
        readyListeners.clear()
    }

    fun addReadyListener(listener: ReadyListener) {
        if (AdNetwork.isInitialized()) listener.onReady() else readyListeners.add(listener)
    }

    fun attach(activity: FragmentActivity) {
        AdNetwork.attach(activity)
    }
}
