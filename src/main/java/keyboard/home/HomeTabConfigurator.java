/*
 * Takes an owner and an action id like the other listeners here. TabLayoutMediator calls it once
 * for each tab.
 */
package keyboard.home;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Titles the keyboard home's tabs from its pager's pages. */
public final class HomeTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    private final Object owner;
    private final int id;

    public HomeTabConfigurator(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Only id 6 sets titles: owner is cast to KeyboardHomeFragment, and its pager adapter
        // gives the title at the tab's position. Other ids leave tabs untitled.
        switch (id) {
            case 6:
                tab.setText(((KeyboardHomeFragment) owner).homePagerAdapter.getPageTitle(position));
                break;
            default:
                break;
        }
    }
}
