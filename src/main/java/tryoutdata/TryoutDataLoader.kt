/*
 * Acts as a coroutine body: invoke starts load as a suspend block on the caller's continuation, so
 * it runs in the scope that launched it. load yields once and then uses the shared tryout native
 * ad, loading it first if needed. It then appends an ad row to the activity's view model items. If
 * loading fails, the list stays as it was.
 */
package tryoutdata

import ads.AccountManager
import callback.OidCallback
import com.bralerix.data.model.keyboard.TryoutKeyboardAd
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield

/** Loads the tryout list's ad once the page has been created and adds its row to the list. */
class TryoutDataLoader(
    private val activity: TryoutKeyboardActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { load() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun load() {
        yield()
        // awaitLoad suspends until the loader reports that the ad loaded or failed; a failure
        // returns here without adding a row.
        if (!nativeAd.isLoaded() && !awaitLoad()) {
            return
        }
        val items = activity.viewModel.items
        // Builds a new list instead of changing the old one, so LiveData observers receive a new
        // value; a null list counts as empty.
        items.value = items.value.orEmpty() + TryoutKeyboardAd(nativeAd)
    }

    private suspend fun awaitLoad(): Boolean = suspendCancellableCoroutine { continuation ->
        val callback = object : OidCallback {
            override fun onAdLoaded(oid: String) = done(true)

            override fun onAdFailed(oid: String) = done(false)

            fun done(loaded: Boolean) {
                // The callback removes itself before resuming, so a later report from the shared
                // loader cannot resume this continuation a second time.
                nativeAd.removeCallback(this)
                continuation.resume(loaded)
            }
        }
        nativeAd.addCallback(callback)
        // If the scope is cancelled during the wait, the callback is removed so the shared loader
        // no longer holds it.
        continuation.invokeOnCancellation { nativeAd.removeCallback(callback) }
        nativeAd.load(activity)
    }

    /**
     * There is one loader for the whole process, so an ad loaded earlier passes the isLoaded check
     * and is used without a new load.
     */
    companion object {
        @JvmField
        val nativeAd = AccountManager("tryout_native")
    }
}
