/*
 * Shows a wallpaper home screen with a collapsing app bar, a tabbed ViewPager2 of wallpaper
 * categories, a loading/error status view and an optional promotional image entry. getViewBinding
 * builds the binding by hand. setupViews wires the adapter, the tab mediator and the click
 * targets. observeViewModels connects view-model state to those views. The homeList observer
 * writes into homePagerAdapter, which only setupViews initializes, so a list delivered before
 * setupViews runs would hit an uninitialized lateinit property.
 */
package app.wallpaper.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.galaxy.drop.heart.R
import com.bralerix.plugin.view.RippleTextView
import com.bralerix.ui.weiget.ScrollHiddenBehavior
import com.bralerix.ui.weiget.StatusPageView
import base.BaseFragment
import databinding.FragmentWallpaperHomeBinding
import util.ImageLoaderUtil
import kotlinx.coroutines.launch
import navigation.FragmentNavigator
import pager.HomePagerAdapter
import welvotix.WelvoTixViewModel
import utils.ResourceUtil
import state.LoadState
import tabs.TabConfigCallback
import tab.TabRangeConfig
import tab.TabRangeListener

class WallpaperHomeFragment : BaseFragment<FragmentWallpaperHomeBinding>() {

    /**
     * Assigned in setupViews and read by the homeList observer in observeViewModels.
     */
    lateinit var homePagerAdapter: HomePagerAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Filled in setupViews only when an activity is attached. Until then the drawable is null and
     * both colors are 0, which as an ARGB int is fully transparent.
     */
    var expandedTabDrawable: Drawable? = null
    @ColorInt
    var expandedTabColor: Int = 0
    @ColorInt
    var neonBgColor: Int = 0

