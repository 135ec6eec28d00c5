/*
 * Shows one sticker pack's detail screen and walks the user through unlocking, downloading and
 * applying it, with entry, exit, native and reward ads around those steps.
 * `StickerDetailViewModel` owns the sticker data and an integer status, and the status observer in
 * bindObservers maps each status to exactly one visible action button or the progress bar. Button
 * clicks go through onViewClick, which first sends the user to keyboard setup if that is still
 * needed. An unlock plays a reward ad through the shared `callback`, whose flags carry the attempt
 * across the ad's load and close events. `DownloadViewModel` is kept in step with the download so
 * the unlock or download dialog can show its state.
 */
package com.bralerix.ui.detail

import account.AccountCallback as AdListener
import adplacement.StickerDialogAd
import adplacement.StickerEnterAd
import adplacement.StickerExitAd
import adplacement.StickerNativeAd
import adplacement.StickerRewardAd
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.ikeyboard.theme.galaxy.drop.heart.R
import com.bralerix.event.app.EventLogger
import com.bralerix.ui.themes.detail.ThemeDetailFragment as DetailActionDialog
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import databinding.ActivityStickerDetailBinding
import themedetail.DownloadViewModel
import bundle.BundleUtil
import helper.ObserverWrapper as EventObserver
import screen.ScreenHelper
import setup.KeyboardSetupChecker
import stickerdetail.StickerDetailViewModel
import stickerdetail.StickerElementAdapter

class StickerDetailActivity : BindingActivity<ActivityStickerDetailBinding>() {

    companion object {
        /**
         * An extension declared in the companion so it can be called on the activity; it clears
         * every action control and then shows only the download button. Statuses 1 and 3 both use
         * it.
         */
        private fun StickerDetailActivity.showDownloadButton() {
            hideActionButtons()
            binding.tvDownload.visibility = View.VISIBLE
        }
    }

    /**
     * Both view models come from `viewModels`, so they are scoped to this activity and outlive
     * configuration changes, while the views are rebuilt.
     */
    val stickerViewModel by viewModels<StickerDetailViewModel>()
    val downloadViewModel by viewModels<DownloadViewModel>()
    /**
     * One adapter instance lives for the whole activity; bindObservers refills its element list in
     * place rather than replacing it.
     */
    val adapter = StickerElementAdapter()
    /**
     * Holds the unlock dialog once the unlock button has been clicked, so the status-4 branch can
     * reuse it instead of opening a second dialog.
     */
    var dialog: DetailActionDialog? = null

