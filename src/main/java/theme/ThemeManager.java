/*
 * Resolves themes by package name across several sources in a fixed order: the app's own theme,
 * remote themes, downloaded packs and DIY themes, installed theme apps, then local themes. The
 * applied theme's package lives in the shared preferences and is cached in currentTheme; the cache
 * is rebuilt whenever the stored package differs from it. DIY themes are written as one JSON file
 * keyed by timestamp and are read back by reloadThemes. ThemeStore publishes the downloaded and
 * local themes as LiveData, but only when refresh is called.
 */
package theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.model.CustomTheme2;
import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import apktheme.ApkThemeInfo;
import apptheme.AppDefaultTheme;
import diytheme.DiyThemeInfo;
import localtheme.LocalThemeInfo;
import prefs.PreferenceUtils;
import remotetheme.RemoteThemeInfo;
import stats.ThemeStats;

/**
 * The app's theme store: the themes it knows by package, from each source, and the applied one,
 * which is kept in the preferences so that it outlives the process. The app's own theme is the
 * default.
 */
public final class ThemeManager {
    /**
     * The preference holding the package name of the applied theme; when it is absent, the app's
     * own package is the default.
     */
    public static final String KEY_APPLIED_THEME = "applied_theme_package";
    public static final String DIY_THEMES_FILE = "diy_themes.json";

    public static final class Holder {
        public static final ThemeManager INSTANCE = new ThemeManager();
        /**
         * Both fields of the holder, and PrefReader.instance, point to the one instance built when
         * the holder class loads.
         */
        public static final ThemeManager instance = INSTANCE;

        public static ThemeManager getInstance() {
            return INSTANCE;
        }
    }

    public static final class PrefReader {
        public static final ThemeManager instance = Holder.INSTANCE;
    }

    /**
     * Cache of the applied theme; getCurrentTheme replaces it whenever the stored package changes.
     */
    public ThemeInfo currentTheme;
    protected final Map<String, RemoteThemeInfo> remoteThemes = new HashMap<>();
    /**
     * Holds both downloaded packs and DIY themes, keyed by package name; a later put under the
     * same key replaces the earlier entry.
     */
    protected final Map<String, ThemeInfo> downloadedThemes = new HashMap<>();
    protected final ArrayList<LocalThemeInfo> localThemes = new ArrayList<>();
    private AppDefaultTheme appDefaultTheme;
    public final ThemeStore themeStore = new ThemeStore();

    /** The themes the app holds itself (downloaded, made, local), for the pages that list them. */
    public final class ThemeStore {
        private final MutableLiveData<List<ThemeInfo>> themes = new MutableLiveData<>(new ArrayList<>());

        public LiveData<List<ThemeInfo>> getThemes() {
            return themes;
        }

        /**
         * Lists the downloaded themes, in the map's unspecified order, followed by the local
         * themes; remote and installed themes are never part of it. setValue must run on the main
         * thread, and observers see nothing new until this is called.
         */
        public void refresh() {
            List<ThemeInfo> list = new ArrayList<>(downloadedThemes.values());
            list.addAll(localThemes);
            themes.setValue(list);
        }
    }

    private ThemeManager() {
    }

    private static Context context() {
        return App.getContext();
    }

    public ThemeInfo getCurrentTheme(Context context) {
        String packageName = PreferenceUtils.getSharedPreferences(context)
                .getString(KEY_APPLIED_THEME, context.getPackageName());
        // The lookup runs again whenever the stored package differs from the cached one. If the
        // stored package resolves to nothing, the app's default theme is cached instead, and
        // because its package differs from the stored one, every later call repeats the lookup.
        if (currentTheme == null || !packageName.equals(currentTheme.packageName)) {
            ThemeInfo theme = getTheme(packageName);
            currentTheme = theme != null ? theme : getAppDefaultTheme(context.getPackageName());
        }
        return currentTheme;
    }

    public boolean isApplied(String packageName) {
        return packageName.equals(getCurrentTheme(context()).packageName);
    }

    public void applyTheme(ThemeInfo theme) {
        Context context = context();
        currentTheme = theme;
        SharedPreferences preferences = PreferenceUtils.getSharedPreferences(context);
        // Setting the cache first and then the preference keeps getCurrentTheme from rebuilding
        // it. The same edit also raises the apply count by one, so every call counts, including
        // reapplying the current theme.
        preferences.edit()
                .putString(KEY_APPLIED_THEME, theme.packageName)
                .putInt(ThemeStats.KEY_APPLY_COUNT, ThemeStats.getApplyCount(context) + 1)
                .apply();
    }

    /** The theme of that package from any source, or null when no source knows it. */
    public ThemeInfo getTheme(String packageName) {
        // The first source that knows the package wins. Example: the app's own package always
        // resolves to the default theme, even if a remote entry shares that name.
        ThemeInfo theme = getAppDefaultTheme(packageName);
        if (theme == null) {
            theme = getRemoteTheme(packageName);
        }
        if (theme == null) {
            theme = getDownloadedTheme(packageName);
        }
        if (theme == null) {
            theme = getInstalledTheme(packageName);
        }
        // Local themes are matched on their themePackage field, and the first match is kept.
        for (int i = 0; theme == null && i < localThemes.size(); i++) {
            if (packageName.equals(localThemes.get(i).themePackage)) {
                theme = localThemes.get(i);
            }
        }
        return theme;
    }

