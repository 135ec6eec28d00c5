package androidx.core.view.inputmethod;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import keyboard.home.KeyboardHomeFragment;

/** Tab set-up actions of the app's screens, picked by id. */
public final class a_2 implements TabLayoutMediator.TabConfigurationStrategy {
    private final Object owner;
    private final int id;

    public a_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (id) {
            case 6:
                tab.setText(((KeyboardHomeFragment) owner).homePagerAdapter.getPageTitle(position));
                break;
            default:
                break;
        }
    }
}
