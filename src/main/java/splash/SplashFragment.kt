/*
 * Runs a splash screen: a progress bar counts from 0 to 100 on a main-thread handler while four
 * image views slide in a staggered animation. initViews records the start time, picks the tick and
 * timeout delays from network state, and registers readyListener. When AccountEvents reports
 * ready, the session gets oidCallback and either loads or, if already loaded, goes to
 * finishWhenReady. finishWhenReady holds completion until at least 1000 ms after start;
 * completeProgress then fills the bar, stops all pending work and calls session.show while
 * resumed. onAdClosed leads to navigateOnward, and onDestroyView unregisters the callback and
 * clears the handler.
 */
package splash

import account.AccountEvents
import account.AccountHolder
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import callback.OidCallback
import com.ikeyboard.theme.galaxy.drop.heart.R
import config.ThemeObserver
import core.AppContext
import databinding.SplashBinding
import com.bralerix.event.app.EventLogger
import kotlinx.coroutines.launch
import network.NetworkUtils
import welvotix.SplashHost
import resource.ResourceRegistry

class SplashFragment : BaseFragment<SplashBinding>() {
    /**
     * Ranges 0 to 100; only updateProgress raises it by one, and completeProgress sets it to 100.
     */
    private var progress = 0
    /**
     * Set in initViews: 70 ms when connected gives 100 ticks in about 7000 ms, matching
     * timeoutDelay; 30 ms offline gives about 3000 ms.
     */
    private var stepDelay: Long = 0
    private var timeoutDelay: Long = 0
    /**
     * uptimeMillis baseline that finishWhenReady uses to enforce its 1000 ms minimum.
     */
    private var startTime: Long = 0
    private var slideSet: AnimatorSet? = null
    /**
     * Every runnable here runs on the UI thread, and removeCallbacksAndMessages(null) cancels
     * ticks, timeout and delayed completion at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val oidCallback: OidCallback = object : OidCallback {
        override fun onAdShown(oid: String) {
        }

        override fun onAdClosed(oid: String) {
            navigateOnward(animate = true)
        }

        override fun onAdClicked(oid: String) {
        }

        override fun onAdLoaded(oid: String) {
            finishWhenReady()
        }

        override fun onAdImpression(oid: String) {
        }

        override fun onAdFailed(oid: String, error: String?) {
        }
    }

    private val readyListener: AccountEvents.ReadyListener = object : AccountEvents.ReadyListener {
        override fun onReady() {
            // The ready event can arrive after the fragment is detached, so all work is skipped
            // then.
            if (this@SplashFragment.isAdded) {
                ResourceRegistry.get(AccountHolder.session.oid)?.reset()

                AccountHolder.session.addCallback(oidCallback)
                // Already loaded: restart the ticks and finish now; otherwise start a load, and
                // onAdLoaded calls finishWhenReady later. With no activity nothing loads, and the
                // timeout or a full bar still ends the splash.
                if (AccountHolder.session.isLoaded()) {
                    this@SplashFragment.scheduleProgressUpdate()
                    this@SplashFragment.finishWhenReady()
                } else {
                    when (val activity = this@SplashFragment.activity) {
                        null -> Unit
                        else -> AccountHolder.session.load(activity)
                    }
                }

                // A null activity returns from onReady here, so attach is skipped.
                AccountEvents.attach(this@SplashFragment.activity ?: return)
            }
        }
    }

    private fun scheduleProgressUpdate() {
        // Removing before posting keeps a single chain of ticks even when called again.
        handler.removeCallbacks(this.progressUpdater)
        handler.postDelayed(this.progressUpdater, stepDelay)
    }

    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            updateProgress()
            // Reposts itself every stepDelay; on reaching 100 it completes, so a full bar ends the
            // splash even without a load.
            if (progress < 100) {
                handler.postDelayed(this, stepDelay)
            } else {
                this@SplashFragment.completeProgress()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        EventLogger.log(this.getContext(), "splash_normal", "show")
    }

    private fun updateProgress() {
        when {
            progress >= 100 -> return
            progress < 100 -> progress++
        }
        binding.loadingPB.progress = progress
        binding.progressTV.text = "$progress%"
    }

    private fun finishWhenReady() {
        handler.removeCallbacks(timeoutRunnable)

        // Example: loaded 400 ms after start posts completion 600 ms later; loaded at 1200 ms
        // completes immediately.
        val elapsed = SystemClock.uptimeMillis() - startTime
        when {
            elapsed >= 1000L -> completeProgress()
            else -> handler.postDelayed(
                {
                    // Re-checked because the fragment may have stopped during the wait.
                    if (this.isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        this.completeProgress()
                    }
                },
                1000L - elapsed
            )
        }
    }

    private fun completeProgress() {
        // Jumps straight to 100 whatever the current count.
        progress = 100
        binding.loadingPB.progress = 100
        binding.progressTV.visibility = View.GONE

        // Listeners are removed before end() so ending the set triggers none of their callbacks.
        slideSet?.let {
            it.removeAllListeners()
            it.end()
        }

        // Clears ticks, timeout and delayed completion so none fire after this.
        handler.removeCallbacksAndMessages(null)
        when {
            // When not resumed it returns without show, and since the handler was cleared nothing
            // here retries.
            !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> return
            else -> {
                val activity = requireActivity()
                AccountHolder.session.show(activity)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SplashBinding {
        val view = inflater.inflate(R.layout.splash_fragment, parent, false)
        val bgIV = ViewBindings.findChildViewById<ImageView>(view, R.id.bgIV)
        val keyboardIV = ViewBindings.findChildViewById<ImageView>(view, R.id.keyboardIV)
        val loadingPB = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingPB)
        val logoIV = ViewBindings.findChildViewById<ImageView>(view, R.id.logoIV)
        val moreIV = ViewBindings.findChildViewById<ImageView>(view, R.id.moreIV)
        val progressTV = ViewBindings.findChildViewById<TextView>(view, R.id.progressTV)
        val snsIV = ViewBindings.findChildViewById<ImageView>(view, R.id.snsIV)
        val wallpaperIV = ViewBindings.findChildViewById<ImageView>(view, R.id.wallpaperIV)

        // The first missing view, in layout order
        val id = when {
            bgIV == null -> R.id.bgIV
            keyboardIV == null -> R.id.keyboardIV
            loadingPB == null -> R.id.loadingPB
            logoIV == null -> R.id.logoIV
            moreIV == null -> R.id.moreIV
            progressTV == null -> R.id.progressTV
            snsIV == null -> R.id.snsIV
            wallpaperIV == null -> R.id.wallpaperIV
            else -> null
        }
        // Fails fast with the resource name of the first missing view.
        if (id != null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}"
            )
        }

        // bgIV and logoIV are checked above but not passed to the binding.
        return SplashBinding(view as ConstraintLayout, keyboardIV!!, loadingPB!!, moreIV!!, progressTV!!, snsIV!!, wallpaperIV!!)
    }

    override fun startAnimations() {
        with(binding) {
            // Delays step by 333 ms, the animator duration, so each view rises as it finishes
            // dropping while the next view starts dropping; the sequence lasts 1332 + 333 = 1665
            // ms.
            val keyboardDown = createSlideAnimator(keyboardIV, 0f, SLIDE_TRANS_Y, 0)
            val keyboardUp = createSlideAnimator(keyboardIV, SLIDE_TRANS_Y, 0f, 333)
            val wallpaperDown = createSlideAnimator(wallpaperIV, 0f, SLIDE_TRANS_Y, 333)
            val wallpaperUp = createSlideAnimator(wallpaperIV, SLIDE_TRANS_Y, 0f, 666)
            val snsDown = createSlideAnimator(snsIV, 0f, SLIDE_TRANS_Y, 666)
            val snsUp = createSlideAnimator(snsIV, SLIDE_TRANS_Y, 0f, 999)
            val moreDown = createSlideAnimator(moreIV, 0f, SLIDE_TRANS_Y, 999)
            val moreUp = createSlideAnimator(moreIV, SLIDE_TRANS_Y, 0f, 1332)

            AnimatorSet().apply {
                playTogether(
                    keyboardDown, keyboardUp,
                    wallpaperDown, wallpaperUp,
                    snsDown, snsUp,
                    moreDown, moreUp
                )
                addListener(SlideAnimatorListener(this@apply))
                start()
            }.also {
                // Kept so completeProgress and onDestroyView can end it.
                slideSet = it
            }
        }
    }

    private fun createSlideAnimator(
        imageView: ImageView,
        startTranslationY: Float,
        endTranslationY: Float,
        startDelay: Long
    ): ObjectAnimator {
        // Animates translationY by property name over 333 ms after the given delay.
        return ObjectAnimator.ofFloat(imageView, "translationY", startTranslationY, endTranslationY)
            .apply {
                duration = 333L
                this.startDelay = startDelay
                interpolator = AccelerateDecelerateInterpolator()
                addListener(TranslationListener(startTranslationY, imageView, this@SplashFragment))
            }
    }

    private fun navigateOnward(animate: Boolean) {
        fun navigate(host: SplashHost?) {
            val activity = this.requireActivity()
            // A non-blank "data" extra picks navigateWithData, else navigateToMain; when the
            // activity is not a SplashHost nothing navigates but the activity still finishes.
            val target = activity.intent?.getStringExtra("data")
            if (!target.isNullOrBlank()) {
                host?.navigateWithData(target)
            } else {
                host?.navigateToMain()
            }

            if (animate) {
                // With animate, finish is posted to the next handler turn instead of running now.
                handler.post {
                    activity.finish()
                }
            } else {
                activity.finish()
            }
        }

        requireActivity().let { activity ->
            if (activity is SplashHost) {
                navigate(activity)
            } else {
                navigate(null)
            }
        }
    }

    override fun initViews() {
        startTime = SystemClock.uptimeMillis()

        // Registration runs in a coroutine tied to the fragment lifecycle.
        lifecycleScope.launch {
            AccountEvents.initialize(AppContext.getInstance().context)
            AccountEvents.addReadyListener(readyListener)

            // Register the change listener once, replacing any earlier registration
            val changeListener = AccountEvents.configChangeListener
            // Removing before adding keeps exactly one copy of the listener across repeated
            // initViews calls.
            ThemeObserver.listeners.removeAll { it == changeListener }
            ThemeObserver.listeners.add(changeListener)
            // When the observer already has data, listeners are notified now rather than waiting
            // for a later change.
            if (ThemeObserver.loaded) {
                ThemeObserver.notifyChanged()
            }
        }

        // stepDelay and timeoutDelay are assigned together from the connection state.
        stepDelay = if (NetworkUtils.isConnected(requireContext().applicationContext)) {
            timeoutDelay = 7000L
            70L
        } else {
            timeoutDelay = 3000L
            Toast.makeText(requireContext().applicationContext, R.string.out_of_network, Toast.LENGTH_SHORT).show()
            30L
        }

        // The tick loop and the timeout start together; a full bar, a load or the timeout,
        // whichever comes first, leads to completion.
        scheduleProgressUpdate()
        handler.removeCallbacks(this.timeoutRunnable)
        handler.postDelayed(this.timeoutRunnable, timeoutDelay)
    }

    /**
     * After timeoutDelay without a load, finishes through the same 1000 ms gate, but only while
     * started.
     */
    private val timeoutRunnable = Runnable {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            finishWhenReady()
        }
    }

    override fun onDestroyView() {
        // Unregisters so session events no longer reach a fragment without a view.
        AccountHolder.session.removeCallback(oidCallback)

        slideSet?.let {
            it.removeAllListeners()
            it.end()
        }

        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * 34 dp upward, converted with the system display density.
         */
        private val SLIDE_TRANS_Y = -34 * Resources.getSystem().displayMetrics.density
    }
}
