/*
 * Holds one list item's views: two image views, one for the scene and one for the wallpaper,
 * inside a FrameLayout. The constructor only stores them, and getRoot returns the frame.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class WallpaperDetailItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatImageView sceneIV;
    public final AppCompatImageView wallpaperIV;

    public WallpaperDetailItemBinding(FrameLayout rootView, AppCompatImageView sceneIV, AppCompatImageView wallpaperIV) {
        this.rootView = rootView;
        this.sceneIV = sceneIV;
        this.wallpaperIV = wallpaperIV;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
