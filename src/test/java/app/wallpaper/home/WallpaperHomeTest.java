/*
 * Drives the wallpaper tab of the main screen, and the screens it opens, against a local test
 * server held by the shared Served rule, and checks what the served content puts on screen. The
 * helpers are meant to be chained: open the tab through the bottom bar, open a wallpaper detail
 * from one tab's grid, then wait for list rows to be bound. Tests that change what the server
 * serves set the default content back in a finally block, so later tests in the class see the same
 * data.
 */
package app.wallpaper.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.waitFor;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;
import com.bralerix.ui.MainActivity;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;
import com.bralerix.ui.weiget.StatusPageView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import ads.AccountManager;

import app.viewholder.CategoryViewHolder;
import app.viewholder.ThemeItemViewHolder;
import app.wallpaper.detail.WallpaperDetailActivity;
import app.wallpaper.detail.WallpaperItemAdapter;
import app.wallpaper.detail.WallpaperPreviewViewHolder;
import databinding.FragmentWallpaperHomeBinding;
import testing.Served;

@RunWith(RobolectricTestRunner.class)
public class WallpaperHomeTest {
    /**
     * A single server for the whole class; because it is static and shared, any test that swaps
     * its content must restore it.
     */
    @ClassRule
    public static final Served SERVER = new Served();

