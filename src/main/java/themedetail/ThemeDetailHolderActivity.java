/*
 * Shows one theme in one of two layouts, picked by the theme_details_type extra, and moves it
 * through load, rewarded unlock, download and apply. ThemeDetailViewModel holds the state, and its
 * LiveData drives the holder views. Download progress and results reach the page as local
 * broadcasts from PackThemeDownloadService, and reward results come through callbacks on the
 * shared BillingManager. The one action button goes to onAction, which dispatches on the current
 * DownloadState. The receiver and the callback are registered in onCreate and removed in
 * onDestroy.
 */
package themedetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.model.app.Item;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import account.AccountCallback;
import downloadrecord.DownloadRecorder;
import kotlin.Unit;
import manager.BillingManager;
import theme.ThemeManager;
import themestyle.ThemeDetailViewModel;

/**
 * A theme in the detail holder that the theme_details_type extra picks (2: full layout), through
 * loading, the rewarded unlock of a locked theme, download and apply.
 */
public class ThemeDetailHolderActivity extends AppCompatActivity {
    /**
     * Value of theme_details_type that selects the full layout; any other non-zero value gets the
     * plain activity layout.
     */
    public static final int TYPE_FULL = 2;

    public DetailViewHolder holder;
    private ThemeDetailViewModel viewModel;
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts for this page's download URL count; broadcasts about other downloads
            // are ignored.
            if (!TextUtils.equals(intent.getStringExtra("url"), viewModel.downloadUrl)) {
                return;
            }
            if (PackThemeDownloadService.ACTION_PROGRESS.equals(intent.getAction())) {
                // A missing progress extra becomes -1, which the progress observer ignores because
                // it falls outside 0 to 100.
                viewModel.mutableProgress.setValue(intent.getIntExtra("progress", -1));
                return;
            }
            int status = intent.getIntExtra("status", -1);
            if (status == PackThemeDownloadService.STATUS_DONE) {
                // The new pack is registered with the theme store so it can be applied. Progress
                // is then pinned at 100.
                ThemeManager.Holder.INSTANCE.onPackThemeDownloaded();
                viewModel.onDownloadFinished(true);
            } else if (status == PackThemeDownloadService.STATUS_FAILED) {
                viewModel.mutableDownloadFailed.setValue(true);
                viewModel.onDownloadFinished(false);
            }
            // Runs after every status broadcast, so the button reflects the new state.
            viewModel.refreshDownloadState();
        }
    };
    /** The rewarded ad of the style-2 page; only a reward of the ad this page asked for unlocks. */
    private final AccountCallback unlockCallback = new AccountCallback() {
        @Override
        public void onAdLoaded(String oid) {
            // The ad is shown only while this page is waiting for an unlock. An ad that loads at
            // any other time is left alone.
            if (viewModel.unlocking) {
                BillingManager.INSTANCE.show(ThemeDetailHolderActivity.this);
            }
        }

        @Override
        public void onAdClosed(String oid) {
            // Closing and failing both end the attempt; whether the user earned the reward decides
            // the result.
            onUnlockResult();
        }

        @Override
        public void onAdFailed(String oid) {
            onUnlockResult();
        }
    };

    /** Opens this page in place of the caller when the intent names a holder type. */
    public static boolean open(Activity caller, Intent intent) {
        // Type 0, or no type at all, leaves the caller in place and returns false.
        if (intent.getIntExtra("theme_details_type", 0) == 0) {
            return false;
        }
        // Copies every extra over and then finishes the caller, so this page replaces it on the
        // back stack.
        caller.startActivity(new Intent(intent).setClass(caller, ThemeDetailHolderActivity.class));
        caller.finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = getIntent().getIntExtra("theme_details_type", 0) == TYPE_FULL
                ? new DetailViewHolder.FullDetailHolder(this) : new DetailViewHolder.ActivityDetailHolder(this);
        setContentView(holder.getRoot());
        // A lambda that returns Unit.INSTANCE, because the holder takes a Kotlin function type.
        holder.getCloseView().setOnClickListener(v -> finish());
        holder.setActionClickListeners(() -> {
            onAction();
            return Unit.INSTANCE;
        });
        viewModel = new ViewModelProvider(this).get(ThemeDetailViewModel.class);
        viewModel.loading.observe(this, holder::setLoadingVisible);
        viewModel.theme.observe(this, holder::bindTheme);
        viewModel.dataError.observe(this, error -> {
            if (error) {
                holder.showNetworkError(() -> {
                    viewModel.loadData();
                    return Unit.INSTANCE;
                });
            }
        });
        viewModel.progress.observe(this, progress -> {
            // Only values from 0 to 100 reach the bar; the -1 used for a missing extra never does.
            if (progress >= 0 && progress <= 100) {
                holder.setDownloadProgress(progress);
            }
        });
        viewModel.downloadFailed.observe(this, failed -> holder.showDownloadFailed());
        viewModel.adRequest.observe(this, theme -> holder.showAd());
        viewModel.downloadState.observe(this, this::showState);
        // One receiver handles both the progress and the status broadcasts.
        IntentFilter filter = new IntentFilter(PackThemeDownloadService.ACTION_PROGRESS);
        filter.addAction(PackThemeDownloadService.ACTION_STATUS);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
        // Must be paired with the removeCallback in onDestroy, since BillingManager is a shared
        // instance that would otherwise keep hold of this page.
        BillingManager.INSTANCE.addCallback(unlockCallback);

        // The extras of ThemeDetailStyle2Activity.parseIntent: the Theme, else the Item, else the
        // raw key and package name.
        Intent intent = getIntent();
        Theme theme = (Theme) intent.getSerializableExtra("key_theme");
        Item item = intent.getParcelableExtra("key_item");
        String key = theme != null ? theme.key : item != null ? item.key : intent.getStringExtra("key");
        String packageName = theme != null ? theme.pkg_name : item != null ? item.pkgName : intent.getStringExtra("package_name");
        // Missing values become empty strings, because the view model compares with isEmpty and
        // equals.
        viewModel.key = key == null ? "" : key;
        viewModel.themePackageName = packageName == null ? "" : packageName;
        viewModel.forVip = intent.getBooleanExtra("key_for_vip", false);
        if (theme != null) {
            holder.bindTheme(theme);
        } else {
            // Without a Theme extra, the holder shows placeholder content until loading finishes.
            holder.bindDefaults();
        }
        // With neither a key nor a package name there is nothing to look up, so the page stays on
        // its defaults.
        if (!viewModel.key.isEmpty() || !viewModel.themePackageName.isEmpty()) {
            viewModel.loadData();
        }
    }

    private void showState(DownloadState state) {
        if (state == DownloadState.DOWNLOADING) {
            holder.showProgressState();
        } else if (state == DownloadState.DOWNLOADED || state == DownloadState.APPLIED) {
            holder.hideLoadingViews();
            holder.showCompletedState();
        } else if (state == DownloadState.LOCKED) {
            holder.showDownloadPrompt();
        } else {
            holder.setLoadingVisible(false);
            holder.resetProgress();
            holder.showDownloadButton();
        }
    }

    private void onAction() {
        DownloadState state = viewModel.downloadState.getValue();
        String packageName = viewModel.themePackageName;
        Theme theme = viewModel.theme.getValue();
        // With no package, the tryout opens on the app's own theme. A theme that is already
        // downloaded opens in tryout too, and this page closes.
        if (packageName.isEmpty() || state == DownloadState.DOWNLOADED || state == DownloadState.APPLIED) {
            startActivity(TryoutKeyboardActivity.intentFactory.createPresetIntent(this,
                    packageName.isEmpty() ? getPackageName() : packageName, "theme_detail"));
            finish();
        } else if ((state == DownloadState.NOT_DOWNLOADED || state == DownloadState.UNLOCKED) && theme != null) {
            // The download is recorded before refreshDownloadState runs, so the refresh reports
            // DOWNLOADING at once. Nothing is started until the theme has loaded, since the
            // service needs its name.
            DownloadRecorder.getInstance().add(packageName);
            PackThemeDownloadService.startDownload(this, theme.name, viewModel.downloadUrl, packageName);
            viewModel.refreshDownloadState();
        } else if (state == DownloadState.LOCKED) {
            viewModel.unlocking = true;
            // The reward flag is cleared so that a reward from an earlier attempt cannot unlock
            // this one.
            unlockCallback.rewarded = false;
            BillingManager.INSTANCE.load(this);
            // If an ad is already loaded it is shown now; otherwise onAdLoaded shows it once
            // loading finishes.
            if (BillingManager.INSTANCE.isLoaded()) {
                BillingManager.INSTANCE.show(this);
            }
        }
    }

    /** A reward unlocks the theme and starts its download; anything else leaves it locked. */
    private void onUnlockResult() {
        // Ad events reach this page while it is not unlocking; this check ignores them.
        if (!viewModel.unlocking) {
            return;
        }
        // Unlocking is cleared first, so when an ad both closes and fails, only one result counts.
        viewModel.unlocking = false;
        viewModel.unlocked = unlockCallback.rewarded;
        viewModel.refreshDownloadState();
        if (viewModel.unlocked) {
            // Once unlocked, the refreshed state is UNLOCKED, unless the pack was already
            // downloaded or is downloading. onAction therefore starts the download straight away.
            onAction();
        }
    }

    @Override
    protected void onDestroy() {
        BillingManager.INSTANCE.removeCallback(unlockCallback);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
