/*
 * Opens the emoticon pack page under Robolectric for packs served by the local test server and
 * checks which view each outcome shows. A loaded pack fills the emoticon and theme lists. An empty
 * pack shows the empty view with no adapter set. An unknown pack, or one missing its icon, shows
 * the error view. The waitFor helper here is also used by the sound page tests.
 */
package com.bralerix.emoticon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.ui.holder.ThemeItemViewHolder;
import databinding.EmoticonContentBinding;
import testing.Served;

@RunWith(RobolectricTestRunner.class)
public class EmoticonContentTest {
    @ClassRule
    public static final Served SERVER = new Served();

    /**
     * Waits until the condition holds, then idles once more so the work posted by the last step,
     * such as view updates, has also run.
     */
    public static void waitFor(BooleanSupplier done) {
        idleUntil(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<EmoticonContentActivity> controller;

    private EmoticonContentBinding open(String pack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmoticonContentActivity.class)
                .putExtra(EmoticonContentActivity.EXTRA_PACK, pack);
        // Only creates and starts the activity, so each test chooses whether to resume it; the
        // activity is kept so the first test can resume it and make it visible.
        controller = Robolectric.buildActivity(EmoticonContentActivity.class, intent).create().start();
        return EmoticonContentActivity.getBinding(controller.get());
    }

    @Test
    public void aServedPackShowsItsEmoticonsAndThemes() throws Exception {
        EmoticonContentBinding binding = open("happy_faces");
        // Resuming and showing the activity lets the lists lay out, so the theme row at position 0
        // exists.
        controller.resume().visible();
        waitFor(() -> binding.loaded);
        assertEquals(6, binding.emoticonList.getAdapter().getItemCount());
        assertEquals("Happy Faces", binding.nameView.getText().toString());
        assertEquals(View.VISIBLE, binding.listContainer.getVisibility());
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        assertEquals(View.GONE, binding.hintView.getVisibility());
        // The icon and name are INVISIBLE even though the name text has been set.
        assertEquals(View.INVISIBLE, binding.iconView.getVisibility());
        assertEquals(View.INVISIBLE, binding.nameView.getVisibility());
        ThemeItemViewHolder row = (ThemeItemViewHolder) binding.themeList.findViewHolderForAdapterPosition(0);
        assertEquals(1, binding.themeList.getAdapter().getItemCount());
        // A hidden progress bar and a drawable in the image show that the theme thumbnail has
        // finished loading.
        assertEquals(View.GONE, row.progressBar.getVisibility());
        assertTrue(row.imageView.getDrawable() != null);
    }

    @Test
    public void anEmptyPackShowsTheEmptyView() throws Exception {
        EmoticonContentBinding binding = open("coming_soon");
        waitFor(() -> binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        assertEquals(View.GONE, binding.listContainer.getVisibility());
        // An empty pack never gets an adapter on the emoticon list.
        assertNull(binding.emoticonList.getAdapter());
    }

    @Test
    public void aServerErrorShowsTheErrorViewAndTheToast() throws Exception {
        EmoticonContentBinding binding = open("no_such_pack");
        waitFor(() -> binding.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        // A failed request both shows the error view and raises the connection error toast.
        assertEquals("Network error, please check your connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackWithoutItsIconShowsTheErrorView() throws Exception {
        // The pack JSON has a name and emoticons but no icon field, which is enough to send the
        // page to its error view.
        SERVER.serveOnly("emoticons/no_icon.json", "{\"name\": \"No icon\", \"emoticons\": [\":)\"]}");
        try {
            EmoticonContentBinding binding = open("no_icon");
            waitFor(() -> binding.errorView.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, binding.errorView.getVisibility());
            assertEquals(View.GONE, binding.loadingView.getVisibility());
        } finally {
            SERVER.serve(Served.CONTENT);
        }
    }
}
