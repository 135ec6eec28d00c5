/*
 * Loads the theme catalogue from the content server on a background thread and picks out the theme
 * this page wants by key or package. All other entries become the recommendation feed. Results are
 * posted back to the main thread, because LiveData setValue must run there. refreshDownloadState
 * derives the pack's DownloadState from the download record, the pack file, the VIP flag and the
 * unlock. The activity's broadcast and ad callbacks call it again whenever any of these changes.
 */
package themestyle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.dataset.PageItem;
import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ads.AdLoader;
import downloadrecord.DownloadRecorder;
import theme.ThemeManager;
import themedetail.DownloadState;

/** A theme of the content server and its feed of other themes, with where its pack stands. */
public class ThemeDetailViewModel extends ViewModel {
    /**
     * The feed index where the native ad goes, limited to the list's length.
     */
    private static final int AD_POSITION = 4;

    public String key = "";
    public String themePackageName = "";
    public String source = "";
    public boolean forVip;
    public String downloadUrl;
    /**
     * Set only while a rewarded ad for this page is in progress.
     */
    public boolean unlocking;
    /**
     * Set once a reward is earned; it lifts the VIP lock in refreshDownloadState.
     */
    public boolean unlocked;

    private final MutableLiveData<Boolean> mutableLoading = new MutableLiveData<>(false);
    public final LiveData<Boolean> loading = mutableLoading;
    private final MutableLiveData<Boolean> mutableDataError = new MutableLiveData<>(false);
    public final LiveData<Boolean> dataError = mutableDataError;
    private final MutableLiveData<Theme> mutableTheme = new MutableLiveData<>();
    public final LiveData<Theme> theme = mutableTheme;
    public final MutableLiveData<List<Item>> mutableItems = new MutableLiveData<>();
    public final LiveData<List<Item>> items = mutableItems;
    private final MutableLiveData<DownloadState> mutableDownloadState = new MutableLiveData<>();
    public final LiveData<DownloadState> downloadState = mutableDownloadState;
    public final MutableLiveData<Integer> mutableProgress = new MutableLiveData<>();
    public final LiveData<Integer> progress = mutableProgress;
    public final MutableLiveData<Boolean> mutableDownloadFailed = new MutableLiveData<>();
    public final LiveData<Boolean> downloadFailed = mutableDownloadFailed;
    public final MutableLiveData<Boolean> mutableDownloadStarted = new MutableLiveData<>();
    public final LiveData<Boolean> downloadStarted = mutableDownloadStarted;
    private final MutableLiveData<Theme> mutableAdRequest = new MutableLiveData<>();
    public final LiveData<Theme> adRequest = mutableAdRequest;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Loads the theme of {@link #key}, or else of {@link #themePackageName}; the others make the feed. */
    public void loadData() {
        mutableLoading.setValue(true);
        mutableDataError.setValue(false);
        String base = App.getContext().getString(R.string.server_base_url);
        // Key and package are copied before the thread starts, so changes made while loading do
        // not affect the match.
        String wantedKey = key;
        String wantedPackage = themePackageName;
        new Thread(() -> {
            Theme found = null;
            List<Item> feed = new ArrayList<>();
            try {
                JSONArray themes = new JSONObject(read(base + "themes/themes.json")).getJSONArray("themes");
                for (int i = 0; i < themes.length(); i++) {
                    Theme theme = parse(themes.getJSONObject(i), base);
                    // A theme is wanted if its key or its package matches, and an empty value
                    // never matches.
                    boolean wanted = (!wantedKey.isEmpty() && wantedKey.equals(theme.key))
                            || (!wantedPackage.isEmpty() && wantedPackage.equals(theme.pkg_name));
                    // Only the first match becomes the page's theme; any later match goes into the
                    // feed with the other themes.
                    if (wanted && found == null) {
                        found = theme;
                    } else {
                        feed.add(new ThemePageItem(new PageItem(theme.name, theme.pkg_name, theme.preview)));
                    }
                }
            } catch (IOException | JSONException e) {
                // A network or parse failure leaves no theme, which onLoaded shows as an error. A
                // theme matched before the failure is still kept, along with the partial feed.
                Log.w("ThemeDetail", "themes not loaded", e);
            }
            Theme result = found;
            main.post(() -> onLoaded(result, feed));
        }).start();
    }

    private void onLoaded(Theme theme, List<Item> feed) {
        mutableLoading.setValue(false);
        // A failed load and a theme missing from the catalogue look the same to the page: both
        // raise the error flag.
        if (theme == null) {
            mutableDataError.setValue(true);
            return;
        }
        // The server's package and download URL replace whatever the intent supplied.
        themePackageName = theme.pkg_name;
        downloadUrl = theme.download_url;
        // VIP can only be switched on here; a free catalogue entry does not clear a VIP flag from
        // the intent.
        forVip = forVip || theme.vip;
        mutableTheme.setValue(theme);
        mutableItems.setValue(feed);
        // The state is worked out after the package is known, and the ad is requested last.
        refreshDownloadState();
        mutableAdRequest.setValue(theme);
    }

    public void refreshDownloadState() {
        String packageName = themePackageName;
        Context context = App.getContext();
        DownloadState state;
        // The checks run in priority order: an active download, then a pack on disk, then the VIP
        // lock. Example: an unlocked VIP theme with no pack and no download comes out UNLOCKED.
        // The same theme without a reward comes out LOCKED.
        if (DownloadRecorder.getInstance().contains(packageName)) {
            state = DownloadState.DOWNLOADING;
        } else if (!packageName.isEmpty() && PackThemeDownloadService.getPackFile(context, packageName).isFile()) {
            state = ThemeManager.Holder.INSTANCE.isApplied(packageName) ? DownloadState.APPLIED : DownloadState.DOWNLOADED;
        } else if (forVip && !unlocked) {
            state = DownloadState.LOCKED;
        } else {
            state = unlocked ? DownloadState.UNLOCKED : DownloadState.NOT_DOWNLOADED;
        }
        mutableDownloadState.setValue(state);
    }

    public void onDownloadFinished(boolean success) {
        // Progress is pinned at 100 on success and reset to 0 on failure.
        mutableProgress.setValue(success ? 100 : 0);
    }

    public void insertAd(ArrayList<Item> list, AdLoader loader) {
        // Example: a feed of 2 gets the ad at the end, at index 2; a feed of 10 gets it at index
        // 4, the fifth place.
        list.add(Math.min(AD_POSITION, list.size()), new NativeAdItem(loader));
    }

    private static Theme parse(JSONObject json, String base) throws JSONException {
        Theme theme = new Theme();
        theme.key = json.optString("key");
        theme.name = json.optString("name");
        theme.pkg_name = json.optString("pkg_name");
        // Optional fields default to null and stay null; only preview is required.
        theme.icon = url(base, json.optString("icon", null));
        theme.pushIcon = url(base, json.optString("push_icon", null));
        // A theme without a preview throws. The exception ends the whole catalogue loop, not just
        // this entry.
        theme.preview = url(base, json.getString("preview"));
        theme.previewCompress = url(base, json.optString("preview_compress", null));
        theme.download_url = url(base, json.optString("download_url", null));
        theme.vip = json.optBoolean("vip");
        JSONObject author = json.optJSONObject("author");
        if (author != null) {
            theme.author = new Designer();
            theme.author.name = author.optString("name");
        }
        return theme;
    }

    private static String url(String base, String path) {
        // Paths starting with "http" are kept as they are; others are joined to the base. Example:
        // "img/a.png" becomes the base followed by "img/a.png".
        return path == null || path.startsWith("http") ? path : base + path;
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until the stream reports no more bytes, then decodes the whole body as UTF-8
            // in one go, so multi-byte characters are never split across buffers.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
