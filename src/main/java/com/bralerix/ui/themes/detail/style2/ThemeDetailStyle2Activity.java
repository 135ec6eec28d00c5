/*
 * Shows one keyboard theme's detail page. It holds the preview and name, a two-column feed of
 * related items with room for one native ad, and a bottom action area that switches between
 * unlock, download progress, download and apply. Intent extras are parsed into
 * ThemeDetailViewModel, which loads the data, and the LiveData observers in setupObservers draw
 * the results. Download progress and status arrive as local broadcasts, which are matched against
 * the view model's downloadUrl and fed back into it; its downloadState then drives
 * onDownloadStateChanged. Unlocking goes through an ad shown by BillingManager and reported to
 * UnlockCallback, and a rewarded result starts the download.
 */
package com.bralerix.ui.themes.detail.style2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import account.AccountCallback;
import ads.AccountSession;

import ads.AdLoader;

import base.BindingActivity;

import callback.OidCallback;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventParams;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RoundedRatioImageView;

import core.AppContext;

import databinding.ThemeDetailStyle2Binding;

import utils.DisplayUtils;
import screen.ScreenHelper;

import downloadrecord.DownloadRecorder;

import app.event.ClipboardEvent;

import helper.ClickWrapper;
import helper.ObserverWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import manager.BillingManager;
import manager.PurchaseManager;
import manager.SignInManager;

import org.greenrobot.eventbus.EventBus;

import themedetail.DownloadState;
import themedetail.DownloadViewModel;
import themedetail.ThemeDetailHolderActivity;

import theme.ThemeManager;

import themestyle.ApplyListener;
import themestyle.HeaderLayoutRunnable;
import themestyle.RetryListener;
import themestyle.ThemeDetailViewModel;
import themestyle.ThemePageAdapter;
import themestyle.UnlockListener;

import util.ImageLoaderUtil;

public final class ThemeDetailStyle2Activity extends BindingActivity<ThemeDetailStyle2Binding> {

