/*
 * Runs as a suspend block in a coroutine scope, bound to one RedeemDialog. It fetches a JSON list
 * of apps from the server base URL on the IO dispatcher, then fills the dialog's binding on the
 * calling context. The parsed apps go into a local var written from inside the IO block, and the
 * JSON object itself signals success. An ad row leads the list when the redeem placement has
 * loaded, and tapping an app opens its store page.
 */
package app.ui.popup

import adplacement.RedeemAdPlacement
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.dataset.PageItem
import com.ikeyboard.theme.galaxy.drop.heart.R
import databinding.RedeemDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/** Loads the recommended apps from the content server into the redeem dialog's list. */
class LoadAppsTask(private val dialog: RedeemDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val base = dialog.getString(R.string.server_base_url)
        // Written only inside the IO block, and left empty if parsing throws before the
        // assignment.
        var apps = emptyList<PageItem>()
        val json = withContext(Dispatchers.IO) {
            // runCatching turns a network error or a missing "apps", "name", "package" or "thumb"
            // into null, so one bad entry drops the whole list.
            runCatching {
                JSONObject(URL(base + "apps/recommended.json").readText()).also { json ->
                    val list = json.getJSONArray("apps")
                    apps = (0 until list.length()).map { list.getJSONObject(it) }
                        .map { app -> PageItem(app.getString("name"), app.getString("package"), base + app.getString("thumb")) }
                }
            }.getOrNull()
        }
        val binding = dialog.binding as RedeemDialogBinding
        // Hidden before the null check, so a failed load leaves no spinner, no title and no list.
        binding.loadingPB.visibility = View.GONE
        if (json == null) {
            return
        }
        // optString gives an empty title when the key is absent, instead of throwing.
        binding.titleTV.text = json.optString("title")
        val items = mutableListOf<Item>()
        if (RedeemAdPlacement.instance.isLoaded) {
            items.add(NativeAdItem(RedeemAdPlacement.instance))
        }
        apps.forEach { items.add(ThemePageItem(it)) }
        // The market URI with the app's package opens its listing in the store app.
        binding.appsRV.adapter = ExitAppAppsAdapter(items) { item ->
            dialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.pageItem.packageName)))
        }
    }
}
