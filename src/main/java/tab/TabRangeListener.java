/*
 * Recolours every tab on each selection, giving the text views directly inside each tab's view the
 * selected or the unselected colour. The newly selected tab and the previous one therefore change
 * together.
 */
package tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import kotlin.Pair;

/** Colours the tabs' text on each selection: the range's second colour for the selected tab, its first for the others. */
public final class TabRangeListener implements TabLayout.OnTabSelectedListener {
    private final TabLayout tabLayout;
    private final Pair<Integer, Integer> colors;

    public TabRangeListener(TabLayout tabLayout, Pair<Integer, Integer> colors) {
        this.tabLayout = tabLayout;
        this.colors = colors;
    }

    private void color(TabLayout.Tab tab, int color) {
        ViewGroup view = tab.view;
        // Only direct children are checked, so a text view nested deeper keeps its colour.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab selected) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            color(tab, tab == selected ? colors.getSecond() : colors.getFirst());
        }
    }

    /**
     * Unselect and reselect need nothing, since each selection already repaints all tabs.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
