package app.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.themecreator.DiyThemeSaveActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    private View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null, false);
    }

    @Test
    public void theDiyTextColourPanelListsItsColoursWithTheOuterEdgeSpacing() {
        Activity diy = Robolectric.buildActivity(DiyThemeSaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = diy.findViewById(R.id.text_color_panel).findViewById(R.id.colorgroup_list);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        int dp8 = Math.round(8 * diy.getResources().getDisplayMetrics().density);
        assertEquals(5, list.getChildCount());
        assertEquals(Color.parseColor("#FF39FF14"), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals(dp8, layout.getLeftDecorationWidth(list.getChildAt(0)));
        assertEquals(0, layout.getRightDecorationWidth(list.getChildAt(0)));
        assertEquals(0, layout.getLeftDecorationWidth(list.getChildAt(2)) + layout.getRightDecorationWidth(list.getChildAt(2)));
        assertEquals(dp8, layout.getRightDecorationWidth(list.getChildAt(4)));
        assertEquals(2 * dp8, layout.getBottomDecorationHeight(list.getChildAt(2)));
    }

    /** The theme center (issue 9) lists these rows; until it does, they are built here over their layouts. */
    @Test
    public void theCategoryAndThemeRowsFindTheirViews() {
        CategoryViewHolder category = new CategoryViewHolder(inflate(R.layout.item_category));
        assertTrue(category.categoryContent != null && category.cover != null && category.contentText != null
                && category.container != null);
        ThemeItemViewHolder theme = new ThemeItemViewHolder(inflate(R.layout.item_theme));
        assertTrue(theme.cover != null && theme.name != null);
    }
}