    public AppDefaultTheme getAppDefaultTheme(String packageName) {
        Context context = context();
        // Only the app's own package has a default theme; it is built on first request and then
        // reused.
        if (!context.getPackageName().equals(packageName)) {
            return null;
        }
        if (appDefaultTheme == null) {
            appDefaultTheme = new AppDefaultTheme(context);
        }
        return appDefaultTheme;
    }

    public RemoteThemeInfo getRemoteTheme(String packageName) {
        return remoteThemes.get(packageName);
    }

    public ThemeInfo getDownloadedTheme(String packageName) {
        return downloadedThemes.get(packageName);
    }

    /** Makes each downloaded theme pack a theme of the store, under the name it was downloaded with. */
    public void onPackThemeDownloaded() {
        Context context = context();
        SharedPreferences names = context.getSharedPreferences(PackThemeDownloadService.PACK_NAMES, Context.MODE_PRIVATE);
        // The file name of each pack is its package name. A directory that cannot be listed yields
        // no packs.
        File[] packs = PackThemeDownloadService.getPackDir(context).listFiles(File::isFile);
        for (File pack : packs == null ? new File[0] : packs) {
            String packageName = pack.getName();
            // Packs already in the store are kept as they are, so calling this after every
            // download adds only the new ones.
            if (!downloadedThemes.containsKey(packageName)) {
                // The display name comes from the names saved at download time; if none was saved,
                // the package name is shown.
                downloadedThemes.put(packageName, new PackThemeInfo(pack, names.getString(packageName, packageName)));
            }
        }
    }

    /** A theme installed as its own package on the device (never the app itself). */
    public ThemeInfo getInstalledTheme(String packageName) {
        Context context = context();
        // The app's own package is excluded here, since getAppDefaultTheme covers it.
        if (context.getPackageName().equals(packageName)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // A fresh theme object is built on every call, labelled with the installed app's
            // label; a package that is not installed gives null.
            return new ApkThemeInfo(context, packageName, info.loadLabel(packageManager).toString());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The themes bundled in the app's assets: the app's own theme. */
    public ThemeInfo getAssetTheme(String packageName) {
        return getAppDefaultTheme(packageName);
    }

    public ThemeInfo getPresetTheme(String packageName) {
        return getAssetTheme(packageName);
    }

    public ArrayList<LocalThemeInfo> getLocalThemes() {
        return localThemes;
    }

    private static File diyThemesFile() {
        return new File(context().getFilesDir(), DIY_THEMES_FILE);
    }

    private static JSONObject readDiyThemes() throws IOException, JSONException {
        File file = diyThemesFile();
        // A missing file reads as an empty set of themes, so the first save creates it.
        return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
    }

    /** Keeps a theme made in the theme creator among the app's themes; null when it cannot be written. */
    public DiyThemeInfo saveTheme(CustomTheme2 theme) {
        // The timestamp is the theme's key in the file, so it is set once; later saves of the same
        // theme overwrite its entry instead of adding one.
        if (theme.timeStamp == 0) {
            theme.timeStamp = System.currentTimeMillis();
        }
        try {
            // The whole file is read, changed and rewritten. If that fails, null is returned and
            // the store stays unchanged.
            JSONObject themes = readDiyThemes().put(String.valueOf(theme.timeStamp), theme.toJson());
            Files.write(diyThemesFile().toPath(), themes.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
        DiyThemeInfo info = new DiyThemeInfo(theme);
        // The store lists the theme only after it has been written to disk.
        downloadedThemes.put(info.themePackage, info);
        return info;
    }

    /** Reads the saved DIY themes again, so that the store knows them after a restart. */
    public void reloadThemes() {
        try {
            JSONObject themes = readDiyThemes();
            // A malformed entry throws and ends the loop; the entries read before it stay in the
            // store.
            for (Iterator<String> keys = themes.keys(); keys.hasNext(); ) {
                DiyThemeInfo info = new DiyThemeInfo(CustomTheme2.fromJson(themes.getJSONObject(keys.next())));
                // Marked saved, since these themes come from disk.
                info.theme.setSaved(true);
                downloadedThemes.put(info.themePackage, info);
            }
        } catch (IOException | JSONException e) {
            // an unreadable file holds no theme
        }
    }

    /** The named colour of the applied theme, or the default when the theme has none. */
    public int getColor(String name, int defaultColor) {
        Context context = context();
        String packageName = getCurrentTheme(context).packageName;
        try {
            // Colours are read from the applied theme's package resources by name. An id of 0
            // means the name is absent, so the default is returned; a package that is not
            // installed also returns the default.
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier(name, "color", packageName);
            return id == 0 ? defaultColor : resources.getColor(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultColor;
        }
    }
}
