/*
 * Returns a DiyThemeSaveViewModel whatever class is requested, so the factory must be used only
 * for that view model.
 */
package viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bralerix.model.CustomTheme2
import com.bralerix.plugin.manager.App
import org.json.JSONObject

/** The custom theme comes as JSON in the intent; without one the page starts a new theme. */
class DiyThemeSaveViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val json = intent.getStringExtra(EXTRA_CUSTOM_THEME)
        // Malformed JSON in the extra makes JSONObject throw rather than fall back to the default
        // theme.
        val theme = if (json != null) CustomTheme2.fromJson(JSONObject(json)) else CustomTheme2.createDefault(App.getContext())
        return DiyThemeSaveViewModel(theme) as T
    }

    companion object {
        /**
         * The key under which callers put the theme's JSON.
         */
        const val EXTRA_CUSTOM_THEME = "extra_custom_theme"
    }
}
