package tabstyle;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import kotlin.Pair;

/** Gives the selected tab's text the selected colour of the range, the others the unselected one. */
public final class TabRangeListener implements TabLayout.OnTabSelectedListener {
    private final Pair<Integer, Integer> colors;

    public TabRangeListener(TabLayout tabLayout, Pair<Integer, Integer> colors) {
        this.colors = colors;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        color(tab, colors.getSecond());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        color(tab, colors.getFirst());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void color(TabLayout.Tab tab, int color) {
        for (int i = 0; i < tab.view.getChildCount(); i++) {
            View child = tab.view.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }
}
