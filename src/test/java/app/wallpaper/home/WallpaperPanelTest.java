/*
 * Checks that a wallpaper row click on the panel passes its callback two values: the panel's
 * wallpapers and the one clicked. Items that are not wallpapers are left out of that list. The
 * panel is attached to a plain RecyclerView in a bare activity so a real click can be made.
 */
package app.wallpaper.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPanelTest {
    @Test
    public void aRowClickHandsTheCallbackThePagesWallpapersAndTheClickedOne() {
        Wallpaper first = new Wallpaper("1", "", new Wallpaper.Content(""), null);
        Wallpaper second = new Wallpaper("2", "", new Wallpaper.Content(""), null);
        WallpaperPanel panel = new WallpaperPanel();
        // The anonymous Item between the two wallpapers puts the second wallpaper at position 2,
        // and must not appear in the list handed to the callback.
        panel.items.addAll(Arrays.asList(new WallpaperItem(first), new Item() { }, new WallpaperItem(second)));
        List<Object> got = new ArrayList<>();
        panel.callback = (wallpapers, clicked) -> {
            got.add(wallpapers);
            got.add(clicked);
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(panel);
        activity.setContentView(list);
        // Idling lets layout run, so a view holder exists at position 2.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The callback adds two values, first the list of both wallpapers and then the clicked
        // one.
        assertEquals(Arrays.asList(Arrays.asList(first, second), second), got);
    }
}
