/*
 * Paints the chosen theme's keyboard_preview drawable as its background, or a fixed colour when
 * the theme or drawable is missing. While paused, refresh does nothing; resume and onShow refresh
 * to catch up on changes made meanwhile.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import theme.ThemeInfo;
import theme.ThemeManager;

/** Shows the keyboard preview of a theme package (the current theme when none is set). */
public class KeyboardPreviewView extends FrameLayout {
    private static final int NO_PREVIEW_COLOR = 0xFF3C3C43;
    private String packageName = "";
    private boolean paused;

    public KeyboardPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set(String packageName) {
        // Null is stored as empty, which selects the current theme.
        this.packageName = packageName == null ? "" : packageName;
        refresh();
    }

    public void refresh() {
        if (paused) {
            return;
        }
        ThemeManager manager = ThemeManager.Holder.INSTANCE;
        // An empty name asks the manager for the current theme; any other name is looked up by
        // package.
        ThemeInfo theme = packageName.isEmpty() ? manager.getCurrentTheme(getContext()) : manager.getTheme(packageName);
        Drawable preview = theme == null ? null : theme.getDrawable("keyboard_preview");
        setBackground(preview != null ? preview : new ColorDrawable(NO_PREVIEW_COLOR));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        refresh();
    }

    public void onShow() {
        setVisibility(VISIBLE);
        resume();
    }

    public void onHide() {
        // Paused before hiding, so no refresh runs while the view is invisible.
        pause();
        setVisibility(INVISIBLE);
    }
}