    /**
     * Pops the next intent started from the application, so two calls in a row return two
     * different starts, and null once none are left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds the main activity and switches the bottom bar to wallpaper. It then finds the
     * fragment in the wallpaperPage container, looked up through the child fragment manager of the
     * fragment that fills the content view.
     */
    static WallpaperHomeFragment wallpaperTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.nav_wallpaper);
        Fragment parent = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (WallpaperHomeFragment) parent.getChildFragmentManager().findFragmentById(R.id.wallpaperPage);
    }

    /**
     * Polls until the list has a view holder at the position, since rows exist only after the data
     * has arrived and layout has run; before that the lookup gives null.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Switches the pager to the page without animation and waits for its fragment under the tag
     * "f" plus the position (page 1 is "f1"), the tag ViewPager2's fragment adapter gives its
     * pages. It then taps the first grid cell and builds the detail activity from the intent that
     * tap started.
     */
    static WallpaperDetailActivity openFirstWallpaperOfPage(WallpaperHomeFragment home, int page) {
        FragmentWallpaperHomeBinding binding = home.binding;
        binding.viewPager2.setCurrentItem(page, false);
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("f" + page) != null);
        RecyclerView grid = (RecyclerView) home.getChildFragmentManager().findFragmentByTag("f" + page).requireView();
        row(grid, 0).itemView.performClick();
        return Robolectric.buildActivity(WallpaperDetailActivity.class, nextStarted()).setup().get();
    }

    /**
     * Returns the root view the activity set as its content, the first child of the content frame.
     */
    static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theWallpaperTabListsServedCategoriesAndAWallpaperOpensItsDetailWhereApplySetsIt() {
        WallpaperHomeFragment home = wallpaperTab();
        // Two tabs mean both served categories have loaded; reading their titles any earlier could
        // fail.
        waitFor(() -> home.binding.tabLayout.getTabCount() == 2);
        assertEquals("Nature", home.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Space", home.binding.tabLayout.getTabAt(1).getText().toString());

        WallpaperDetailActivity detail = openFirstWallpaperOfPage(home, 0);
        RecyclerView list = (RecyclerView) content(detail);
        WallpaperPreviewViewHolder preview = (WallpaperPreviewViewHolder) row(list, 0);
        // The preview row's inner list holds three entries. The detail list has four rows in all,
        // with the title at position 1.
        assertEquals(3, preview.binding.previewRV.getAdapter().getItemCount());
        assertEquals("@Nora Vale", preview.binding.tvAuthorName.getText().toString());
        assertEquals("More wallpapers", ((TextView) row(list, 1).itemView).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());

        // Tapping the action on an unlocked wallpaper sets the system wallpaper; the wait ends
        // once the shadow WallpaperManager holds a system bitmap.
        preview.binding.tvAction.performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void aLockedWallpaperStaysLockedAndAMoreWallpaperClickShowsThatOne() {
        WallpaperHomeFragment home = wallpaperTab();
        waitFor(() -> home.binding.tabLayout.getTabCount() == 2);
        WallpaperDetailActivity detail = openFirstWallpaperOfPage(home, 1);
        RecyclerView list = (RecyclerView) content(detail);
        // Tapping the row at position 2 loads that wallpaper into the preview at position 0;
        // idling lets the rebinding run.
        row(list, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperPreviewViewHolder preview = (WallpaperPreviewViewHolder) row(list, 0);
        // An empty author, an Unlock label and three rows instead of four mark this wallpaper as
        // locked.
        assertEquals("", preview.binding.tvAuthorName.getText().toString());
        assertEquals("Unlock", preview.binding.tvAction.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        // With no reward granted, a second of main-thread time passes after Unlock, and the
        // wallpaper stays locked with nothing set as the system wallpaper.
        preview.binding.tvAction.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Unlock", ((WallpaperPreviewViewHolder) row(list, 0)).binding.tvAction.getText().toString());
        assertNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void searchListsTheMatchesAndNoneForAnUnknownWord() {
        WallpaperHomeFragment home = wallpaperTab();
        home.binding.appMore.performClick();
        Activity search = Robolectric.buildActivity(WallpaperSearchActivity.class, nextStarted()).setup().get();
        // The search page's root is a LinearLayout holding the query field first and the results
        // list second.
        LinearLayout page = (LinearLayout) content(search);
        EditText field = (EditText) page.getChildAt(0);
        RecyclerView results = (RecyclerView) page.getChildAt(1);
        // Results come back asynchronously after each change of text, so the test waits for the
        // count rather than reading it at once.
        field.setText("nebula");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        field.setText("zebra");
        waitFor(() -> results.getAdapter().getItemCount() == 0);
    }

    @Test
    public void applyOpensTheThemeCenterWhoseCategoryThemeAndThumbnailOpenThemeDetail() {
        WallpaperHomeFragment home = wallpaperTab();
        home.binding.applyTV.performClick();
        Activity center = Robolectric.buildActivity(ThemeCenterActivity.class, nextStarted()).setup().get();
        RecyclerView thumbs = (RecyclerView) content(center);
        // Twelve rows come from the served home content, with a category header at 0 and theme
        // rows after it.
        waitFor(() -> thumbs.getAdapter().getItemCount() == 12);
        assertEquals("Hot", ((CategoryViewHolder) row(thumbs, 0)).contentText.getText().toString());
        assertEquals("Galaxy Heart", ((ThemeItemViewHolder) row(thumbs, 1)).name.getText().toString());
        assertEquals("Neon Rain", ((ThemeItemViewHolder) row(thumbs, 2)).name.getText().toString());
        row(thumbs, 1).itemView.performClick();
        // Tapping a theme row starts an activity carrying the Theme as a serializable "key_theme"
        // extra.
        assertEquals("galaxy_heart", ((Theme) nextStarted().getSerializableExtra("key_theme")).key);
        // Scrolls first so that row 9 can be laid out and found by row.
        thumbs.scrollToPosition(9);
        row(thumbs, 9).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(ThemeDetailStyle2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("neon_rain", ((Theme) detail.getSerializableExtra("key_theme")).key);
    }

    @Test
    public void aCategoryWithoutThemesLeavesTheOthersInTheThemeCenter() throws Exception {
        // Serves only this JSON for the theme center: an empty category ahead of one with a single
        // theme. Two rows with "Hot" at 1 show that the empty category adds no rows, while the
        // other adds a header and its theme.
        SERVER.serveOnly("home/keyboard.json", "{\"categories\": [{\"name\": \"Empty\", \"themes\": []},"
                + " {\"name\": \"Hot\", \"themes\": [{\"name\": \"Galaxy Heart\", \"pkg_name\": \"g\"}]}]}");
        try {
            RecyclerView rows = (RecyclerView) content(Robolectric.buildActivity(ThemeCenterActivity.class).setup().get());
            waitFor(() -> rows.getAdapter().getItemCount() == 2);
            assertEquals("Hot", ((CategoryViewHolder) row(rows, 1)).contentText.getText().toString());
        } finally {
            SERVER.serve(Served.CONTENT);
        }
    }

    @Test
    public void aServedErrorShowsRetryWhichLoadsAgain() throws Exception {
        // Serving an empty temporary directory makes every request fail, so the status view shows
        // its retry child at index 1.
        SERVER.serve(Files.createTempDirectory("empty"));
        try {
            WallpaperHomeFragment home = wallpaperTab();
            StatusPageView status = home.binding.categoryStatusView;
            waitFor(() -> status.getVisibility() == View.VISIBLE && status.getChildAt(1).getVisibility() == View.VISIBLE);
            // The good content is restored before retry is tapped, so the reload succeeds and the
            // status view hides.
            SERVER.serve(Served.CONTENT);
            status.getChildAt(1).performClick();
            waitFor(() -> home.binding.tabLayout.getTabCount() == 2);
            assertEquals(View.GONE, status.getVisibility());
        } finally {
            SERVER.serve(Served.CONTENT);
        }
    }

    @Test
    public void eachItemKindHasItsRowType() {
        // The adapter is used on its own with no RecyclerView. Each item class maps to its layout
        // id as the view type, and an anonymous Item falls back to the ad placeholder layout.
        WallpaperItemAdapter adapter = new WallpaperItemAdapter();
        Wallpaper wallpaper = new Wallpaper("w", "", new Wallpaper.Content(""));
        adapter.items.addAll(Arrays.asList(new WallpaperPreviewItem(wallpaper), new TitleItem("t"), new NativeAdItem(new AccountManager("n")),
                new LoadingItem(), new WallpaperItem(wallpaper), new Item() { }));
        int[] types = new int[adapter.items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        assertArrayEquals(new int[]{R.layout.wallpaper_preivew_item, R.layout.title_item, R.layout.native_ad_item,
                R.layout.loading_item, R.layout.more_wallpaper_item, R.layout.ad_placeholder_item}, types);
    }
}
