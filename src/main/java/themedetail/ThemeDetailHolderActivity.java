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

import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import downloadrecord.DownloadRecorder;
import kotlin.Unit;
import theme.ThemeManager;
import themestyle.ThemeDetailViewModel;

/** A theme in the detail holder that the theme_details_type extra picks (2: full layout), through loading, download and apply. */
public class ThemeDetailHolderActivity extends AppCompatActivity {
    public static final int TYPE_FULL = 2;

    public DetailViewHolder holder;
    private ThemeDetailViewModel viewModel;
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(intent.getStringExtra("url"), viewModel.downloadUrl)) {
                return;
            }
            if (PackThemeDownloadService.ACTION_PROGRESS.equals(intent.getAction())) {
                viewModel.mutableProgress.setValue(intent.getIntExtra("progress", -1));
                return;
            }
            int status = intent.getIntExtra("status", -1);
            if (status == PackThemeDownloadService.STATUS_DONE) {
                ThemeManager.Holder.INSTANCE.onPackThemeDownloaded();
                viewModel.onDownloadFinished(true);
            } else if (status == PackThemeDownloadService.STATUS_FAILED) {
                viewModel.mutableDownloadFailed.setValue(true);
                viewModel.onDownloadFinished(false);
            }
            viewModel.refreshDownloadState();
        }
    };

    /** Opens this page in place of the caller when the intent names a holder type. */
    public static boolean open(Activity caller, Intent intent) {
        if (intent.getIntExtra("theme_details_type", 0) == 0) {
            return false;
        }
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
            if (progress >= 0 && progress <= 100) {
                holder.setDownloadProgress(progress);
            }
        });
        viewModel.downloadFailed.observe(this, failed -> holder.showDownloadFailed());
        viewModel.adRequest.observe(this, theme -> holder.showAd());
        viewModel.downloadState.observe(this, this::showState);
        IntentFilter filter = new IntentFilter(PackThemeDownloadService.ACTION_PROGRESS);
        filter.addAction(PackThemeDownloadService.ACTION_STATUS);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);

        Theme theme = (Theme) getIntent().getSerializableExtra("key_theme");
        if (theme == null) {
            holder.bindDefaults();
            return;
        }
        holder.bindTheme(theme);
        viewModel.key = theme.key == null ? "" : theme.key;
        viewModel.themePackageName = theme.pkg_name == null ? "" : theme.pkg_name;
        viewModel.loadData();
    }

    private void showState(DownloadState state) {
        if (state == DownloadState.DOWNLOADING) {
            holder.showProgressState();
        } else if (state == DownloadState.DOWNLOADED || state == DownloadState.APPLIED) {
            holder.hideLoadingViews();
            holder.showCompletedState();
        } else {
            holder.resetProgress();
            holder.showDownloadButton();
        }
    }

    private void onAction() {
        DownloadState state = viewModel.downloadState.getValue();
        String packageName = viewModel.themePackageName;
        Theme theme = viewModel.theme.getValue();
        if (packageName.isEmpty() || state == DownloadState.DOWNLOADED || state == DownloadState.APPLIED) {
            startActivity(TryoutKeyboardActivity.intentFactory.createPresetIntent(this,
                    packageName.isEmpty() ? getPackageName() : packageName, "theme_detail"));
            finish();
        } else if ((state == DownloadState.NOT_DOWNLOADED || state == DownloadState.UNLOCKED) && theme != null) {
            DownloadRecorder.getInstance().add(packageName);
            PackThemeDownloadService.startDownload(this, theme.name, viewModel.downloadUrl, packageName);
            viewModel.refreshDownloadState();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
