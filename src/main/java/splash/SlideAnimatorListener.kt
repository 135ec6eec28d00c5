/*
 * Restarting from the end callback makes the set loop when this listener is attached to that same
 * set.
 */
package splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

/** Runs the slide set again each time it ends, for as long as the splash shows. */
class SlideAnimatorListener(private val set: AnimatorSet) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        set.start()
    }
}
