/*
 * Loads the wallpaper categories for the home screen and exposes them and a load state as
 * LiveData. LiveData values are set directly, so the suspend function must be called on the main
 * thread; only the fetch moves to IO.
 */
package app.wallpaper.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.data.model.wallpaper.WallpaperCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadState

class WallpaperHomeViewModel : ViewModel() {
    private val _loadState = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> = _loadState
    private val _homeList = MutableLiveData<List<WallpaperCategory>>()
    val homeList: LiveData<List<WallpaperCategory>> = _homeList

    suspend fun loadWallpaperHome() {
        _loadState.value = LoadState.LOADING
        // Any exception from the repository becomes null, so ERROR covers both network and parse
        // failures.
        val categories = withContext(Dispatchers.IO) { runCatching { WallpaperRepository.categories() }.getOrNull() }
        if (categories == null) {
            _loadState.value = LoadState.ERROR
            return
        }
        _homeList.value = categories
        // An empty but successful result still publishes the list, then reports EMPTY instead of
        // SUCCESS.
        _loadState.value = if (categories.isEmpty()) LoadState.EMPTY else LoadState.SUCCESS
    }
}
