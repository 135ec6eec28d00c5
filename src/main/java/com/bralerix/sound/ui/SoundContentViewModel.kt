/*
 * Fetches one pack's JSON on the IO dispatcher, then on the main thread publishes an image address
 * and a themes array, or flags an error.
 */
package com.bralerix.sound.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

/** Loads a key-sound pack from the content server. */
class SoundContentViewModel : ViewModel() {
    val imageUrl = MutableLiveData<String>()
    val themes = MutableLiveData<JSONArray>()
    val dataError = MutableLiveData<Boolean>()

    fun load(base: String, pack: String?) {
        viewModelScope.launch {
            var image = ""
            val json = withContext(Dispatchers.IO) {
                // Any failure turns into null, whether from the network, the JSON parse or a
                // missing image key. image is written inside this block and read only after
                // withContext returns. Pack rain is read from the base followed by
                // sounds/rain.json.
                runCatching { JSONObject(URL("${base}sounds/$pack.json").readText()).also { image = base + it.getString("image") } }.getOrNull()
            }
            if (json == null) {
                // On failure imageUrl and themes keep their earlier values.
                dataError.value = true
                return@launch
            }
            imageUrl.value = image
            // A pack without themes publishes an empty array.
            themes.value = json.optJSONArray("themes") ?: JSONArray()
        }
    }
}
