/*
 * Final page of the DIY theme flow: it shows a read-only preview of the custom theme, gates saving
 * behind a rewarded unlock, then applies the saved theme and moves on to a tryout or
 * keyboard-setup screen. onCreate restyles the preview keys, subscribes a handler object to each
 * view-model LiveData, starts the ads and registers unlockAdListener on PurchaseManager before
 * loading. When the unlock is rewarded, the listener saves the theme through ThemeManager, marks
 * it saved and switches the unlock state to APPLY. The apply button either applies the saved theme
 * directly or goes through keyboard setup, whose result comes back to onApplyResult. onDestroy
 * removes the listener that onCreate added.
 */
package com.bralerix.themecreator

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.bralerix.event.app.EventLogger as Analytics
import com.bralerix.event.app.EventParams as AnalyticsParams
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.ikeyboard.theme.galaxy.drop.heart.R
import com.ikeyboard.theme.galaxy.drop.heart.databinding.ActivityDiyThemeSaveBinding
import com.bralerix.event.app.EventLogger as EventReporter
import com.bralerix.model.CustomTheme2
import com.bralerix.plugin.manager.App
import com.bralerix.themecreator.model.ButtonEffectItem
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import creator.AppliedHandler
import creator.BackgroundHandler
import creator.BlurHandler
import creator.ButtonEffectHandler
import connection.ConnectionErrorToast
import creator.DiyPictureSource
import creator.FontHandler
import creator.KeyBackgroundHandler
import creator.KeyBorderHandler
import creator.KeySoundHandler
import creator.KeyTextColorHandler
import creator.OpacityHandler
import creator.PopupHandler
import creator.UnlockStateHandler
import diytheme.DiyThemeInfo
import screen.ScreenHelper as SystemBars
import helper.ThemeSaveHelper
import setup.KeyboardSetupChecker as KeyboardStatus
import manager.BannerAdPlacement
import manager.KeyboardSetupHelper
import manager.PageAdPlacement
import manager.PurchaseManager
import account.SessionListener
import player.SoundPlayer
import preview.PreviewHolder
import resource.ResourceRegistry
import app.service.ServiceLocator
import app.service.ServiceType
import app.settings.SettingsService
import sound.KeySound
import sound.SoundLoader
import switcher.PreviewSwitchHandler
import theme.ThemeManager
import util.ImageLoaderUtil
import viewmodel.DiyThemeSaveViewModel
import viewmodel.DiyThemeSaveViewModelFactory
import viewmodel.UnlockState

