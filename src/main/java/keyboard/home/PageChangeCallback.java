/*
 * Runs on every app bar offset change and reads the colours and background from the fragment at
 * that moment. The fragment must therefore set them before the first offset change arrives.
 */
package keyboard.home;

import com.google.android.material.appbar.AppBarLayout;

import databinding.KeyboardHomeBinding;

/** Gives the tab bar its expanded look while the app bar is open, the neon colour once it has collapsed. */
public final class PageChangeCallback implements AppBarLayout.OnOffsetChangedListener {
    private final KeyboardHomeFragment fragment;

    public PageChangeCallback(KeyboardHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        KeyboardHomeBinding binding = KeyboardHomeFragment.bindingOf(fragment);
        // The offset is zero when the bar is open and reaches minus the scroll range when fully
        // collapsed. With a range of 200, an offset of -200 counts as collapsed and -199 does not.
        // A range of zero never counts, since the offset must be below zero.
        boolean collapsed = verticalOffset < 0 && -verticalOffset >= appBarLayout.getTotalScrollRange();
        if (collapsed) {
            binding.tabLayout.setBackgroundColor(fragment.neonBgColor);
            binding.toolBar.setBackgroundColor(fragment.neonBgColor);
        } else {
            binding.tabLayout.setBackground(fragment.expandedBackground);
            binding.toolBar.setBackgroundColor(fragment.expandedBgColor);
        }
    }
}