    /**
     * Checks the required child views in a fixed order and builds the binding only when all are
     * present. Before each lookup, `missingId` is set to that view's id, so the exception names
     * the first absent view: with no `ivIcon`, for example, the message names `ivIcon` and no
     * later view is checked.
     */
    override fun createBinding(): ActivityStickerDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_sticker_detail, null, false)
        // Tracks the id of the view that is checked, for the error message
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<CardView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.cardStickerContainer
            // `cardStickerContainer` must exist, but it is not passed to the binding.
            if (ViewBindings.findChildViewById<CardView>(view, R.id.cardStickerContainer) != null) {
                missingId = R.id.ivClose
                val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
                if (ivClose != null) {
                    missingId = R.id.ivIcon
                    val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivIcon)
                    if (ivIcon != null) {
                        missingId = R.id.ivShare
                        val ivShare = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivShare)
                        if (ivShare != null) {
                            missingId = R.id.pbDownloadPercent
                            val pbDownloadPercent =
                                ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbDownloadPercent)
                            if (pbDownloadPercent != null) {
                                missingId = R.id.rvList
                                val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvList)
                                if (rvList != null) {
                                    missingId = R.id.tvApply
                                    val tvApply = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tvApply)
                                    if (tvApply != null) {
                                        missingId = R.id.tvDownload
                                        val tvDownload =
                                            ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tvDownload)
                                        if (tvDownload != null) {
                                            missingId = R.id.tvTitle
                                            val tvTitle =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
                                            if (tvTitle != null) {
                                                missingId = R.id.tvUnlock
                                                val tvUnlock =
                                                    ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tvUnlock)
                                                if (tvUnlock != null) {
                                                    return ActivityStickerDetailBinding(
                                                        view as FrameLayout, adContainer, ivClose, ivIcon, ivShare,
                                                        pbDownloadPercent, rvList, tvApply, tvDownload, tvTitle,
                                                        tvUnlock
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so `missingId` is the id of the view that
        // failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        val viewModel = stickerViewModel
        // The extra may be absent, so every later read of `stickerResItem` is null-safe.
        viewModel.stickerResItem = intent?.getParcelableExtra("extra_sticker_res")
        viewModel.reportEvent(intent, "show")
        downloadViewModel.dialogAd = StickerDialogAd.loader
        // Sticker elements are laid out four to a row.
        binding.rvList.layoutManager = GridLayoutManager(this, 4)
        binding.rvList.adapter = adapter
        // All four action controls share onViewClick so the keyboard-setup check comes first;
        // close skips it and goes straight to the exit path.
        binding.tvUnlock.setOnClickListener { onViewClick(it) }
        binding.tvDownload.setOnClickListener { onViewClick(it) }
        binding.tvApply.setOnClickListener { onViewClick(it) }
        binding.ivShare.setOnClickListener { onViewClick(it) }
        binding.ivClose.setOnClickListener { exitWithAd() }

        val adManager = StickerEnterAd.loader
        // The entry interstitial is shown about half of the time
        if ((1..100).random() <= 50) {
            adManager.show(this)
        }
        // The exit interstitial is loaded here on entry, so exitWithAd may already have one ready
        // when the user leaves.
        StickerExitAd.loader.load(this)
    }

    /**
     * Registers observers first and only then seeds the sticker data and the starting status, so
     * those first values reach observers that are already attached.
     */
    override fun bindObservers() {
        // The reward listener is removed again in onDestroy.
        StickerRewardAd.addListener(callback)
        stickerViewModel.stickerItem.observe(this, { item ->
            Glide.with(binding.ivIcon)
                .load(item.thumbUrl)
                .into(binding.ivIcon)
            // A null title shows as empty text rather than the word "null".
            binding.tvTitle.text = item.title ?: ""
            val adapter = adapter
            adapter.stickerItem = item
            // The element list is replaced only when the item has configs; otherwise the adapter
            // keeps what it had.
            item.stickerContent?.stickerConfigs?.let {
                adapter.elements.clear()
                adapter.elements.addAll(it)
                adapter.notifyDataSetChanged()
            }
        })
        stickerViewModel.status.observe(this, { actionType ->
            when (actionType) {
                2 -> {
                    StickerDetailActivity@ this.hideActionButtons()
                    binding.tvUnlock.visibility = View.VISIBLE
                }
                // Status 4 shows the progress bar. If the unlock dialog is still showing, it is
                // moved to the downloading state and the return skips opening a separate download
                // dialog.
                4 -> {
                    StickerDetailActivity@ this.hideActionButtons()
                    binding.pbDownloadPercent.visibility = View.VISIBLE
                    dialog?.let {
                        if (it.isShowing()) {
                            downloadViewModel.updateState(DownloadViewModel.STATUS_DOWNLOADING)
                            return@observe
                        }
                    }
                    val downloadDialog = DetailActionDialog.newDownloadDialog(null)
                    downloadDialog.showDialog(supportFragmentManager, "DownloadDialog")
                }
                // Status 5 shows the apply button, closes out the download state in the dialog and
                // reports "apply".
                5 -> {
                    StickerDetailActivity@ this.hideActionButtons()
                    binding.tvApply.visibility = View.VISIBLE
                    downloadViewModel.onDownloadFinished()
                    stickerViewModel.reportEvent(intent, "apply")
                }
                1 -> showDownloadButton()
                // Status 3 shows the same download button as 1 but also reports an "unlock" event;
                // the reward path in `callback` sets this value.
                3 -> {
                    StickerDetailActivity@ this.showDownloadButton()
                    stickerViewModel.reportEvent(intent, "unlock")
                }
            }
        })
        // Each failure value is passed on unchanged so the download view model sees it.
        stickerViewModel.downloadFailed.observe(this, { downloadViewModel.downloadFailed.value = it })
        downloadViewModel.unlockEvent.observe(this, EventObserver { _: Unit ->
            val rewardAd = StickerRewardAd
            // This page now waits for the ad, and only a reward of this ad counts.
            callback.unlocking = true
            callback.rewarded = false
            // If an ad is already loaded it is shown at once; otherwise `showWhenLoaded` asks
            // onAdLoaded to show it as soon as loading finishes.
            if (rewardAd.isLoaded()) {
                callback.showWhenLoaded = false
                rewardAd.show(this)
                return@EventObserver
            }
            callback.showWhenLoaded = true
            rewardAd.load(this)
            downloadViewModel.onRewardAdLoading()
        })
        // Any apply event leads to the try-out screen; the Boolean it carries is not read.
        downloadViewModel.applyEvent.observe(this, EventObserver { _: Boolean ->
            launchTryout()
        })
        // Each dialog action is reported as an unlock event together with this activity's intent.
        downloadViewModel.dialogAction.observe(this, {
            stickerViewModel.reportUnlockEvent(intent, it)
        })
        // Each progress value goes to both the inline bar and the dialog.
        stickerViewModel.downloadProgress.observe(this, { progress ->
            binding.pbDownloadPercent.progress = progress
            downloadViewModel.updateProgress(progress)
        })
        val viewModel = stickerViewModel
        // Publishes the resource passed in the intent as the current sticker, which triggers the
        // stickerItem observer above.
        viewModel.stickerResItem?.res?.let {
            viewModel.stickerItemData.value = it
        }
        // Picks the starting status: an already added sticker starts at 5 (apply). Otherwise a
        // lock of type 1 gives 2 (unlock) and any other type gives 1 (download). With no resource
        // or no lock, no status is set.
        if (viewModel.stickerResItem?.isAdded == true) {
            viewModel.statusData.value = 5
        } else {
            viewModel.stickerResItem?.res?.lock?.let { lock ->
                viewModel.statusData.value = if (lock.type != 1) 1 else 2
            }
        }
        // Back presses take the same exit path as the close icon, including the chance of an exit
        // interstitial.
        onBackPressedDispatcher.addCallback(this) { exitWithAd() }
    }

    /**
     * Every status branch calls this before showing its own control, so only one action control is
     * visible at a time.
     */
    fun hideActionButtons() {
        binding.tvDownload.visibility = View.GONE
        binding.tvApply.visibility = View.GONE
        binding.tvUnlock.visibility = View.GONE
        binding.pbDownloadPercent.visibility = View.GONE
    }

    /**
     * Opens the keyboard try-out with type 9 and empty package and source extras. The tracking
     * spec is added only when this activity has an intent, and finish removes this page from the
     * back stack.
     */
    fun launchTryout() {
        val intent = Intent(this, TryoutKeyboardActivity::class.java)
        intent.putExtra("key_tryout_type", 9)
        intent.putExtra("key_package_name", "")
        intent.putExtra("key_source", "")
        getIntent()?.let {
            intent.putExtra("track_spec", stickerViewModel.buildTrackSpec(it))
        }
        startActivity(intent)
        finish()
    }

    /**
     * The activity finishes whether or not the interstitial is shown.
     */
    fun exitWithAd() {
        val adManager = StickerExitAd.loader
        // The exit interstitial is shown about half of the time
        if ((1..100).random() <= 50) {
            adManager.show(this)
        }
        finish()
    }

    /**
     * While keyboard setup is still needed, the click only opens the setup screen with a bundle
     * naming this sticker, and the user has to click again afterwards.
     */
    fun onViewClick(view: View) {
        if (KeyboardSetupChecker.needsSetup(this)) {
            val bundle = BundleUtil.create("sticker", stickerViewModel.stickerResItem?.res?.key, stickerViewModel.stickerResItem?.res?.title)
            val setupIntent = Intent(this, SetupKeyboardActivity::class.java)
            setupIntent.putExtra("extra_bundle", bundle)
            startActivity(setupIntent)
            return
        }

        when (view.id) {
            // Download only starts the work in the view model; the button changes when status and
            // progress updates reach the observers.
            binding.tvDownload.id -> {
                val viewModel = stickerViewModel
                viewModel.startDownload()
            }
            binding.tvUnlock.id -> {
                val viewModel = stickerViewModel
                viewModel.reportEvent(intent, "unlock_click")
                // Kept in `dialog` so that a later status 4 updates this dialog instead of opening
                // a new one.
                val unlockDialog = DetailActionDialog.newUnlockDialog(null)
                dialog = unlockDialog
                unlockDialog.showDialog(supportFragmentManager, "UnlockDialog")
                viewModel.reportUnlockEvent(intent, "show")
            }
            // Apply needs no status check because the apply button is only visible in status 5.
            binding.tvApply.id -> {
                val viewModel = stickerViewModel
                viewModel.reportEvent(intent, "apply_click")
                launchTryout()
            }
            binding.ivShare.id -> {
                // The share text is the formatted share string with the app name, followed by the
                // store page address for this package.
                val shareText = getString(R.string.about_share_content, getString(R.string.app_name)) +
                    "https://play.google.com/store/apps/details?id=$packageName"
                val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(Intent.createChooser(shareIntent, null))
            }
        }
    }

    /**
     * Shared listener for the reward ad. `unlocking` marks that this page started the current ad,
     * and `showWhenLoaded` marks that an unlock is waiting for the ad to finish loading.
     */
    private val callback = object : AdListener() {
        var showWhenLoaded = false
        var unlocking = false
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // A reward moves the status to 3, which shows the download button, and then starts the
            // download. A close without a reward resets the dialog state to idle.
            val rewarded = isRewarded
            // Nothing is changed once the activity is finishing, because the ad can close after
            // the user has left, nor when another page showed the ad.
            if (!isFinishing && unlocking) {
                // Cleared first so that a later close event for the same attempt does nothing.
                unlocking = false
                if (rewarded) {
                    val viewModel = stickerViewModel
                    viewModel.statusData.setValue(3)
                    viewModel.startDownload()
                } else {
                    downloadViewModel.updateState(DownloadViewModel.STATUS_IDLE)
                }
            }
        }

        // Shows the ad only for an unlock that is still waiting; the flag is cleared before
        // showing, so a second load event does not show it again.
        override fun onAdLoaded(oid: String) {
            if (!isFinishing) {
                if (showWhenLoaded) {
                    showWhenLoaded = false
                    StickerRewardAd.show(this@StickerDetailActivity)
                }
            }
        }

        // Failures are only logged, with the ad id and message.
        override fun onAdFailed(oid: String, errorMsg: String?) {
            EventLogger.logEvent(null, "ad_error", oid, errorMsg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in bindObservers, so the ad no longer calls back into this
        // destroyed activity.
        StickerRewardAd.removeListener(callback)
    }

    override fun onResume() {
        super.onResume()
        val nativeAd = StickerNativeAd.loader
        // The native ad is attached to its container again on every resume.
        nativeAd.attach(binding.adContainer, this)
        // A reward ad load is started on every resume, so an unlock tap may find an ad already
        // loaded and show it without waiting.
        StickerRewardAd.load(this)
    }

    override fun setupWindow() {
        ScreenHelper.setup(this)
    }
}