class DiyThemeSaveActivity : BindingActivity<ActivityDiyThemeSaveBinding>(), View.OnClickListener,
    PreviewHolder.Callback {
    /**
     * Created lazily on first access by a factory that reads the launching intent, so every
     * view-model field comes from the extras this page was started with.
     */
    private val viewModel: DiyThemeSaveViewModel by viewModels {
        DiyThemeSaveViewModelFactory(intent)
    }
    /**
     * Registered as a field initializer because androidx requires registration before the activity
     * is started. Any result other than RESULT_OK, including a cancelled setup, takes the failure
     * path of onApplyResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.getResultCode() != RESULT_OK) {
            onApplyResult(false)
            return@registerForActivityResult
        }
        onApplyResult(true)
    }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var previewHolder: PreviewHolder


    override fun createBinding(): ActivityDiyThemeSaveBinding {
        return ActivityDiyThemeSaveBinding.inflate(layoutInflater)
    }

    /**
     * The PreviewHolder callbacks are left empty because this page only shows the finished theme
     * and does not react to preview edits.
     */
    override fun onColorChanged(color: Int) {
    }

    override fun onSeekChanged(value: Float, fromUser: Boolean) {
    }

    override fun onSoundChanged(volume: Int) {
    }

    public override fun setupWindow() {
        SystemBars.setup(this)
    }

    override fun onPreviewClosed() {
    }

    /**
     * Called when the unlock ad loads and when a click restarts loading. It returns early while
     * finishing so a late ad callback does not touch a closing page. bgAdView is shown in both
     * branches, and a missing registry entry counts as not loading, so the unlock label is shown.
     */
    private fun updateAdVisibility() {
        if (this.isFinishing()) return
        val oid: String = PurchaseManager.oid
        val entry = ResourceRegistry.find(oid)
        // While the unlock ad is still loading, show the progress instead of the unlock label
        if (entry != null && entry.isLoading(null)) {
            ImageLoaderUtil.gone(binding.tvAdUnlock)
            ImageLoaderUtil.visible(binding.bgAdView)
            ImageLoaderUtil.visible(binding.loadingIV)
        } else {
            ImageLoaderUtil.gone(binding.loadingIV)
            ImageLoaderUtil.visible(binding.bgAdView)
            ImageLoaderUtil.visible(binding.tvAdUnlock)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding.ivDiyThemeSaveClose.setOnClickListener(this)
        this.binding.bgAdView.setOnClickListener(this)
        this.binding.tvAdUnlock.setOnClickListener(this)
        this.binding.tvDiyThemeSaveApply.setOnClickListener(this)
        this.binding.themePreviewLayout.setOnClickListener(this)

        // PreviewHolder calls this activity back through PreviewHolder.Callback, which is why the
        // empty overrides above exist.
        this.previewHolder = PreviewHolder(
            binding.themePreview.root, binding.fabKeyboardPreviewSwitch,
            this,
            PreviewSwitchHandler(this, 1)
        )
        // Hides or disables every editing panel, so the preview cannot change the theme being
        // saved.
        this.previewHolder.effectPanel.root.setVisibility(View.GONE)
        this.previewHolder.blurPanel.collapse()
        this.previewHolder.opacityPanel.collapse()
        this.previewHolder.soundPanel.disable()
        this.previewHolder.textColorPanel.disable()

        // All preview spacing derives from this one dimension. For example, at 4px, main and
        // function keys and the space bar get 4px left and right, left-column keys 8px left,
        // right-column keys 8px right and bottom-row keys an 8px bottom margin.
        val keyHorizontalMargin: Int = this.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_key_margin)
        for (keyMainBg in previewHolder.keys) {
            val keyMainBgParams: ViewGroup.LayoutParams = keyMainBg.getLayoutParams()
            // Params that are not MarginLayoutParams are set back unchanged; only margin-capable
            // params are adjusted.
            if (keyMainBgParams is ViewGroup.MarginLayoutParams) {
                keyMainBgParams.leftMargin = keyHorizontalMargin
                keyMainBgParams.rightMargin = keyHorizontalMargin
            }
            keyMainBg.setLayoutParams(keyMainBgParams)
        }

        for (keyHomeBg in previewHolder.functionKeys) {
            keyHomeBg.setBackgroundColor(Color.TRANSPARENT)
            val keyMainBgParams: ViewGroup.LayoutParams = keyHomeBg.getLayoutParams()
            if (keyMainBgParams is ViewGroup.MarginLayoutParams) {
                keyMainBgParams.leftMargin = keyHorizontalMargin
                keyMainBgParams.rightMargin = keyHorizontalMargin
            }
            keyHomeBg.setLayoutParams(keyMainBgParams)
        }

        val middleSpace: View = this.previewHolder.space
        val spaceParams: ViewGroup.LayoutParams = middleSpace.getLayoutParams()
        if (spaceParams is ViewGroup.MarginLayoutParams) {
            spaceParams.leftMargin = keyHorizontalMargin
            spaceParams.rightMargin = keyHorizontalMargin
        }
        middleSpace.setLayoutParams(spaceParams)

        // Only the outer side is doubled here, and whatever right margin the layout gave these
        // keys is kept.
        for (itemBackgroundLeft in previewHolder.leftKeys) {
            itemBackgroundLeft.setBackgroundColor(Color.TRANSPARENT)
            val paddingParams: ViewGroup.LayoutParams = itemBackgroundLeft.getLayoutParams()
            if (paddingParams is ViewGroup.MarginLayoutParams) {
                paddingParams.leftMargin = keyHorizontalMargin * 2
            }
            itemBackgroundLeft.setLayoutParams(paddingParams)
        }

        for (itemRightLeftBg in previewHolder.rightKeys) {
            itemRightLeftBg.setBackgroundColor(Color.TRANSPARENT)
            val paddingParams: ViewGroup.LayoutParams = itemRightLeftBg.getLayoutParams()
            if (paddingParams is ViewGroup.MarginLayoutParams) {
                paddingParams.rightMargin = keyHorizontalMargin * 2
            }
            itemRightLeftBg.setLayoutParams(paddingParams)
        }

        // The same horizontal dimension is reused here as the bottom margin, so the last row sits
        // twice that distance above the preview edge.
        for (itemHomeMainBg in previewHolder.bottomKeys) {
            itemHomeMainBg.setBackgroundColor(Color.TRANSPARENT)
            val rowParams: ViewGroup.LayoutParams = itemHomeMainBg.getLayoutParams()
            if (rowParams is ViewGroup.MarginLayoutParams) {
                rowParams.bottomMargin = keyHorizontalMargin * 2
            }
            itemHomeMainBg.setLayoutParams(rowParams)
        }

        // Each observer is bound to this activity's lifecycle, so LiveData delivers values only
        // while the page is started and drops the observers on destroy. Each handler gets the
        // activity so it can reach the binding and previewHolder.
        viewModel.errorEvent.observe(this, Observer(ConnectionErrorToast.INSTANCE))
        viewModel.unlockState.observe(this, Observer(UnlockStateHandler(this)))
        viewModel.background.observe(this, Observer(BackgroundHandler(this)))
        viewModel.keyBackground.observe(this, Observer(KeyBackgroundHandler(this)))
        viewModel.keyTextColor.observe(this, Observer(KeyTextColorHandler(this)))
        viewModel.keyBorder.observe(this, Observer(KeyBorderHandler(this)))
        viewModel.font.observe(this, Observer(FontHandler(this)))
        viewModel.keySound.observe(this, Observer(KeySoundHandler(this)))
        viewModel.buttonEffect.observe(this, Observer(ButtonEffectHandler(this)))
        viewModel.popup.observe(this, Observer(PopupHandler(this)))
        viewModel.opacity.observe(this, Observer(OpacityHandler(this)))
        viewModel.blur.observe(this, Observer(BlurHandler(this)))
        viewModel.applied.observe(this, Observer(AppliedHandler(this)))

        BannerAdPlacement.show(binding.adContainer, this)

        PageAdPlacement.preload(this)
        // The listener is added before load so that callbacks from this first load can reach
        // updateAdVisibility.
        val purchaseManager = PurchaseManager
        purchaseManager.addListener(this.unlockAdListener)
        purchaseManager.load(this)
        Analytics.log("diy_finish_page", "show", AnalyticsParams.from(App.getContext()))
        // This callback is tied to the activity's lifecycle and sends the system back gesture
        // through the same path as the close button.
        this.onBackPressedDispatcher.addCallback(this) {
            onCloseRequested()
        }

    }

    /**
     * Saved and unsaved themes end the same way: the saved case goes through onApplyResult(false),
     * which also shows the keyboard-setup helper and finishes.
     */
    private fun onCloseRequested() {
        val theme: CustomTheme2? = viewModel.customTheme
        if (theme != null && theme.isSaved) {
            onApplyResult(false)
            return
        }
        KeyboardSetupHelper.show(this)
        finish()
    }

    /**
     * Each path finishes this page. On failure it shows the keyboard-setup helper. On success
     * ThemeSaveHelper decides from the source tag, theme name and key whether the tryout keyboard
     * opens first.
     */
    fun onApplyResult(success: Boolean) {
        if (!success) {
            KeyboardSetupHelper.show(this)
            finish()
            return
        }
        val themeInfo: DiyThemeInfo? = viewModel.themeInfo
        val name: String = themeInfo?.name ?: ""
        // The key is the saved theme's timestamp as text; for example, a timeStamp of
        // 1700000000000 gives the key "1700000000000".
        val key = if (themeInfo != null) themeInfo.theme.timeStamp.toString() else ""
        if (!ThemeSaveHelper.canShowTryout(this, "diy", name, key)) {
            finish()
            return
        }
        startActivity(TryoutKeyboardActivity.newIntent(this, "diy", themeInfo))
        finish()
    }

    override fun getPageName(): String {
        return "DiyThemeSaveActivity"
    }

    /**
     * A null view is ignored. The ad background, the unlock label and the preview area all go to
     * onUnlockClick, which acts only while the state is PURCHASE.
     */
    override fun onClick(view: View?) {
        val id = view?.getId() ?: return
        if (id == R.id.iv_diy_theme_save_close) {
            onCloseRequested()
            return
        }
        if (id == R.id.bgAdView || id == R.id.tvAdUnlock) {
            onUnlockClick()
            return
        }
        if (id == R.id.tv_diy_theme_save_apply) {
            // When the keyboard still needs setup, the theme is not applied here. Setup runs
            // through resultLauncher with "diy" as name, key and source, and its result decides
            // the next step in onApplyResult.
            if (KeyboardStatus.needsSetup(this)) {
                val bundle = Bundle(3).apply {
                    putString("name", "diy")
                    putString("key", "diy")
                    putString("source", "diy")
                }
                val intent = Intent(this, SetupKeyboardActivity::class.java)
                intent.putExtra("extra_bundle", bundle)
                ImageLoaderUtil.launch(this.resultLauncher, intent)
                return
            }
            val model: DiyThemeSaveViewModel = viewModel
            val info: DiyThemeInfo? = model.themeInfo
            // A null themeInfo skips applying, but the click is still logged. Setting appliedData
            // to true lets the applied observer react to the change.
            if (info != null) {
                ThemeManager.Holder.instance.applyTheme(info)
                model.appliedData.setValue(true)
            }
            Analytics.log("diy_finish_page", "apply_click", AnalyticsParams.from(App.getContext()))
            return
        }
        if (id == R.id.theme_preview_layout) {
            onUnlockClick()
            return
        }
    }

    /**
     * Property initializers run during construction, so this listener exists before onCreate
     * passes it to PurchaseManager even though it is declared below onCreate.
     */
    private val unlockAdListener: SessionListener = object : SessionListener() {
        override fun onAdLoaded(oid: String) {
            updateAdVisibility()
        }

        // A reward saves the current custom theme, makes its key sound the active one and moves
        // the page to the APPLY state, so the apply button can then find model.themeInfo.
        override fun onRewarded(oid: String) {
            super.onRewarded(oid)
            val model: DiyThemeSaveViewModel = viewModel
            val serviceType: ServiceType = ServiceType.SERVICE_SETTING
            val customTheme: CustomTheme2? = model.customTheme
            if (customTheme != null) {
                // Settings are touched only when the theme has a sound. If loading succeeds, the
                // sound gets the stored volume and sound is turned on. If loading returns null,
                // the player is cleared and sound is turned off.
                if (customTheme.getSound() != null) {
                    val sound: KeySound? = SoundLoader.load(customTheme.getSound())
                    val prefs: SettingsService = ServiceLocator.get(serviceType) as SettingsService
                    if (sound != null) {
                        sound.setVolume(prefs.getSoundVolume())
                        SoundPlayer.getInstance().setSound(sound)
                        prefs.setSoundEnabled(true)
                    } else {
                        SoundPlayer.getInstance().setSound(null)
                        prefs.setSoundEnabled(false)
                    }
                }
                val themeManager: ThemeManager = ThemeManager.Holder.instance
                // themeInfo is replaced with the saved result; the apply click and onApplyResult
                // both read it later.
                model.themeInfo = themeManager.saveTheme(customTheme)
                themeManager.reloadThemes()
                themeManager.themeStore.refresh()
                // Setting isSaved is what makes onCloseRequested and onBackPressed treat the theme
                // as saved.
                customTheme.isSaved = true
                val extra = AnalyticsParams()
                // When no picture URL was recorded, the event reports "own_pic".
                val path: String = DiyPictureSource.url ?: "own_pic"
                extra.put("url", path)
                EventReporter.report("theme_customized_save", "success", "item", extra)
                val buttonEffectItem: ButtonEffectItem? = customTheme.getButtonEffect()
                if (buttonEffectItem != null && buttonEffectItem.getType() != 0) {
                    val effectId: Int = buttonEffectItem.getId()
                    val bundle = Bundle()
                    bundle.putString("pkgName", App.getContext().getPackageName())
                    bundle.putString("themeVersion", "20180126")
                    bundle.putString("button_effect_id", effectId.toString())
                }
            }
            // The state becomes APPLY even when customTheme is null, in which case nothing was
            // saved.
            model.unlockStateData.setValue(UnlockState.APPLY)


        }
    }

    /**
     * Acts only in the PURCHASE state. If an ad is ready it is shown; otherwise loading restarts
     * and the loading indicator is refreshed at once. Only clicks in the PURCHASE state are
     * logged.
     */
    private fun onUnlockClick() {
        val state: UnlockState? = viewModel.unlockState.value
        if (state == null) {
            return
        }
        if (state != UnlockState.PURCHASE) {
            return
        }
        val manager = PurchaseManager
        if (manager.isLoaded()) {
            manager.show(this)
        } else {
            manager.load(this)
            updateAdVisibility()
        }
        Analytics.log("diy_finish_page", "unlock_click", AnalyticsParams.from(App.getContext()))
    }

    /**
     * If the theme is already saved, appliedData becomes false before the back callback closes
     * the page as the close button does.
     */
    override fun onBackPressed() {
        val diyThemeViewModel = viewModel
        val theme = diyThemeViewModel.customTheme
        if (theme != null && theme.isSaved) {
            // setValue dispatches at once to active observers, so the applied observer sees false
            // before the back callback closes the page.
            diyThemeViewModel.appliedData.value = false
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // PurchaseManager is a singleton that outlives this page, so the listener is removed here
        // to stop it calling back into a destroyed activity.
        PurchaseManager.removeListener(unlockAdListener)
        super.onDestroy()
    }
}
