/*
 * Fetches one pack's JSON off the main thread and publishes its parts through LiveData for
 * EmoticonContentActivity to observe.
 */
package com.bralerix.emoticon.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import state.LoadState
import java.net.URL

/** Loads an emoticon pack from the content server. */
class EmoticonContentViewModel : ViewModel() {
    val iconUrl = MutableLiveData<String>()
    val iconId = MutableLiveData<Int>()
    val name = MutableLiveData<String>()
    val emoticons = MutableLiveData<ArrayList<String>>()
    val themes = MutableLiveData<JSONArray>()
    val loadState = MutableLiveData<LoadState>()
    val dataError = MutableLiveData<Boolean>()

    fun load(base: String, pack: String?, icon: Int) {
        // Set synchronously before the fetch, together with LOADING, so both reach observers while
        // the request runs.
        iconId.value = icon
        loadState.value = LoadState.LOADING
        viewModelScope.launch {
            var iconLink = ""
            var title = ""
            var list = JSONArray()
            val json = withContext(Dispatchers.IO) {
                runCatching {
                    // For a base ending in "/" and pack "love", this reads base plus
                    // "emoticons/love.json"; icon paths are relative to the same base.
                    JSONObject(URL("${base}emoticons/$pack.json").readText()).also { json ->
                        iconLink = base + json.getString("icon")
                        title = json.getString("name")
                        list = json.getJSONArray("emoticons")
                    }
                }.getOrNull()
            }
            if (json == null) {
                dataError.value = true
                loadState.value = LoadState.ERROR
                return@launch
            }
            iconUrl.value = iconLink
            name.value = title
            // Copies the JSON array's strings into a list, keeping their order.
            emoticons.value = ArrayList((0 until list.length()).map { list.getString(it) })
            // themes is optional; when it is absent, observers get an empty array.
            themes.value = json.optJSONArray("themes") ?: JSONArray()
            loadState.value = if (list.length() == 0) LoadState.EMPTY else LoadState.SUCCESS
        }
    }
}

