/*
 * Turns a CustomTheme2 into one LiveData per preview part, so the save page can observe each part
 * separately. The constructor copies the theme's values in at once and shows its background
 * colour. If the theme has a background image, loadPicture reads and decodes it off the main
 * thread and then posts it over the colour, or posts an error. unlockStateData starts at PURCHASE,
 * and unlockState and applied expose the mutable fields read-only.
 */
package viewmodel

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.model.CustomTheme2
import com.bralerix.plugin.manager.App
import com.bralerix.themecreator.model.ButtonEffectItem
import creator.DiyPictureSource
import diytheme.DiyThemeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL

/** The parts of the custom theme the save page previews, its unlock state and the saved theme. */
class DiyThemeSaveViewModel(val customTheme: CustomTheme2?) : ViewModel() {
    val errorEvent = MutableLiveData<Boolean>()
    val unlockStateData = MutableLiveData(UnlockState.PURCHASE)
    val unlockState: LiveData<UnlockState> = unlockStateData
    val background = MutableLiveData<Drawable>()
    val keyBackground = MutableLiveData<Int>()
    val keyTextColor = MutableLiveData<Int>()
    val keyBorder = MutableLiveData<Int>()
    val font = MutableLiveData<String?>()
    val keySound = MutableLiveData<String?>()
    val buttonEffect = MutableLiveData<ButtonEffectItem?>()
    val popup = MutableLiveData<Boolean>()
    val opacity = MutableLiveData<Int>()
    val blur = MutableLiveData<Int>()
    val appliedData = MutableLiveData<Boolean>()
    val applied: LiveData<Boolean> = appliedData
    var themeInfo: DiyThemeInfo? = null

    init {
        // With a null theme every field stays unset and no picture is loaded.
        customTheme?.let { theme ->
            keyBackground.value = theme.keyColor
            keyTextColor.value = theme.keyTextColor
            keyBorder.value = theme.keyBorderColor
            font.value = theme.font
            keySound.value = theme.sound
            buttonEffect.value = theme.buttonEffect
            popup.value = theme.popup
            opacity.value = theme.opacity
            blur.value = theme.blur
            // The colour is set first, so the preview has a background while any picture loads.
            background.value = ColorDrawable(theme.backgroundColor)
            // Only a source that starts with http is kept as DiyPictureSource.url; a file path or
            // a missing image sets it to null.
            DiyPictureSource.url = theme.backgroundImage?.takeIf { it.startsWith("http") }
            theme.backgroundImage?.let { loadPicture(it) }
        }
    }

    /** The picture replaces the colour once read; a picture that cannot be read is an error. */
    private fun loadPicture(source: String) = viewModelScope.launch(Dispatchers.IO) {
        // Any exception while reading gives null, and so do bytes that are not an image, because
        // decodeByteArray returns null for them.
        val bitmap = try {
            // The http prefix chooses between a network read and a file read; the whole picture is
            // read into memory before it is decoded.
            val bytes = if (source.startsWith("http")) URL(source).readBytes() else File(source).readBytes()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            null
        }
        if (bitmap != null) {
            // postValue is used because this runs on the IO dispatcher, where setValue would
            // throw.
            background.postValue(BitmapDrawable(App.getContext().resources, bitmap))
        } else {
            errorEvent.postValue(true)
        }
    }
}
