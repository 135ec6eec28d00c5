/*
 * A single-method listener; an implementation receives the whole list along with the chosen
 * element.
 */
package app.callback;

import com.bralerix.data.model.wallpaper.Wallpaper;

import java.util.List;

/** Told which wallpaper of a list was picked, with all the list's wallpapers. */
public interface WallpaperCallback {
    void invoke(List<Wallpaper> wallpapers, Wallpaper clicked);
}
