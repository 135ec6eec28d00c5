package com.bralerix.ui.themes.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import databinding.ThemeDetailFragmentBinding
import themedetail.DownloadFailedToast
import themedetail.DownloadSuccessHandler
import themedetail.DownloadViewModel

/** The download dialog of a theme page: progress or the wait for the unlock ad, then success and apply. */
class ThemeDetailFragment : DialogFragment() {
    @JvmField
    var binding: ViewBinding? = null
    private val viewModel by lazy { ViewModelProvider(requireActivity())[DownloadViewModel::class.java] }

    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ThemeDetailFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding as ThemeDetailFragmentBinding
        binding.tvAction.setOnClickListener {
            viewModel.apply()
            dismiss()
        }
        viewModel.status.observe(viewLifecycleOwner) {
            val unlocking = it == DownloadViewModel.STATUS_UNLOCKING
            binding.flDownload.visibility = if (unlocking) View.GONE else View.VISIBLE
            binding.flUnlock.visibility = if (unlocking) View.VISIBLE else View.GONE
        }
        viewModel.progress.observe(viewLifecycleOwner) { binding.pbProgress.progress = it }
        viewModel.downloadSuccess.observe(viewLifecycleOwner) { DownloadSuccessHandler(this).invoke(it) }
        viewModel.downloadFailed.observe(viewLifecycleOwner) { DownloadFailedToast(this).invoke(it) }
    }

    companion object {
        fun newInstance(tag: Any?): ThemeDetailFragment = ThemeDetailFragment()
    }
}
