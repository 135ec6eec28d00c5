/*
 * Runs as a coroutine body. invoke starts load on the caller's continuation; load sets LOADING,
 * fetches and parses a JSON list on the IO dispatcher, then writes the categories and a final
 * state into HomeViewModel. The completion argument is not used.
 */
package keyboard.home

import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.data.model.keyboard.ThemeCategory
import com.bralerix.plugin.manager.App
import com.ikeyboard.theme.galaxy.drop.heart.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import state.LoadState
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Loads the keyboard home's categories, each with its themes, from the content server. */
class HomeListLoader(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Runs load on the caller's thread until its first suspension. It returns COROUTINE_SUSPENDED
     * if load suspends, or the result if load finishes at once.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { load() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun load() {
        // Setting value is only allowed on the main thread, so the caller must start this there.
        // withContext returns to the caller's context after the fetch.
        viewModel.loadState.value = LoadState.LOADING
        val base = App.getContext().getString(R.string.server_base_url)
        val categories = withContext(Dispatchers.IO) {
            // Any network, read or JSON error, including a missing key, becomes null here instead
            // of being thrown.
            runCatching { parse(URL(base + "home/keyboard.json").readText(), base) }.getOrNull()
        }
        // A failed load sets ERROR and leaves homeList with whatever it held before.
        if (categories == null) {
            viewModel.loadState.value = LoadState.ERROR
            return
        }
        viewModel.homeList.value = categories
        // homeList is set before the state, so an observer that reads homeList on SUCCESS sees the
        // new list. An empty categories array gives EMPTY.
        viewModel.loadState.value = if (categories.isEmpty()) LoadState.EMPTY else LoadState.SUCCESS
    }

    private fun parse(text: String, base: String): List<ThemeCategory> {
        val categories = JSONObject(text).getJSONArray("categories")
        return (0 until categories.length()).map { i ->
            val category = categories.getJSONObject(i)
            val themes = category.getJSONArray("themes")
            val items = (0 until themes.length()).map<Int, Item> { j ->
                val theme = themes.getJSONObject(j)
                // The preview path is appended to the base, so the base must end with a slash, as
                // the keyboard.json path above also needs. For example, base x/ and preview a.png
                // give x/a.png.
                ThemePageItem(PageItem(theme.getString("name"), theme.getString("pkg_name"), base + theme.getString("preview")))
            }
            ThemeCategory(category.getString("name"), items)
        }
    }
}
