/*
 * Callbacks, one per theme setting, each a function object that takes a new value and applies it
 * to DiyThemeSaveActivity's preview or binding. Key colour, border and opacity are stored on
 * previewHolder, and then paintKeys redraws with all three, so the order in which they arrive does
 * not matter. The other handlers change their views directly.
 */
package creator

import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import com.bralerix.themecreator.DiyThemeSaveActivity
import com.bralerix.themecreator.model.ButtonEffectItem
import viewmodel.UnlockState

/**
 * PURCHASE shows the ad-unlock background and label, APPLY shows the apply button, and any other
 * state hides all three. The loading image is hidden in every state.
 */
class UnlockStateHandler(private val activity: DiyThemeSaveActivity) : (UnlockState) -> Unit {
    override fun invoke(state: UnlockState) {
        val binding = activity.binding
        val lockVisibility = if (state == UnlockState.PURCHASE) View.VISIBLE else View.GONE
        binding.bgAdView.visibility = lockVisibility
        binding.tvAdUnlock.visibility = lockVisibility
        binding.loadingIV.visibility = View.GONE
        binding.tvDiyThemeSaveApply.visibility = if (state == UnlockState.APPLY) View.VISIBLE else View.GONE
    }
}

class BackgroundHandler(private val activity: DiyThemeSaveActivity) : (Drawable) -> Unit {
    override fun invoke(background: Drawable) = activity.previewHolder.background.setImageDrawable(background)
}

class KeyBackgroundHandler(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(color: Int) {
        activity.previewHolder.keyColor = color
        activity.previewHolder.paintKeys()
    }
}

class KeyBorderHandler(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(color: Int) {
        activity.previewHolder.keyBorderColor = color
        activity.previewHolder.paintKeys()
    }
}

class OpacityHandler(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(opacity: Int) {
        activity.previewHolder.opacityPanel.seek?.progress = opacity
        // Opacity is a percent from 0 to 100, turned into an alpha from 0 to 255 with integer
        // division; for example, 50 gives 12750 / 100 = 127.
        activity.previewHolder.keyAlpha = opacity * 255 / 100
        activity.previewHolder.paintKeys()
    }
}

class KeyTextColorHandler(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(color: Int) = activity.previewHolder.labels.forEach { it.setTextColor(color) }
}

class FontHandler(private val activity: DiyThemeSaveActivity) : (String?) -> Unit {
    override fun invoke(family: String?) {
        // A null family means the system default typeface.
        val typeface = if (family == null) Typeface.DEFAULT else Typeface.create(family, Typeface.NORMAL)
        activity.previewHolder.labels.forEach { it.typeface = typeface }
    }
}

class KeySoundHandler(private val activity: DiyThemeSaveActivity) : (String?) -> Unit {
    override fun invoke(sound: String?) {
        // The sound panel shows only while a sound is chosen.
        activity.previewHolder.soundPanel.root.visibility = if (sound == null) View.GONE else View.VISIBLE
    }
}

class ButtonEffectHandler(private val activity: DiyThemeSaveActivity) : (ButtonEffectItem?) -> Unit {
    override fun invoke(effect: ButtonEffectItem?) {
        // A null effect or one of type 0 leaves the label as it was; it is not cleared.
        if (effect != null && effect.type != 0) activity.previewHolder.effectPanel.label?.text = effect.name
    }
}

class PopupHandler(private val activity: DiyThemeSaveActivity) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        activity.previewHolder.popupEnabled = enabled
    }
}

class BlurHandler(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(radius: Int) {
        activity.previewHolder.blurPanel.seek?.progress = radius
        // RenderEffect exists from API 31 (S); below that only the seek bar follows the radius. A
        // radius of 0 removes the blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.previewHolder.background.setRenderEffect(
                if (radius > 0) RenderEffect.createBlurEffect(radius.toFloat(), radius.toFloat(), Shader.TileMode.CLAMP) else null
            )
        }
    }
}

/** Once the saved theme is applied, the page goes on to the tryout (when allowed) and closes. */
class AppliedHandler(private val activity: DiyThemeSaveActivity) : (Boolean) -> Unit {
    /**
     * False is ignored; only a successful apply moves on.
     */
    override fun invoke(applied: Boolean) {
        if (applied) activity.onApplyResult(true)
    }
}