    private val wallpaperViewModel : WallpaperHomeViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this fragment must be hosted inside another fragment or
     * requireParentFragment throws IllegalStateException. NewInstanceFactory creates the view
     * model through its no-argument constructor.
     */
    private val welvoTixViewModel : WelvoTixViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ViewModelProvider.NewInstanceFactory() }
    )
    val navigator = FragmentNavigator(this, 2)

    /**
     * Inflates with attachToRoot false, so the container only supplies layout parameters and the
     * returned root is not yet attached.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWallpaperHomeBinding {
        val view = inflater.inflate(R.layout.fragment_wallpaper_home, container, false)
        // Each required child is looked up in turn; the first missing one is reported by name
        var missingId = R.id.appActionBar
        run {
            val appActionBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appActionBar) ?: return@run
            missingId = R.id.app_more
            val appMore = ViewBindings.findChildViewById<ImageView>(view, R.id.app_more) ?: return@run
            missingId = R.id.applyTV
            val applyTV = ViewBindings.findChildViewById<RippleTextView>(view, R.id.applyTV) ?: return@run
            missingId = R.id.bgIV
            val bgIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.bgIV) ?: return@run
            missingId = R.id.categoryStatusView
            val categoryStatusView =
                ViewBindings.findChildViewById<StatusPageView>(view, R.id.categoryStatusView) ?: return@run
            missingId = R.id.collapsingToolBar
            // Looked up only to confirm the view exists; the binding constructor takes no argument
            // for it.
            ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolBar) ?: return@run
            // The layout's root must be a CoordinatorLayout; any other root fails this cast with
            // ClassCastException rather than the missing-view message.
            val root = view as CoordinatorLayout
            missingId = R.id.internalWallpaperLayout
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.internalWallpaperLayout) ?: return@run
            missingId = R.id.ivWelvoTix
            val ivWelvoTix =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivWelvoTix) ?: return@run
            missingId = R.id.previewLayout
            val previewLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.previewLayout) ?: return@run
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout) ?: return@run
            missingId = R.id.toolbarLayout
            val toolbarLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbarLayout) ?: return@run
            missingId = R.id.toolbar_title
            ViewBindings.findChildViewById<TextView>(view, R.id.toolbar_title) ?: return@run
            missingId = R.id.viewPager2
            val viewPager2 = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager2) ?: return@run
            missingId = R.id.wallpaperIV
            val wallpaperIV = ViewBindings.findChildViewById<ImageView>(view, R.id.wallpaperIV) ?: return@run
            return FragmentWallpaperHomeBinding(
                root, appActionBar, appMore, applyTV, bgIV,
                categoryStatusView, ivWelvoTix, previewLayout, tabLayout, toolbarLayout, viewPager2,
                wallpaperIV
            )
        }
        // missingId still holds the last ID tried, which is the first one whose lookup returned
        // null. For example, if tabLayout is absent, missingId was set to R.id.tabLayout just
        // before its lookup, and the message names it.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun observeViewModels() {
        // Retry reloads in viewModelScope, so the load can outlive this view and report its result
        // back through loadState.
        binding.categoryStatusView.setRetryListener {
            val viewModel = wallpaperViewModel
            viewModel.viewModelScope.launch { viewModel.loadWallpaperHome() }
        }
        wallpaperViewModel.loadState.observe(viewLifecycleOwner) {
            // Both indicators are hidden first so a move from LOADING to ERROR never leaves both
            // showing. Any other state ends with both hidden.
            binding.categoryStatusView.setErrorVisible(false)
            binding.categoryStatusView.setLoadingVisible(false)
            when(it) {
                LoadState.LOADING -> {
                    binding.categoryStatusView.setLoadingVisible(true)
                }
                LoadState.ERROR -> {
                    binding.categoryStatusView.setErrorVisible(true)
                }
                else -> {

                }
            }
        }

        wallpaperViewModel.homeList.observe(viewLifecycleOwner){
            homePagerAdapter.setList(it)
        }

        val viewModel = wallpaperViewModel
        // The initial load starts after the loadState and homeList observers are registered, so
        // its results reach the views.
        viewModel.viewModelScope.launch { viewModel.loadWallpaperHome() }

        welvoTixViewModel.entryState.observe(viewLifecycleOwner) { item ->
            item.creative?.src?.let {
                Glide.with(this).load(it).into(binding.ivWelvoTix)
                binding.ivWelvoTix.visibility = View.VISIBLE
                binding.ivWelvoTix.setOnClickListener { v ->
                    welvoTixViewModel.onEntryItemClick(v.context)
                }
                 // A new ScrollHiddenBehavior replaces the previous one on every emission that
                 // carries an image source.
                 val behavior = ScrollHiddenBehavior()
                 // The cast requires ivWelvoTix to be a direct child of the CoordinatorLayout
                 // root.
                 binding.ivWelvoTix.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                    this.behavior = behavior
                 }
            }
        }
        // The fetch is requested after the entryState observer is registered, so its result is
        // observed.
        welvoTixViewModel.fetchWelvoTix()
    }


    override fun setupViews() {
        binding.appMore.setOnClickListener {
            navigator.navigateTo(WallpaperRouter.Search("wallpaper_home"))
        }
        ImageLoaderUtil.loadBackground(requireActivity(), binding.bgIV)
        activity?.let {
            expandedTabDrawable = ContextCompat.getDrawable(it, R.drawable.bg_shape_home_tablayout_expanded)
            expandedTabColor = ContextCompat.getColor(it, R.color.bg_home_expanded_color)
            neonBgColor = ContextCompat.getColor(it, R.color.neon_bg_color)
            // The listener receives this fragment, and it is only added when an activity is
            // present, the same condition under which the tab drawable and colors are set.
            binding.appActionBar.addOnOffsetChangedListener(HomePageChangeListener(this))
        }

        homePagerAdapter = HomePagerAdapter(this, AppType.APP)
        binding.viewPager2.adapter = homePagerAdapter
        // The mediator is only created here; tabs are not generated until attach is called below.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager2, TabConfigCallback(this))

        val tabColorRange = TabRangeConfig.intRange()
        // The listener gets the TabLayout itself together with the range from
        // TabRangeConfig.intRange().
        binding.tabLayout.addOnTabSelectedListener(TabRangeListener(
            binding.tabLayout,
            tabColorRange
        ))
        // TabLayoutMediator.attach throws IllegalStateException if the ViewPager2 has no adapter,
        // so the adapter must be assigned first, as it is above.
        tabLayoutMediator.attach()
        // ResourceUtil.getDefaultWallpaper(resources) supplies what Glide loads into wallpaperIV.
        Glide.with(requireActivity())
            .load(ResourceUtil.getDefaultWallpaper(resources))
            .into(binding.wallpaperIV)
        binding.applyTV.setOnClickListener {
            // The intent is built with the nullable activity, but it is started through
            // requireContext, which throws if the fragment is detached.
            val toThemeCenter = Intent(activity, ThemeCenterActivity::class.java)
            requireContext().startActivity(toThemeCenter)
        }
    }

    companion object
}
