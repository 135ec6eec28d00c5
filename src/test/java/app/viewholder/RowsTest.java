/*
 * Checks the spacing of the text colour panel's list on the DIY theme save screen after the screen
 * has been built and laid out. The list shows five colour rows, and the first row has the expected
 * colour. Only the first row gets a left edge gap and only the last gets a right one. Middle rows
 * get no side gaps, and each row gets a bottom gap twice the edge gap.
 */
package app.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.themecreator.DiyThemeSaveActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    @Test
    public void theDiyTextColourPanelListsItsColoursWithTheOuterEdgeSpacing() {
        Activity diy = Robolectric.buildActivity(DiyThemeSaveActivity.class).setup().get();
        // Runs queued main-thread work so the panel's list has bound and laid out its rows before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = diy.findViewById(R.id.text_color_panel).findViewById(R.id.colorgroup_list);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // Converts 8dp to pixels at the test screen density and rounds to the nearest pixel; at
        // density 1.5 this is 12.
        int dp8 = Math.round(8 * diy.getResources().getDisplayMetrics().density);
        assertEquals(5, list.getChildCount());
        assertEquals(Color.parseColor("#FF39FF14"), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals(dp8, layout.getLeftDecorationWidth(list.getChildAt(0)));
        assertEquals(0, layout.getRightDecorationWidth(list.getChildAt(0)));
        assertEquals(0, layout.getLeftDecorationWidth(list.getChildAt(2)) + layout.getRightDecorationWidth(list.getChildAt(2)));
        assertEquals(dp8, layout.getRightDecorationWidth(list.getChildAt(4)));
        assertEquals(2 * dp8, layout.getBottomDecorationHeight(list.getChildAt(2)));
    }
}