    /**
     * Resolved lazily from this activity's ViewModelStore on the first getThemeDetailViewModel
     * call. The instance then lives as long as that store, so its fields (key, source, unlocking,
     * unlocked) persist across calls.
     */
    public final ViewModelLazy<ThemeDetailViewModel> themeDetailViewModelLazy = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(ThemeDetailViewModel.class), this::getViewModelStore,
            this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras
    );
    /**
     * Second view model from the same store; it carries the download dialog's status, progress and
     * its unlock/apply events.
     */
    public final ViewModelLazy<DownloadViewModel> downloadViewModelLazy = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(DownloadViewModel.class), this::getViewModelStore,
            this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras
    );
    /**
     * Reused only while it is still showing. Otherwise the downloadStarted observer replaces it
     * with a new instance.
     */
    public ThemeDetailFragment downloadDialog;
    /**
     * Its items list is cleared and refilled wholesale each time the view model's items change.
     */
    public final ThemePageAdapter adapter = new ThemePageAdapter();
    /**
     * Registered with BillingManager in setupObservers and removed in onDestroy.
     */
    public final UnlockCallback unlockCallback = new UnlockCallback();
    /**
     * Registered with SignInManager in setupObservers and removed in onDestroy; it inserts a
     * loaded native ad into the feed.
     */
    public final NativeAdCallback nativeAdCallback = new NativeAdCallback();
    /**
     * Receives the download service's progress and status broadcasts and writes them into
     * ThemeDetailViewModel.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity is destroyed are dropped before the view
            // model is touched.
            if (destroyed) {
                return;
            }
            ThemeDetailViewModel viewModel = getThemeDetailViewModel();
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Broadcasts for other downloads are ignored. TextUtils.equals treats two nulls as
            // equal, so a broadcast without a url extra passes while downloadUrl is still null.
            if (!TextUtils.equals(intent.getStringExtra("url"), viewModel.downloadUrl)) {
                return;
            }
            if ("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED".equals(action)) {
                // -1 marks a missing extra; the progress observer only draws values from 0 to 100.
                int progress = intent.getIntExtra("progress", -1);
                viewModel.mutableProgress.setValue(progress);
            } else if ("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED".equals(action)) {
                int status = intent.getIntExtra("status", -1);
                // A failed status only raises the failure flag when show_tip is true. Without it,
                // nothing is flagged, but the state is still refreshed below.
                boolean showTip = intent.getBooleanExtra("show_tip", false);
                if (status == PackThemeDownloadService.STATUS_DONE) {
                    // On success the theme manager is told first, then an event is posted on the
                    // default EventBus, then the view model is told the download finished.
                    ThemeManager.Holder.INSTANCE.onPackThemeDownloaded();
                    EventBus.getDefault().post(new ClipboardEvent(46, null));
                    viewModel.onDownloadFinished(true);
                } else if (status == PackThemeDownloadService.STATUS_FAILED && showTip) {
                    viewModel.mutableDownloadFailed.setValue(true);
                    viewModel.onDownloadFinished(false);
                }
                // Runs for every status broadcast, including statuses other than done and failed.
                viewModel.refreshDownloadState();
            }
        }
    };

    @Override
    public ThemeDetailStyle2Binding createBinding() {
        // Inflated without a parent and cast to ConstraintLayout when the binding is built. Each
        // required child is then looked up by id, and the first one missing throws.
        View view = getLayoutInflater().inflate(R.layout.theme_style2_activity, null, false);
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout == null) {
            throw missingViewException(view, R.id.appBarLayout);
        }
        CenterTextLayout btnUnlock = ViewBindings.findChildViewById(view, R.id.btnUnlock);
        if (btnUnlock == null) {
            throw missingViewException(view, R.id.btnUnlock);
        }
        // Only the presence of this view is checked; the binding keeps no reference to it.
        if (ViewBindings.findChildViewById(view, R.id.coordinatorLayout) == null) {
            throw missingViewException(view, R.id.coordinatorLayout);
        }
        FrameLayout flDownload = ViewBindings.findChildViewById(view, R.id.flDownload);
        if (flDownload == null) {
            throw missingViewException(view, R.id.flDownload);
        }
        FrameLayout flUnlock = ViewBindings.findChildViewById(view, R.id.flUnlock);
        if (flUnlock == null) {
            throw missingViewException(view, R.id.flUnlock);
        }
        AppCompatImageView ivClose = ViewBindings.findChildViewById(view, R.id.ivClose);
        if (ivClose == null) {
            throw missingViewException(view, R.id.ivClose);
        }
        RoundedRatioImageView ivPreview = ViewBindings.findChildViewById(view, R.id.ivPreview);
        if (ivPreview == null) {
            throw missingViewException(view, R.id.ivPreview);
        }
        LinearLayout llMainLayout = ViewBindings.findChildViewById(view, R.id.llMainLayout);
        if (llMainLayout == null) {
            throw missingViewException(view, R.id.llMainLayout);
        }
        ProgressBar loadingBar = ViewBindings.findChildViewById(view, R.id.loadingBar);
        if (loadingBar == null) {
            throw missingViewException(view, R.id.loadingBar);
        }
        ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(view, R.id.pbDownloadPercent);
        if (pbDownloadPercent == null) {
            throw missingViewException(view, R.id.pbDownloadPercent);
        }
        RecyclerView recyclerList = ViewBindings.findChildViewById(view, R.id.recyclerList);
        if (recyclerList == null) {
            throw missingViewException(view, R.id.recyclerList);
        }
        StatusPageView statusView = ViewBindings.findChildViewById(view, R.id.statusView);
        if (statusView == null) {
            throw missingViewException(view, R.id.statusView);
        }
        AppCompatTextView tvAction = ViewBindings.findChildViewById(view, R.id.tvAction);
        if (tvAction == null) {
            throw missingViewException(view, R.id.tvAction);
        }
        AppCompatTextView tvDownloadPercent = ViewBindings.findChildViewById(view, R.id.tvDownloadPercent);
        if (tvDownloadPercent == null) {
            throw missingViewException(view, R.id.tvDownloadPercent);
        }
        AppCompatTextView tvName = ViewBindings.findChildViewById(view, R.id.tvName);
        if (tvName == null) {
            throw missingViewException(view, R.id.tvName);
        }
        AppCompatTextView tvThemeStatus = ViewBindings.findChildViewById(view, R.id.tvThemeStatus);
        if (tvThemeStatus == null) {
            throw missingViewException(view, R.id.tvThemeStatus);
        }
        return new ThemeDetailStyle2Binding((ConstraintLayout) view, appBarLayout, btnUnlock, flDownload,
                flUnlock, ivClose, ivPreview, llMainLayout, loadingBar, pbDownloadPercent, recyclerList,
                statusView, tvAction, tvDownloadPercent, tvName, tvThemeStatus);
    }

    /**
     * Returned rather than thrown so each call site can throw it. The message carries the full
     * resource name of the missing id, which makes a layout mismatch easy to find.
     */
    private static NullPointerException missingViewException(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupObservers() {
        // Every registration made here is undone in onDestroy; adding one without removing it
        // there would outlive the activity.
        BillingManager.INSTANCE.addCallback(unlockCallback);
        SignInManager.INSTANCE.addCallback(nativeAdCallback);
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED");
        downloadFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED");
        // Registered on the local broadcast manager, so only broadcasts sent inside this process
        // reach the receiver.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(downloadReceiver, downloadFilter);
        getBinding().ivClose.setOnClickListener(new CloseClickListener(this, 3));
        getBinding().statusView.setRetryListener(new RetryListener(this));
        getBinding().tvAction.setOnClickListener(new ClickWrapper(new ApplyListener(this)));
        getBinding().btnUnlock.setOnClickListener(new ClickWrapper(new UnlockListener(this)));
        getThemeDetailViewModel().loading.observe(this, it -> {
            getBinding().statusView.setLoadingVisible(it);
        });
        // Each new theme value reloads the preview with a placeholder and updates the name.
        getThemeDetailViewModel().theme.observe(this, it -> {
            Glide.with(this).load(it.preview).placeholder(R.drawable.promotion_theme_placeholder)
                    .into(getBinding().ivPreview);
            getBinding().tvName.setText(it.name);
        });
        getThemeDetailViewModel().items.observe(this, it -> {
            adapter.items.clear();
            adapter.items.addAll(it);
            adapter.notifyDataSetChanged();
        });
        // A true value shows a network-error toast and the retry/error state. False hides the
        // error state without a toast.
        getThemeDetailViewModel().dataError.observe(this, it -> {
            if (it) {
                Toast.makeText(this, R.string.connection_error_network, Toast.LENGTH_SHORT).show();
            }
            getBinding().statusView.setErrorVisible(it);
        });
        getThemeDetailViewModel().downloadState.observe(this, this::onDownloadStateChanged);
        // Example: 40 moves the bar and label to 40% and forwards it to the dialog. 100 does the
        // same and also marks the dialog complete. -1 or 101 change nothing.
        getThemeDetailViewModel().progress.observe(this, progress -> {
            if (progress >= 0 && progress < 101) {
                getBinding().pbDownloadPercent.setProgress(progress);
                getBinding().tvDownloadPercent.setText(progress + "%");
                getDownloadViewModel().updateProgress(progress);
            }
            if (progress == 100) {
                getDownloadViewModel().onDownloadComplete();
            }
        });
        // Only a true value acts: it shows a toast and marks the dialog's view model as failed.
        // False is ignored.
        getThemeDetailViewModel().downloadFailed.observe(this, failed -> {
            if (failed) {
                showToast(R.string.download_failed);
                getDownloadViewModel().downloadFailed.setValue(true);
            }
        });
        // Switches the bottom area to the download frame. An already-showing dialog just moves to
        // the downloading status; otherwise a new dialog is created and shown under the tag
        // "DownloadDialog".
        getThemeDetailViewModel().downloadStarted.observe(this, visible -> {
            ImageLoaderUtil.hide(getBinding().tvAction);
            ImageLoaderUtil.hide(getBinding().flUnlock);
            ImageLoaderUtil.show(getBinding().flDownload);
            ThemeDetailFragment fragment = downloadDialog;
            if (fragment != null && fragment.isShowing()) {
                getDownloadViewModel().updateStatus(DownloadViewModel.STATUS_DOWNLOADING);
            } else {
                downloadDialog = ThemeDetailFragment.Companion.newInstance(null);
                downloadDialog.show(getSupportFragmentManager(), "DownloadDialog");
            }
        });
        // Asks SignInManager to load. When its ad loads, NativeAdCallback.onAdLoaded puts it into
        // the feed.
        getThemeDetailViewModel().adRequest.observe(this,
                theme -> AccountSession.load(SignInManager.INSTANCE, this, null, 2, null));
        // Unlocking marks this page as the one waiting for the rewarded ad. If the ad is already
        // loaded it is shown at once. Otherwise UnlockCallback.onAdLoaded shows the ad as soon as
        // the requested load completes.
        getDownloadViewModel().unlockEvent
                .observe(this, new ObserverWrapper<>(unit -> {
                    BillingManager billingManager = BillingManager.INSTANCE;
                    // This flag is what UnlockCallback checks before it acts, so ad events that
                    // come while it is false are ignored.
                    getThemeDetailViewModel().unlocking = true;
                    // Cleared before each attempt so that handleUnlockResult reads only this
                    // attempt's outcome.
                    unlockCallback.rewarded = false;
                    if (billingManager.isLoaded()) {
                        billingManager.show(this);
                    } else {
                        getDownloadViewModel().startUnlock();
                        // The spinner replaces the unlock button until onAdLoaded or a failed
                        // result hides it again.
                        getBinding().loadingBar.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.hide(getBinding().btnUnlock);
                        AccountSession.load(billingManager, this, null, 2, null);
                    }
                    return Unit.INSTANCE;
                }));
        // The dialog's apply action opens the tryout screen with "popup" as the logged operation;
        // openTryout also finishes this page.
        getDownloadViewModel().applyEvent.observe(this, new ObserverWrapper<>(aBoolean -> {
            openTryout("popup");
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void initViews() {
        // Fills the view model from the intent and starts loadData before the list and header are
        // set up.
        parseIntent();
        // Tapping a feed item opens another detail page for that item, tagged with the source
        // "theme_detail_feed".
        adapter.onItemClick = item -> {
            Item themeItem = item.getPageItem().toItem();
            Intent intent = new Intent(this, ThemeDetailStyle2Activity.class);
            intent.putExtra("key_source", "theme_detail_feed");
            intent.putExtra("key_item", themeItem);
            startActivity(intent);
            return Unit.INSTANCE;
        };
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Native ad rows take both of the two columns; every other row takes one, so ordinary
        // items sit two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                return viewType == R.layout.native_ad_item ? 2 : 1;
            }
        });
        getBinding().recyclerList.setLayoutManager(layoutManager);
        getBinding().recyclerList.setAdapter(adapter);
        getBinding().pbDownloadPercent.setProgress(0);
        getBinding().tvDownloadPercent.setText("0%");
        ImageLoaderUtil.hide(getBinding().tvDownloadPercent);
        // Screen width and height in pixels, used to pick the header spacing tier below.
        int deviceWidth = DisplayUtils.getScreenWidth(this);
        int deviceHeight = DisplayUtils.getScreenHeight(this);
        // Example: 2400x1080 gives 2.22 and the first tier (0.12, 0.07). 2160x1080 gives 2.0 and
        // also lands in the first tier. 1920x1080 gives about 1.78 and the last tier (0.045,
        // 0.015).
        float ratio = (float) deviceHeight / deviceWidth;
        float imageHeightRatio;
        float parentMarginRatio;
        // Header spacing depends on the screen's height-to-width ratio
        if (ratio >= 1.9) {
            parentMarginRatio = 0.12f;
            imageHeightRatio = 0.07f;
        } else if (ratio >= 1.8) {
            parentMarginRatio = 0.11f;
            imageHeightRatio = 0.05f;
        } else {
            parentMarginRatio = 0.045f;
            imageHeightRatio = 0.015f;
        }
        int horizontalPadding =
                getResources().getDimensionPixelSize(R.dimen.theme_detail_header_padding_horizontal);
        // Posted to the root view's message queue, so the header is sized on the main thread after
        // initViews has returned.
        getBinding().getRoot().post(new HeaderLayoutRunnable(parentMarginRatio, deviceHeight, imageHeightRatio, this,
                horizontalPadding, deviceWidth,
                ratio));
    }

    /**
     * Maps the view model's download state onto the bottom action area; a null state leaves the
     * views as they are.
     */
    private void onDownloadStateChanged(DownloadState state) {
        // Cases follow the DownloadState ordinals
        switch (state == null ? -1 : state.ordinal()) {
            case -1:
                break;
            // Both ordinals show the downloaded status text and the apply action, hiding the
            // unlock and download frames.
            case 0:
            case 1:
                getBinding().tvThemeStatus.setText(getString(R.string.download_theme_success_text));
                ImageLoaderUtil.hide(getBinding().flUnlock);
                ImageLoaderUtil.hide(getBinding().flDownload);
                getBinding().tvAction.setText(getString(R.string.action_apply_title));
                ImageLoaderUtil.show(getBinding().tvAction);
                break;
            // Shows the unlock frame and restores the unlock button, undoing the spinner shown
            // while an ad was loading.
            case 4:
                getBinding().tvThemeStatus.setText(getString(R.string.unlock_keyboard_theme_hint_text));
                ImageLoaderUtil.show(getBinding().flUnlock);
                ImageLoaderUtil.hide(getBinding().loadingBar);
                ImageLoaderUtil.show(getBinding().btnUnlock);
                ImageLoaderUtil.hide(getBinding().tvAction);
                ImageLoaderUtil.hide(getBinding().flDownload);
                break;
            // Both ordinals show the plain download action through updateDownloadUi with the
            // locked status text.
            case 5:
            case 2:
                updateDownloadUi(false);
                break;
            // An active download: the progress frame, bar and percentage are shown and the action
            // button is hidden.
            case 3:
                ImageLoaderUtil.show(getBinding().flDownload);
                ImageLoaderUtil.show(getBinding().pbDownloadPercent);
                ImageLoaderUtil.show(getBinding().tvDownloadPercent);
                ImageLoaderUtil.hide(getBinding().tvAction);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "ThemeDetailStyle2Activity";
    }

    /**
     * Reads the intent into the view model, logs the page view and loads data. Nothing else
     * happens when there is no intent or when ThemeDetailHolderActivity.open takes the intent and
     * returns true.
     */
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (ThemeDetailHolderActivity.open(this, intent)) return;
        ThemeDetailViewModel viewModel = getThemeDetailViewModel();
        Item item = intent.getParcelableExtra("key_item");
        Theme theme = (Theme) intent.getSerializableExtra("key_theme");
        String source = intent.getStringExtra("key_source");
        // Absent strings become "" so later isBlank checks and event parameters never see null.
        viewModel.source = source == null ? "" : source;
        String packageName;
        // The key and package come from the first source present: the Theme extra, then the Item
        // extra, then the plain "key" and "package_name" extras.
        if (theme != null) {
            viewModel.key = theme.key == null ? "" : theme.key;
            packageName = theme.pkg_name;
        } else if (item != null) {
            viewModel.key = item.key == null ? "" : item.key;
            packageName = item.pkgName;
        } else {
            String key = intent.getStringExtra("key");
            viewModel.key = key == null ? "" : key;
            packageName = intent.getStringExtra("package_name");
        }
        viewModel.themePackageName = packageName == null ? "" : packageName;
        viewModel.forVip = intent.getBooleanExtra("key_for_vip", false);
        intent.getParcelableExtra("key_designer");
        EventParams params = EventParams.create(App.getContext());
        String reportKey;
        // The logged key prefers the Item's pkgName even when a Theme extra also set the package.
        // Example: with both extras, the event carries item.pkgName, not theme.pkg_name.
        if (item != null) {
            params.put("name", item.name);
            reportKey = item.pkgName;
        } else {
            reportKey = viewModel.themePackageName;
        }
        params.put("key", reportKey);
        params.put("source", viewModel.source);
        EventLogger.logEvent(this, "rs_detail_page", "show", params);
        // Runs last, once key, package, source and the VIP flag are set on the view model.
        viewModel.loadData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets parseIntent read the new extras through getIntent.
        setIntent(intent);
        parseIntent();
        // Expands the header and scrolls the feed to the top, so a page reused for a new theme
        // opens at its start.
        getBinding().appBarLayout.setExpanded(true, true);
        getBinding().recyclerList.smoothScrollToPosition(0);
    }

    /**
     * Starts the theme download and logs it. It stops silently when downloadUrl or
     * themePackageName is null or blank, so no state changes until both are known.
     */
    public void startDownload() {
        ThemeDetailViewModel viewModel = getThemeDetailViewModel();
        String downloadUrl = viewModel.downloadUrl;
        if (downloadUrl == null || StringsKt.isBlank(downloadUrl)) {
            return;
        }
        if (StringsKt.isBlank(viewModel.themePackageName)) {
            return;
        }
        // Setting this first makes the downloadStarted observer switch the UI and show the dialog
        // before the service starts.
        viewModel.mutableDownloadStarted.setValue(true);
        // The package is recorded before the service is asked to download it.
        DownloadRecorder.getInstance().add(viewModel.themePackageName);
        Context context = AppContext.getInstance().getContext();
        Theme theme = viewModel.theme.getValue();
        // The service gets the loaded theme's name, or "" while the theme has not loaded.
        String name = theme != null ? theme.name : null;
        if (name == null) {
            name = "";
        }
        String url = viewModel.downloadUrl;
        Objects.requireNonNull(url);
        PackThemeDownloadService.startDownload(context, name, url, viewModel.themePackageName);

        Context appContext = App.getContext();
        EventParams params = EventParams.create(appContext);
        Theme theme2 = viewModel.theme.getValue();
        String name2 = theme2 != null ? theme2.name : null;
        params.put("name", name2 != null ? name2 : "");
        // The logged key is the loaded theme's pkg_name, not themePackageName, so it is "" while
        // the theme is still loading.
        String key = theme2 != null ? theme2.pkg_name : null;
        params.put("key", key != null ? key : "");
        params.put("source", viewModel.source);
        EventLogger.logEvent(this, "rs_detail_page", "download", params);
    }

    /**
     * Opens the tryout keyboard for this theme's package and source, logs an apply event with the
     * given operation, then finishes this page.
     */
    public void openTryout(String action) {
        String themePackageName = getThemeDetailViewModel().themePackageName;
        String source = getThemeDetailViewModel().source;
        Intent intent = new Intent(this, TryoutKeyboardActivity.class);
        intent.putExtra("key_tryout_type", 3);
        intent.putExtra("key_package_name", themePackageName);
        intent.putExtra("key_source", source);
        startActivity(intent);

        ThemeDetailViewModel viewModel = getThemeDetailViewModel();
        EventParams params = EventParams.create(getApplicationContext());
        Theme theme = viewModel.theme.getValue();
        String name = theme != null ? theme.name : null;
        params.put("name", name == null ? "" : name);
        String key = theme != null ? theme.pkg_name : null;
        params.put("key", key != null ? key : "");
        params.put("source", viewModel.source);
        params.put("operate", action);
        EventLogger.logEvent(this, "rs_detail_page", "apply", params);
        // Goes through the overridden finish, so the PurchaseManager show call also runs on this
        // path.
        finish();
    }

    /**
     * The flag only picks the status text. Both paths hide the unlock and download frames and show
     * the download action.
     */
    public void updateDownloadUi(boolean isUnlocked) {
        if (isUnlocked) {
            getBinding().tvThemeStatus.setText(getString(R.string.unlock_keyboard_successfully));
        } else {
            getBinding().tvThemeStatus.setText(getString(R.string.download_theme_description));
        }
        ImageLoaderUtil.hide(getBinding().flDownload);
        ImageLoaderUtil.hide(getBinding().flUnlock);
        getBinding().tvAction.setText(getString(R.string.download));
        ImageLoaderUtil.show(getBinding().tvAction);
    }

    @Override
    public void finish() {
        // Runs before super.finish on every finish path, including the one from openTryout.
        PurchaseManager.INSTANCE.show(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registrations in setupObservers.
        BillingManager.INSTANCE.removeCallback(unlockCallback);
        SignInManager.INSTANCE.removeCallback(nativeAdCallback);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    public ThemeDetailViewModel getThemeDetailViewModel() {
        return themeDetailViewModelLazy.getValue();
    }

    public DownloadViewModel getDownloadViewModel() {
        return downloadViewModelLazy.getValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads all three managers on every resume, so each has had a load request before the page
        // needs it.
        AccountSession.load(PurchaseManager.INSTANCE, this, null, 2, null);
        AccountSession.load(BillingManager.INSTANCE, this, null, 2, null);
        AccountSession.load(SignInManager.INSTANCE, this, null, 2, null);
    }

    @Override
    public void onPostCreate() {
        ScreenHelper.setup(this);
    }

    /**
     * Turns the ad's closed or failed events into an unlock result, using the rewarded flag that
     * is cleared at the start of each attempt.
     */
    private final class UnlockCallback extends AccountCallback {

        @Override
        public void onAdClosed(String oid) {
            super.onAdClosed(oid);
            // A closed ad and a failed ad both go through handleUnlockResult; the rewarded flag
            // decides which outcome is applied.
            handleUnlockResult(rewarded);
        }

        @Override
        public void onAdFailed(String oid) {
            super.onAdFailed(oid);
            handleUnlockResult(rewarded);
        }

        @Override
        public void onAdLoaded(String oid) {
            // Does nothing once the activity is finishing, so the ad is never shown over a closing
            // page.
            if (isFinishing()) {
                return;
            }
            // Loads requested elsewhere, such as from onResume, are ignored unless this page is
            // waiting to unlock; then the ad is shown and the spinner hidden.
            if (getThemeDetailViewModel().unlocking) {
                BillingManager.INSTANCE.show(ThemeDetailStyle2Activity.this);
                ImageLoaderUtil.hide(getBinding().loadingBar);
            }
        }

        /**
         * Only the page waiting for the ad acts on it. On success the theme is marked unlocked
         * and the download starts right away. On failure the unlock button returns and the
         * dialog status is reset to idle.
         */
        private void handleUnlockResult(boolean isUnlocked) {
            if (isFinishing() || !getThemeDetailViewModel().unlocking) {
                return;
            }
            // Cleared before acting, so a second closed or failed event for the same attempt
            // returns at the check above.
            getThemeDetailViewModel().unlocking = false;
            if (isUnlocked) {
                // Kept on the view model so the unlocked state stays with the page's data, not
                // with this callback.
                getThemeDetailViewModel().unlocked = true;
                updateDownloadUi(true);
                startDownload();
            } else {
                ImageLoaderUtil.hide(getBinding().loadingBar);
                ImageLoaderUtil.show(getBinding().btnUnlock);
                // Returns the dialog to idle so a later unlock tap can start again.
                getDownloadViewModel().updateStatus(DownloadViewModel.STATUS_IDLE);
            }
        }
    }

    /**
     * Receives SignInManager ad events and puts a loaded native ad into the feed, at most one per
     * list.
     */
    private final class NativeAdCallback implements OidCallback {

        @Override
        public void onOidToken(String oidToken, String from) {
            // Delegates to the interface's default behaviour for this event.
            OidCallback.DefaultImpls.onOidToken(this, oidToken, from);
        }

        @Override
        public void onAdLoaded(String oid) {
            ThemeDetailViewModel viewModel = getThemeDetailViewModel();
            // A null list means the feed has not loaded yet, so there is nowhere to put the ad.
            List<com.bralerix.data.model.Item> value = viewModel.mutableItems.getValue();
            if (value == null) {
                return;
            }
            Iterator<com.bralerix.data.model.Item> it = value.iterator();
            Object item = null;
            // Stops at the first NativeAdItem. If one is found the method returns, so a second
            // load cannot add another ad.
            while (it.hasNext()) {
                item = it.next();
                if (item instanceof NativeAdItem) {
                    break;
                } else {
                    item = null;
                }
            }
            if (item != null) {
                return;
            }
            AdLoader loader = SignInManager.INSTANCE.getLoadedAd();
            if (loader == null) {
                return;
            }
            // A new list is built so setValue passes a different instance, and the items observer
            // refills the adapter from it.
            ArrayList<com.bralerix.data.model.Item> list = new ArrayList<>();
            list.addAll(value);
            viewModel.insertAd(list, loader);
            viewModel.mutableItems.setValue(list);
        }

        /**
         * The remaining ad events need no action on this page.
         */
        @Override public void onAdClosed(String oid) {}

        @Override public void onAdFailed(String oid) {}

        @Override public void onAdClicked(String oid) {}

        @Override public void onAdShown(String oid) {}

        @Override public void onOidChanged(String oldOid, String newOid) {}
    }
}
