/*
 * Holds one partner entry in LiveData, fetched only when a config string enables the chosen mode,
 * and opens the entry's link in a web page on click while logging the click. Factory passes the
 * mode into the constructor.
 */
package welvotix

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ikeyboard.theme.galaxy.drop.heart.R
import com.bralerix.data.model.partner.AppLuckEntry
import com.bralerix.event.app.EventLogger
import com.bralerix.event.app.EventParams
import com.bralerix.ui.PartnerWebPageActivity
import config.ThemeObserver
import kotlinx.coroutines.launch
import repository.PartnerRepository

class WelvoTixViewModel(private val mode: Int = 2) : ViewModel() {

    private val _state = MutableLiveData<AppLuckEntry>()
    @JvmField val entryState: MutableLiveData<AppLuckEntry> = _state

    fun fetchWelvoTix() {
        // Mode 1 needs "appluck_theme_config" equal to "1", mode 2 needs "appluck_config" equal to
        // "0", and any other mode never fetches.
        val enabled = when (mode) {
            1 -> {
                ThemeObserver.getString("appluck_theme_config") == "1"   // 1 = 生效
            }

            2 -> {
                ThemeObserver.getString("appluck_config") == "0"         // 0 = 生效
            }

            else -> false
        }

        if (!enabled) {
            return
        }

        viewModelScope.launch {
            val entry = PartnerRepository.fetchEntry()
            // A null result leaves any earlier entry in place.
            if (entry != null) {
                _state.value = entry
            }
        }
    }

    fun onEntryItemClick(activity: Context) {
        // With no entry or no link, nothing opens and no event is logged.
        _state.value?.link?.let {
            val openUrl = it
            val title = activity.getString(R.string.web_title_appluck)
            activity.startActivity(PartnerWebPageActivity.newIntent(activity, title, openUrl))
            EventLogger.logEvent(
                activity,
                "wallpaper_page",
                "appluck_click",
                EventParams.create(activity)
            )
        }
    }

    class Factory(private val mode: Int) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds this view model, so it must only be requested for
         * WelvoTixViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WelvoTixViewModel(mode) as T
        }
    }
}
