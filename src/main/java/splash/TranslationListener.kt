/*
 * Sets the image's translationY to the start value when the animation starts, but only while the
 * fragment is added, so a detached splash is left alone.
 */
package splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

/** Puts the view at its start position when its delayed slide begins, while the splash is shown. */
class TranslationListener(
    private val startTranslationY: Float,
    private val imageView: ImageView,
    private val fragment: SplashFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (fragment.isAdded) {
            imageView.translationY = startTranslationY
        }
    }
}
