/*
 * Fetches and parses the partner entry JSON from a base URL held in a string resource, and makes
 * its link and creative paths absolute.
 */
package repository

import com.bralerix.data.model.partner.AppLuckEntry
import com.bralerix.data.model.partner.AppLuckEntryCreative
import com.bralerix.plugin.manager.App
import com.ikeyboard.theme.galaxy.drop.heart.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/** The partner entry from the content server; paths in it are relative to the server. */
object PartnerRepository {
    suspend fun fetchEntry(): AppLuckEntry? {
        val base = App.getContext().getString(R.string.server_base_url)
        // The network read runs on the IO dispatcher. Any failure, bad JSON included, returns null
        // instead of throwing.
        val json = withContext(Dispatchers.IO) {
            runCatching { JSONObject(URL(base + "partner/entry.json").readText()) }.getOrNull()
        } ?: return null
        val creative = json.optJSONObject("creative")?.let { AppLuckEntryCreative(url(base, it.optString("src", null))) }
        return AppLuckEntry(url(base, json.optString("link", null)), creative)
    }

    /**
     * Null stays null and paths starting with http are kept; otherwise "img/a.png" becomes the
     * base plus that path.
     */
    private fun url(base: String, path: String?) = if (path == null || path.startsWith("http")) path else base + path
}
