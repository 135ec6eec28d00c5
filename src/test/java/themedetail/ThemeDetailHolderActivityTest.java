/*
 * Tests the holder page that the style-2 detail page forwards to when it is given a holder type.
 * open builds the style-2 page, expects it to finish at once and start the holder page, then
 * builds the holder from that intent. Each test waits on the holder's binding for served data,
 * clicks download or unlock, runs the requested download service itself, and checks the views and
 * the tryout intent. Ad flags are reset after every test.
 */
package themedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.waitFor;

import android.content.Intent;
import android.view.View;

import com.bralerix.model.app.Item;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import adnetwork.AdNetwork;
import databinding.ThemeDetailActivityBinding;
import databinding.ThemeDetailFullBinding;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailHolderActivityTest extends DetailTestBase {
    private static final String NEON = "com.ikeyboard.theme.neon.rain";
    /**
     * The type extra picks the holder. In these tests, 1 yields the activity holder and TYPE_FULL
     * the full holder.
     */
    private static Intent style2(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ThemeDetailStyle2Activity.class).putExtra("theme_details_type", type);
    }

    private static ThemeDetailHolderActivity open(int type) {
        return open(style2(type).putExtra("key_theme", theme("neon_rain", NEON)));
    }

    /** The style-2 page hands a holder type on to the holder page. */
    private static ThemeDetailHolderActivity open(Intent intent) {
        ThemeDetailStyle2Activity style2 = Robolectric.buildActivity(ThemeDetailStyle2Activity.class, intent).setup().get();
        // The style-2 page must finish during setup rather than show itself.
        assertTrue(style2.isFinishing());
        Intent next = shadowOf(style2).getNextStartedActivity();
        assertEquals(ThemeDetailHolderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeDetailHolderActivity.class, next).setup().get();
    }

    /**
     * Clicking download must show progress at once. The test then runs the service, waits until
     * completed reports the finished layout, and clicks apply, which must open tryout for the neon
     * package.
     */
    private static void downloadAndApply(ThemeDetailHolderActivity activity, View download, View progress,
                                         BooleanSupplier completed, View apply) {
        download.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        runRequestedDownload();
        waitFor(completed);
        apply.performClick();
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        assertEquals(NEON, tryout.getStringExtra("key_package_name"));
    }

    @Test
    public void activityHolderDownloadsToCompletedAndApplies() {
        ThemeDetailHolderActivity activity = open(1);
        ThemeDetailActivityBinding binding = ((DetailViewHolder.ActivityDetailHolder) activity.holder).binding;
        // The name and the download button appear only after the data loaded in the background
        // arrives.
        waitFor(() -> binding.tvDownload.getVisibility() == View.VISIBLE && "Neon Rain".contentEquals(binding.nameTV.getText()));
        downloadAndApply(activity, binding.tvDownload, binding.pbDownloadPercent,
                () -> binding.ivDownloadComplete.getVisibility() == View.VISIBLE && binding.tvAction.getVisibility() == View.VISIBLE
                        && binding.pbDownloadPercent.getProgress() == 100, binding.tvAction);

        // A second holder for the same theme opens straight to apply with download hidden, so the
        // downloaded state carries over to new pages.
        ThemeDetailActivityBinding downloaded = ((DetailViewHolder.ActivityDetailHolder) open(1).holder).binding;
        waitFor(() -> downloaded.tvAction.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, downloaded.tvDownload.getVisibility());
    }

    @After
    public void noFill() {
        AdNetwork.setFill(false);
        AdNetwork.setRewarding(false);
    }

    @Test
    public void aServedLockShowsTheUnlockPromptAndOnlyARewardDownloads() {
        // The pink theme is served locked, so its action button first reads unlock.
        ThemeDetailHolderActivity activity = open(style2(ThemeDetailHolderActivity.TYPE_FULL).putExtra("key_item", new Item("pink_sakura", PINK, "Pink Sakura")));
        ThemeDetailFullBinding binding = ((DetailViewHolder.FullDetailHolder) activity.holder).binding;
        String unlock = RuntimeEnvironment.getApplication().getString(com.ikeyboard.theme.galaxy.drop.heart.R.string.unlock);
        waitFor(() -> unlock.contentEquals(binding.tvAction.getText()) && "Aiko Ren".contentEquals(binding.nameTV.getText()));
        // With no fill, clicking unlock keeps the label and starts no download service.
        binding.tvAction.performClick();
        assertEquals(unlock, binding.tvAction.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // With fill and a reward granted, the same click requests the download, which must end
        // with the apply label.
        AdNetwork.setFill(true);
        AdNetwork.setRewarding(true);
        binding.tvAction.performClick();
        runRequestedDownload();
        String apply = RuntimeEnvironment.getApplication().getString(com.ikeyboard.theme.galaxy.drop.heart.R.string.apply);
        waitFor(() -> apply.contentEquals(binding.tvAction.getText()));
    }

    @Test
    public void aFailedDownloadHidesTheSpinnerAndOffersTheDownloadAgain() {
        // broken_link is a served key whose download does not complete. Afterwards the spinner
        // must be hidden and download offered again.
        ThemeDetailHolderActivity activity = open(style2(1).putExtra("key", "broken_link"));
        ThemeDetailActivityBinding binding = ((DetailViewHolder.ActivityDetailHolder) activity.holder).binding;
        waitFor(() -> "Midnight Blue".contentEquals(binding.nameTV.getText()));
        binding.tvDownload.performClick();
        runRequestedDownload();
        waitFor(() -> binding.tvDownload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.loadingBar.getVisibility());
    }

    @Test
    public void fullHolderDownloadsToCompletedAndApplies() {
        ThemeDetailHolderActivity activity = open(ThemeDetailHolderActivity.TYPE_FULL);
        ThemeDetailFullBinding binding = ((DetailViewHolder.FullDetailHolder) activity.holder).binding;
        // In the full layout a single button both downloads and applies, so tvAction is passed as
        // both.
        waitFor(() -> binding.tvAction.isEnabled() && "Leo Park".contentEquals(binding.nameTV.getText()));
        String apply = RuntimeEnvironment.getApplication().getString(com.ikeyboard.theme.galaxy.drop.heart.R.string.apply);
        downloadAndApply(activity, binding.tvAction, binding.pbDownloadPercent,
                () -> binding.tvAction.getVisibility() == View.VISIBLE && apply.contentEquals(binding.tvAction.getText()), binding.tvAction);
    }
}
