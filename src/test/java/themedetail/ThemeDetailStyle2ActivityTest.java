/*
 * Tests the style-2 theme detail page against the served content: showing a theme, downloading
 * through the service, applying in tryout, locked themes, rewarded unlocks, ad rows, load errors
 * with retry, broadcast filtering, and header spacing. page records every controller it builds, so
 * the @After can destroy them all and clear the ad flags. open also waits until the view model
 * stops loading. The two tests that change what the server serves restore CONTENT in a finally, so
 * a failure there cannot leak into later tests.
 */
package themedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.waitFor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.data.model.NativeAdItem;
import com.bralerix.model.app.Item;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;
import common.NativeAdViewHolder;
import databinding.ThemeDetailFragmentBinding;
import databinding.ThemeDetailStyle2Binding;
import manager.SignInManager;
import setup.KeyboardSetupChecker;
import testing.Served;
import theme.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailStyle2ActivityTest extends DetailTestBase {
    private static final List<ActivityController<ThemeDetailStyle2Activity>> pages = new ArrayList<>();

    private static ActivityController<ThemeDetailStyle2Activity> page(Intent intent) {
        ActivityController<ThemeDetailStyle2Activity> page = Robolectric.buildActivity(ThemeDetailStyle2Activity.class, intent).setup();
        pages.add(page);
        // Every page is registered here, including those built through open, so none outlives its
        // test.
        return page;
    }

    private static ThemeDetailStyle2Activity open(Intent intent) {
        ThemeDetailStyle2Activity activity = page(intent).get();
        // The wait ends once the first load is over, whether it succeeded or failed.
        waitFor(() -> !activity.getThemeDetailViewModel().loading.getValue());
        return activity;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), ThemeDetailStyle2Activity.class);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void servedThemeShowsDownloadsWithProgressAndAppliesInTryout() {
        ThemeDetailStyle2Activity activity = open(intent().putExtra("key_item", new Item("galaxy_heart", GALAXY, "Galaxy Heart")));
        ThemeDetailStyle2Binding binding = activity.getBinding();
        assertEquals("Galaxy Heart", binding.tvName.getText().toString());
        assertNotNull(binding.ivPreview.getDrawable());
        assertEquals(3, binding.recyclerList.getAdapter().getItemCount());
        assertEquals(text(R.string.download), binding.tvAction.getText().toString());

        List<Integer> progress = new ArrayList<>();
        // observeForever records every progress value, whereas the bar keeps only the last one. At
        // least one value strictly between 0 and 100 shows that intermediate progress was
        // published.
        activity.getThemeDetailViewModel().progress.observeForever(progress::add);
        binding.tvAction.performClick();
        runRequestedDownload();
        waitFor(() -> activity.getThemeDetailViewModel().downloadState.getValue() == DownloadState.DOWNLOADED);
        assertTrue(progress.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(100, binding.pbDownloadPercent.getProgress());
        // After the download, ThemeManager knows the theme under its package, with the served
        // name.
        assertEquals("Galaxy Heart", ThemeManager.Holder.INSTANCE.getTheme(GALAXY).name);
        // The result dialog is the fragment tagged DownloadDialog. Its binding field is cast to
        // the fragment layout's binding type.
        ThemeDetailFragmentBinding dialog = (ThemeDetailFragmentBinding) ((ThemeDetailFragment) activity
                .getSupportFragmentManager().findFragmentByTag("DownloadDialog")).binding;
        assertEquals(text(R.string.download_theme_success_text), dialog.tvSuccessText.getText().toString());
        assertEquals(text(R.string.apply), dialog.tvAction.getText().toString());

        dialog.tvAction.performClick();
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        // The apply button in the dialog sends tryout type 3 together with the theme's package.
        assertEquals(3, tryout.getIntExtra("key_tryout_type", 0));
        assertEquals(GALAXY, tryout.getStringExtra("key_package_name"));

        // Making this app's IME both enabled and default before tryout starts means the keyboard
        // counts as ready, and tryout applies the theme.
        String ime = activity.getPackageName() + "/" + KeyboardSetupChecker.IME_CLASS;
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        TryoutKeyboardActivity tryoutPage = Robolectric.buildActivity(TryoutKeyboardActivity.class, tryout).setup().get();
        assertTrue(ThemeManager.Holder.INSTANCE.isApplied(GALAXY));
        ImageView logo = tryoutPage.findViewById(R.id.ivThemeLogo);
        // Pixel (1,1) of the logo bitmap, and of the keyboard background bitmap, are each compared
        // with a fixed ARGB value.
        assertEquals(0xFF7B3FE4, ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(1, 1));
        View preview = tryoutPage.findViewById(R.id.KeyboardContainer);
        assertEquals(0xFF3A1C78, ((BitmapDrawable) preview.getBackground()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void failedDownloadShowsTheFailureAndOffersTheDownloadAgain() {
        ThemeDetailStyle2Activity activity = open(intent().putExtra("key", "broken_link"));
        activity.getBinding().tvAction.performClick();
        runRequestedDownload();
        // Both conditions must hold together: the state returns to NOT_DOWNLOADED and
        // downloadFailed is true.
        waitFor(() -> activity.getThemeDetailViewModel().downloadState.getValue() == DownloadState.NOT_DOWNLOADED
                && Boolean.TRUE.equals(activity.getThemeDetailViewModel().downloadFailed.getValue()));
        assertEquals(text(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.getBinding().tvAction.getVisibility());
    }

    /** No fill, and the pages are closed, so that their feeds take no later test's native ad. */
    @After
    public void noFillAndClosePages() {
        AdNetwork.setFill(false);
        AdNetwork.setRewarding(false);
        // Destroyed in lifecycle order, pause then stop then destroy, so no page's feed lives on
        // into the next test.
        pages.forEach(page -> page.pause().stop().destroy());
        pages.clear();
    }

    @Test
    public void aServedLockHoldsWithoutRewardAndARewardUnlocksOnlyThePageThatShowedTheAd() {
        Intent locked = intent().putExtra("key_item", new Item("pink_sakura", PINK, "Pink Sakura"));
        ThemeDetailStyle2Activity activity = open(locked);
        ThemeDetailStyle2Binding binding = activity.getBinding();
        assertEquals(View.VISIBLE, binding.btnUnlock.getVisibility());
        assertEquals(View.GONE, binding.tvAction.getVisibility());

        // With no fill, unlock changes nothing: the page is not unlocked, the button stays, the
        // spinner is hidden, the state is LOCKED and no service is requested.
        binding.btnUnlock.performClick();
        idle(10);
        assertFalse(activity.getThemeDetailViewModel().unlocked);
        assertEquals(View.VISIBLE, binding.btnUnlock.getVisibility());
        assertEquals(View.GONE, binding.loadingBar.getVisibility());
        assertEquals(DownloadState.LOCKED, activity.getThemeDetailViewModel().downloadState.getValue());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // A second page on the same locked theme opens before fill is turned on. The 600 ms that
        // follow give the ad time to load with fill on.
        ThemeDetailStyle2Activity other = open(locked);
        AdNetwork.setFill(true);
        AdNetwork.setRewarding(true);
        idle(600);
        // unlocked is set synchronously by the click. The reward unlocks only this page, so other
        // stays locked with its button showing.
        binding.btnUnlock.performClick();
        assertTrue(activity.getThemeDetailViewModel().unlocked);
        idle(10);
        ThemeDetailFragmentBinding dialog = (ThemeDetailFragmentBinding) ((ThemeDetailFragment) activity
                .getSupportFragmentManager().findFragmentByTag("DownloadDialog")).binding;
        assertEquals(text(R.string.download_theme_downloading), dialog.tvSuccessText.getText().toString());
        assertEquals(View.VISIBLE, dialog.flDownload.getVisibility());
        assertFalse(other.getThemeDetailViewModel().unlocked);
        assertEquals(View.VISIBLE, other.getBinding().btnUnlock.getVisibility());
        // After running the one requested download, no further service start is queued, so other
        // requested none.
        runRequestedDownload();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        waitFor(() -> activity.getThemeDetailViewModel().downloadState.getValue() == DownloadState.DOWNLOADED);
    }

    @Test
    public void anAdLoadedBeforeTheFeedArrivesTakesOneRowOfItAndAClosedPageNone() throws Exception {
        ThemeDetailStyle2Activity closed = open(intent().putExtra("key", "galaxy_heart"));
        // The first page is destroyed at once; at the end, its items must hold no native ad.
        pages.remove(0).pause().stop().destroy();
        ActivityController<ThemeDetailStyle2Activity> controller;
        // With an empty theme list served, the new page's load fails with dataError. The finally
        // restores CONTENT before the retry.
        SERVER.serveOnly("themes/themes.json", "{\"themes\": []}");
        try {
            controller = page(intent().putExtra("key", "galaxy_heart"));
            waitFor(() -> controller.get().getThemeDetailViewModel().dataError.getValue());
        } finally {
            SERVER.serve(Served.CONTENT);
        }
        AdNetwork.setFill(true);
        // Resuming with fill on lets the page load an ad while its feed is still empty.
        controller.pause().resume();
        ThemeDetailStyle2Activity activity = controller.get();
        // Child 1 of the status view is the retry button.
        activity.getBinding().statusView.getChildAt(1).performClick();
        waitFor(() -> !activity.getThemeDetailViewModel().loading.getValue());
        idle(10);
        List<com.bralerix.data.model.Item> items = activity.adapter.items;
        // Exactly one ad row, placed at index 3 and bound by a NativeAdViewHolder. isLoaded being
        // false shows that row took the loaded ad.
        assertEquals(1, items.stream().filter(item -> item instanceof NativeAdItem).count());
        assertTrue(items.get(3) instanceof NativeAdItem);
        assertTrue(activity.getBinding().recyclerList.findViewHolderForAdapterPosition(3) instanceof NativeAdViewHolder);
        assertFalse("the bound row shows the ad", SignInManager.INSTANCE.isLoaded());
        assertTrue(closed.getThemeDetailViewModel().mutableItems.getValue().stream().noneMatch(item -> item instanceof NativeAdItem));
    }

    @Test
    public void noThemeShowsTheErrorWithRetry() throws Exception {
        // With neither a key nor a theme extra, the page shows the status view, a network error
        // toast, and a retry button that hides while it loads.
        ThemeDetailStyle2Activity activity = open(intent());
        StatusPageView status = activity.getBinding().statusView;
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(text(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());
        View retry = status.getChildAt(1);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        assertTrue(activity.getThemeDetailViewModel().loading.getValue());
        assertEquals(View.GONE, retry.getVisibility());
        waitFor(() -> !activity.getThemeDetailViewModel().loading.getValue());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // When any theme lacks a preview, the whole load reports dataError, even for a requested
        // key that has one.
        SERVER.serveOnly("themes/themes.json", "{\"themes\": [{\"key\": \"no_preview\"}, {\"key\": \"galaxy_heart\", \"preview\": \"a.png\"}]}");
        try {
            ThemeDetailStyle2Activity page = open(intent().putExtra("key", "galaxy_heart"));
            assertTrue("a theme without its preview fails the load", page.getThemeDetailViewModel().dataError.getValue());
        } finally {
            SERVER.serve(Served.CONTENT);
        }
    }

    @Test
    public void downloadBroadcastsAreFilteredByUrlBoundedAndFailOnlyWithATip() {
        // A theme object with only a key still gives the page a downloadUrl to match broadcasts
        // against.
        ThemeDetailStyle2Activity activity = open(intent().putExtra("key_theme", theme("pink_sakura", null)));
        String url = activity.getThemeDetailViewModel().downloadUrl;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        ThemeDetailStyle2Binding binding = activity.getBinding();

        // A broadcast for another url, and a value of 140 for this one, both leave the bar at 0. A
        // value of 40 for this url then shows as 40 on the bar and '40%' in the text.
        broadcasts.sendBroadcast(progress("http://127.0.0.1:8765/other.pack", 30));
        broadcasts.sendBroadcast(progress(url, 140));
        idle(10);
        assertEquals(0, binding.pbDownloadPercent.getProgress());
        broadcasts.sendBroadcast(progress(url, 40));
        idle(10);
        assertEquals(40, binding.pbDownloadPercent.getProgress());
        assertEquals("40%", binding.tvDownloadPercent.getText().toString());

        // A failed status without show_tip leaves downloadFailed null; with show_tip it becomes
        // true.
        broadcasts.sendBroadcast(status(url, PackThemeDownloadService.STATUS_FAILED, false));
        idle(10);
        assertNull(activity.getThemeDetailViewModel().downloadFailed.getValue());
        broadcasts.sendBroadcast(status(url, PackThemeDownloadService.STATUS_FAILED, true));
        idle(10);
        assertTrue(activity.getThemeDetailViewModel().downloadFailed.getValue());
    }

    private static Intent progress(String url, int progress) {
        return new Intent(PackThemeDownloadService.ACTION_PROGRESS).putExtra("url", url).putExtra("progress", progress);
    }

    private static Intent status(String url, int status, boolean showTip) {
        return new Intent(PackThemeDownloadService.ACTION_STATUS).putExtra("url", url).putExtra("status", status).putExtra("show_tip", showTip);
    }

    @Test
    public void headerSpacingFollowsTheScreenRatio() {
        // The expected top margin is the screen height in pixels times the ratio at the same
        // index, truncated. For example, if heightPixels were 780, then 780 × 0.12 = 93.6 gives
        // 93.
        String[] screens = {"w360dp-h780dp", "w400dp-h730dp", "w480dp-h800dp"};
        float[] margins = {0.12f, 0.11f, 0.045f};
        for (int i = 0; i < screens.length; i++) {
            // setQualifiers applies to activities built afterwards. Pages from earlier iterations
            // stay in pages until the @After destroys them.
            RuntimeEnvironment.setQualifiers(screens[i]);
            ThemeDetailStyle2Activity activity = open(intent().putExtra("key", "galaxy_heart"));
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.getBinding().llMainLayout.getLayoutParams();
            assertEquals(screens[i], (int) (height * margins[i]), params.topMargin);
        }
    }
}
