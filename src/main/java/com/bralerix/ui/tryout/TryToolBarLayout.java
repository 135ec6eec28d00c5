/*
 * A horizontal toolbar for a theme try-out screen that shows one theme's title and preview image.
 * The constructor inflates the layout and binds the back button, logo and title views, and every
 * other method relies on those fields being set. refreshCurrentTheme describes the current theme
 * from the ThemeManager singleton, while showTheme looks up a given package through a fixed chain
 * of theme sources. Both fall back to a placeholder image when no drawable is found, and
 * getThemeName reads back whatever title was last shown.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import theme.ThemeInfo;
import theme.ThemeManager;

import util.ImageLoaderUtil;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import apptheme.AppDefaultTheme;

import remotetheme.RemoteThemeInfo;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import listener.NavigationClickListener;

public final class TryToolBarLayout extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    public AppCompatImageView backButton;
    public Function0<Unit> navigationListener;
    public AppCompatTextView titleView;
    public AppCompatImageView themeLogo;

    /**
     * Returns without touching the views when there is no current theme. Otherwise the image falls
     * through a chain: app icon, then the theme's "keyboard_preview" drawable, then its icon, then
     * a placeholder.
     */
    public final void refreshCurrentTheme() {
        ThemeInfo currentTheme = ThemeManager.Holder.INSTANCE.getCurrentTheme(getContext());
        if (currentTheme == null) {
            return;
        }
        String packageName = currentTheme.packageName;
        String name = currentTheme.name;
        Drawable preview = null;
        // Both checks are required: only an AppDefaultTheme whose package is this app's own
        // package gets the app name and ic_icon instead of the theme's own name.
        if (currentTheme instanceof AppDefaultTheme && getContext().getPackageName().equals(packageName)) {
            name = getContext().getString(R.string.app_name);
            preview = ContextCompat.getDrawable(getContext(), R.drawable.ic_icon);
        }
        setTitle(name);
        if (preview == null) {
            preview = currentTheme.getDrawable("keyboard_preview");
        }
        if (preview == null) {
            preview = currentTheme.getIcon();
        }
        if (preview != null) {
            this.themeLogo.setImageDrawable(preview);
        } else {
            ImageLoaderUtil.setPlaceholder(this.themeLogo);
        }
    }

    /**
     * An empty string falls back to the current theme, and a null argument throws at length().
     * Otherwise the sources are tried in order (app default, remote, downloaded, asset) and the
     * first non-null one wins. If none matches, the title and logo keep their previous values.
     */
    public final void showTheme(String themePackageName) {
        boolean isEmpty = themePackageName.length() == 0;
        if (isEmpty) {
            refreshCurrentTheme();
        } else if (getContext().getPackageName().equals(themePackageName)) {
            setTitle(getContext().getString(R.string.app_name));
            this.themeLogo.setImageResource(R.drawable.ic_icon);
        } else {
            ThemeManager manager = ThemeManager.Holder.INSTANCE;
            AppDefaultTheme themeInfo = manager.getAppDefaultTheme(themePackageName);
            if (themeInfo != null) {
                setTitle(themeInfo.name);
                // App default and remote themes use their "keyboard_preview" drawable, while
                // downloaded and asset themes use their icon.
                setIconDrawable(themeInfo.getDrawable("keyboard_preview"));
            } else {
                RemoteThemeInfo remoteTheme = manager.getRemoteTheme(themePackageName);
                if (remoteTheme != null) {
                    setTitle(remoteTheme.name);
                    setIconDrawable(remoteTheme.loadDrawable("keyboard_preview"));
                } else {
                    ThemeInfo downloadedTheme = manager.getDownloadedTheme(themePackageName);
                    if (downloadedTheme != null) {
                        setTitle(downloadedTheme.name);
                        setIconDrawable(downloadedTheme.getIcon());
                    } else {
                        ThemeInfo assetTheme = manager.getAssetTheme(themePackageName);
                        if (assetTheme != null) {
                            setTitle(assetTheme.name);
                            setIconDrawable(assetTheme.getIcon());
                        }
                    }
                }
            }
        }
    }

    /**
     * A null drawable shows the placeholder rather than leaving a stale image.
     */
    private final void setIconDrawable(Drawable preview) {
        if (preview != null) {
            this.themeLogo.setImageDrawable(preview);
        } else {
            ImageLoaderUtil.setPlaceholder(this.themeLogo);
        }
    }

    /**
     * Null becomes an empty string, so getThemeName then returns "" instead of failing.
     */
    private final void setTitle(CharSequence text) {
        if (text == null) {
            text = "";
        }
        this.titleView.setText(text);
    }

    public final Function0<Unit> getNavigationListener() {
        return this.navigationListener;
    }

    /**
     * Reflects the last setTitle call. For example, after showTheme is called with this app's own
     * package, it returns the app name.
     */
    public final String getThemeName() {
        return this.titleView.getText().toString();
    }

    public final void setNavigationListener(Function0<Unit> listener) {
        this.navigationListener = listener;
    }

    public TryToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attaching to this layout adds the inflated children directly to it, and this must happen
        // before the findViewById calls below.
        LayoutInflater.from(context)
                .inflate(R.layout.tryout_toolbar_layout, this, true);
        this.backButton = findViewById(R.id.ivBack);
        this.themeLogo = findViewById(R.id.ivThemeLogo);
        this.titleView = findViewById(R.id.tvTitle);
        this.backButton.setOnClickListener(new NavigationClickListener(this, 5));
        getResources().getDimensionPixelSize(R.dimen.tryout_toolbar_logo_size);
    }
}
