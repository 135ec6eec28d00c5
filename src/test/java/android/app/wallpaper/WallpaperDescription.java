package android.app.wallpaper;

/**
 * The API 36 type that Robolectric's wallpaper shadow names in its method signatures; without it
 * on SDK 35 the shadow, and so WallpaperManager, cannot load.
 */
public final class WallpaperDescription {
}
