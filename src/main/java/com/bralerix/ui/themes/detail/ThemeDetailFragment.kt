/*
 * A download dialog whose state lives in the activity's DownloadViewModel, so the page that opens
 * it and the dialog share status, progress and results. The factory stores a starting status in
 * the arguments, and on first creation onViewCreated passes it to the view model. Observers then
 * turn each status into which panel, button and text show. The action button either starts an
 * unlock, or shows the dialog ad, applies and closes.
 */
package com.bralerix.ui.themes.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ikeyboard.theme.galaxy.drop.heart.R
import databinding.ThemeDetailFragmentBinding
import themedetail.DownloadFailedToast
import themedetail.DownloadSuccessHandler
import themedetail.DownloadViewModel

/** The download dialog of a theme or sticker page: the unlock offer, the wait for its ad or progress, then success and apply. */
class ThemeDetailFragment : DialogFragment() {
    @JvmField
    var binding: ViewBinding? = null
    private val viewModel by lazy { ViewModelProvider(requireActivity())[DownloadViewModel::class.java] }

    /**
     * This is false before the dialog exists as well as while it is hidden.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ThemeDetailFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding as ThemeDetailFragmentBinding
        // After recreation the activity-scoped view model already holds the status, so the
        // argument is applied only once.
        if (savedInstanceState == null) {
            arguments?.let { viewModel.updateStatus(it.getInt("status")) }
        }
        viewModel.dialogAd?.load(requireActivity())
        binding.tvAction.setOnClickListener {
            // In the offer state a tap records unlock_click and starts the unlock, and the dialog
            // stays open.
            if (viewModel.status.value == DownloadViewModel.STATUS_IDLE) {
                viewModel.dialogAction.value = "unlock_click"
                viewModel.unlock()
                return@setOnClickListener
            }
            viewModel.dialogAd?.show(requireActivity())
            viewModel.apply()
            dismiss()
        }
        viewModel.status.observe(viewLifecycleOwner) {
            // IDLE shows only the unlock button and hint. UNLOCKING shows the unlock panel and
            // hint. Any other status shows the download panel with the downloading text and hides
            // the button.
            val unlocking = it == DownloadViewModel.STATUS_UNLOCKING
            val offer = it == DownloadViewModel.STATUS_IDLE
            binding.flDownload.visibility = if (unlocking || offer) View.GONE else View.VISIBLE
            binding.flUnlock.visibility = if (unlocking) View.VISIBLE else View.GONE
            binding.tvAction.visibility = if (offer) View.VISIBLE else View.GONE
            binding.tvAction.setText(if (offer) R.string.unlock else R.string.apply)
            binding.tvSuccessText.setText(if (offer || unlocking) R.string.unlock_keyboard_theme_hint_text else R.string.download_theme_downloading)
        }
        viewModel.progress.observe(viewLifecycleOwner) { binding.pbProgress.progress = it }
        viewModel.downloadSuccess.observe(viewLifecycleOwner) { DownloadSuccessHandler(this).invoke(it) }
        viewModel.downloadFailed.observe(viewLifecycleOwner) { DownloadFailedToast(this).invoke(it) }
    }

    companion object {
        fun newInstance(tag: Any?): ThemeDetailFragment = newDownloadDialog(tag)

        fun newDownloadDialog(tag: Any?) = withStatus(DownloadViewModel.STATUS_DOWNLOADING)

        fun newUnlockDialog(tag: Any?) = withStatus(DownloadViewModel.STATUS_IDLE)

        /**
         * Every factory goes through here, so the dialog's only argument is its starting status.
         */
        private fun withStatus(status: Int) = ThemeDetailFragment().apply { arguments = bundleOf("status" to status) }
    }
}
