/*
 * Titles each tab with the pager adapter's page title for the same position, read through the
 * fragment when the mediator configures the tab, so tab order always follows the adapter's page
 * order.
 */
package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.wallpaper.home.WallpaperHomeFragment;

/** Titles the wallpaper home's tabs from its pager's pages. */
public final class TabConfigCallback implements TabLayoutMediator.TabConfigurationStrategy {
    private final WallpaperHomeFragment fragment;

    public TabConfigCallback(WallpaperHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(fragment.getHomePagerAdapter().getPageTitle(position));
    }
}
