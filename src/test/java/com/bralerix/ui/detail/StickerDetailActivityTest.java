/*
 * Robolectric tests for the sticker pack detail page, which fetches its icon and pack zip from the
 * local server that the SERVER rule runs. Each test opens a page through open(), which wraps a
 * fixed eight-sticker pack in the launch intent. It keeps the controller so that tearDown can
 * destroy every page and clear the static ad switches that the tests flip. shown() turns the
 * visible action controls into one comma-joined string, so each page state is checked with a
 * single equality. Tests that expect tryout rather than the setup screen first mark this app's
 * keyboard as enabled and default.
 */
package com.bralerix.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import adnetwork.AdNetwork;
import databinding.ActivityStickerDetailBinding;
import databinding.ThemeDetailFragmentBinding;
import stickerdetail.StickerConfig;
import stickerdetail.StickerContent;
import stickerdetail.StickerItem;
import stickerdetail.StickerLock;
import stickerdetail.StickerResItem;
import testing.Served;

@RunWith(RobolectricTestRunner.class)
public class StickerDetailActivityTest {
    /**
     * Prefix of every sticker, icon and zip URL in open(), so all downloads go to the server that
     * SERVER runs.
     */
    private static final String BASE = "http://127.0.0.1:8765/stickers/";
    /**
     * As a class rule, one server serves every test in this class.
     */
    @ClassRule
    public static final Served SERVER = new Served();
    /**
     * Holds every page opened during a test, including the second page in the lock test, so that
     * none outlives its test.
     */
    private final List<ActivityController<StickerDetailActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroys the pages first so they stop reacting before the static ad switches are
        // cleared.
        opened.forEach(ActivityController::destroy);
        // The AdNetwork switches are static, so a test that turned on fill or rewarding would
        // otherwise leak that into the next test.
        AdNetwork.setFill(false);
        AdNetwork.setRewarding(false);
    }

    /**
     * lock may be null, as in the last test; added marks the pack as already added, which the
     * tests show starts the page at apply. setup() takes the activity through create, start and
     * resume before it is returned.
     */
    private StickerDetailActivity open(StickerLock lock, boolean added) {
        List<StickerConfig> stickers = Arrays.stream(new String[]{"hello", "sleepy", "hungry", "grumpy", "love", "party", "thanks", "bye"})
                .map(name -> new StickerConfig(name, BASE + "cute_cats/" + name + ".png")).collect(Collectors.toList());
        StickerItem pack = new StickerItem("cute_cats", "Cute Cats", BASE + "cute_cats/icon.png", BASE + "cute_cats.zip",
                lock, new StickerContent(stickers));
        // The pack and the added flag travel together as one StickerResItem under this extra key.
        Intent intent = new Intent(app(), StickerDetailActivity.class).putExtra("extra_sticker_res", new StickerResItem(pack, added));
        ActivityController<StickerDetailActivity> controller = Robolectric.buildActivity(StickerDetailActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Names this app's LatinIME as both the enabled and the default input method, which the tests
     * show is what lets the page skip the setup screen.
     */
    private static void keyboardReady() {
        String ime = app().getPackageName() + "/com.android.inputmethod.latin.LatinIME";
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
    }

    /**
     * Checks download, unlock, apply and progress in that fixed order and joins the visible ones
     * by resource entry name. For example, a page showing only the apply button gives "tvApply",
     * and a page showing none gives "".
     */
    private static String shown(ActivityStickerDetailBinding binding) {
        View[] buttons = {binding.tvDownload, binding.tvUnlock, binding.tvApply, binding.pbDownloadPercent};
        return Arrays.stream(buttons).filter(v -> v.getVisibility() == View.VISIBLE)
                .map(v -> app().getResources().getResourceEntryName(v.getId())).collect(Collectors.joining(","));
    }

    private static ThemeDetailFragmentBinding dialog(StickerDetailActivity activity, String tag) {
        // Running the main looper first lets the pending fragment transaction commit, so the
        // dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ThemeDetailFragment dialog = (ThemeDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.isShowing());
        return (ThemeDetailFragmentBinding) dialog.binding;
    }

    @Test
    public void servedPackShowsItsStickersDownloadsAndAppliesInTryout() {
        keyboardReady();
        StickerDetailActivity activity = open(new StickerLock(0), false);
        ActivityStickerDetailBinding binding = activity.getBinding();
        assertEquals("Cute Cats", binding.tvTitle.getText().toString());
        // Expects a four-column grid that holds all eight stickers from open().
        assertEquals(4, ((GridLayoutManager) binding.rvList.getLayoutManager()).getSpanCount());
        assertEquals(8, binding.rvList.getAdapter().getItemCount());
        // The icon loads from the server off the main thread, so the test polls until a drawable
        // is set.
        waitFor(() -> binding.ivIcon.getDrawable() != null);
        assertEquals("tvDownload", shown(binding));

        List<Integer> statuses = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every status value posted from here on is
        // recorded in order.
        activity.getStickerViewModel().getStatus().observeForever(statuses::add);
        binding.tvDownload.performClick();
        // The progress bar replaces the download button as soon as the click lands, before any
        // bytes arrive.
        assertEquals("pbDownloadPercent", shown(binding));
        waitFor(() -> statuses.contains(5));
        // The recorded statuses must be exactly 1, 4, 5, with no repeats or other values.
        assertEquals(Arrays.asList(1, 4, 5), statuses);
        assertEquals(100, binding.pbDownloadPercent.getProgress());
        // The zip saved under the files directory must have the same byte count as the stub the
        // server reads from, so the whole body was written.
        assertEquals(new File("stubs/content/stickers/cute_cats.zip").length(),
                new File(app().getFilesDir(), "stickers/cute_cats.zip").length());
        assertEquals("tvApply", shown(binding));

        // The download dialog opened by the click is still showing after the download, and its
        // action now applies the pack.
        ThemeDetailFragmentBinding dialog = dialog(activity, "DownloadDialog");
        assertEquals(View.VISIBLE, dialog.tvAction.getVisibility());
        dialog.tvAction.performClick();
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        // The tryout intent carries 9 under key_tryout_type, and the detail page finishes once
        // tryout starts.
        assertEquals(9, tryout.getIntExtra("key_tryout_type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedPackStaysLockedUntilTheAdRewards() {
        keyboardReady();
        StickerDetailActivity activity = open(new StickerLock(1), false);
        ActivityStickerDetailBinding binding = activity.getBinding();
        // With lock type 1 on a pack not yet added, only the unlock button shows.
        assertEquals("tvUnlock", shown(binding));

        binding.tvUnlock.performClick();
        ThemeDetailFragmentBinding dialog = dialog(activity, "UnlockDialog");
        assertEquals(app().getString(R.string.unlock), dialog.tvAction.getText().toString());
        // With no ad fill, the action shows a hint and the unlock frame instead of unlocking.
        dialog.tvAction.performClick();
        assertEquals(app().getString(R.string.unlock_keyboard_theme_hint_text), dialog.tvSuccessText.getText().toString());
        assertEquals(View.VISIBLE, dialog.flUnlock.getVisibility());
        AdNetwork.setFill(true);
        // Pausing and resuming the first page after fill is turned on must not unlock anything by
        // itself: the button, the missing file and the dialog action all stay as they were.
        opened.get(0).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tvUnlock", shown(binding));
        assertFalse(new File(app().getFilesDir(), "stickers/cute_cats.zip").exists());
        assertEquals(View.VISIBLE, dialog.tvAction.getVisibility());

        // A second page for the same pack is open when the reward arrives, to check that the
        // reward reaches only the page whose dialog showed the ad.
        StickerDetailActivity other = open(new StickerLock(1), false);
        AdNetwork.setRewarding(true);
        dialog.tvAction.performClick();
        waitFor(() -> Integer.valueOf(5).equals(activity.getStickerViewModel().getStatus().getValue()));
        assertEquals("tvApply", shown(binding));
        assertEquals(app().getString(R.string.apply), dialog.tvAction.getText().toString());
        assertEquals("only the page that showed the ad", "tvUnlock", shown(other.getBinding()));
    }

    @Test
    public void aFailedDownloadReachesTheOpenDialog() throws Exception {
        keyboardReady();
        // Serving only a different zip path makes the pack download fail; the finally block
        // restores the full content so later tests can download again.
        SERVER.serveOnly("stickers/other.zip", "");
        try {
            StickerDetailActivity activity = open(new StickerLock(0), false);
            activity.getBinding().tvDownload.performClick();
            dialog(activity, "DownloadDialog");
            waitFor(() -> Boolean.TRUE.equals(activity.getDownloadViewModel().downloadFailed.getValue()));
            assertEquals(app().getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
            // After the failure, the toast is shown and the page goes back to its download button.
            assertEquals("tvDownload", shown(activity.getBinding()));
        } finally {
            SERVER.serve(Served.CONTENT);
        }
    }

    @Test
    public void addedPackStartsAtApplyAndEveryButtonFirstOpensSetup() {
        // No keyboardReady here, so the setup screen is expected instead of tryout or the unlock
        // dialog.
        StickerDetailActivity activity = open(new StickerLock(1), true);
        ActivityStickerDetailBinding binding = activity.getBinding();
        assertEquals("tvApply", shown(binding));
        // Clicks all three buttons, including the hidden download and unlock buttons, because
        // performClick works on views that are not visible; each click must start setup carrying
        // the pack name.
        for (View button : new View[]{binding.tvApply, binding.tvDownload, binding.tvUnlock}) {
            button.performClick();
            Intent setup = shadowOf(activity).getNextStartedActivity();
            assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
            assertEquals("Cute Cats", setup.getBundleExtra("extra_bundle").getString("theme_name"));
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UnlockDialog"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lockTypeOneAsksForUnlockAnyOtherForDownload() {
        // Lock type 1 gives unlock, type 2 gives download, and a null lock shows no action control
        // at all.
        assertEquals("tvUnlock", shown(open(new StickerLock(1), false).getBinding()));
        assertEquals("tvDownload", shown(open(new StickerLock(2), false).getBinding()));
        assertEquals("", shown(open(null, false).getBinding()));
    }
}
