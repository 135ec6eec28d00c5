/*
 * Wraps a host fragment and starts the activity that each route builds from the fragment's
 * context. The fragment must be attached, since requireContext throws otherwise.
 */
package navigation;

import androidx.fragment.app.Fragment;

import app.wallpaper.home.WallpaperRouter;

/** Opens, from a home page, the pages it routes to. */
public final class FragmentNavigator {
    private final Fragment fragment;
    /** The home this navigator serves: 1 keyboard, 2 wallpaper. */
    public final int home;

    public FragmentNavigator(Fragment fragment, int home) {
        this.fragment = fragment;
        this.home = home;
    }

    public void navigateTo(WallpaperRouter route) {
        fragment.startActivity(route.intent(fragment.requireContext()));
    }
}
