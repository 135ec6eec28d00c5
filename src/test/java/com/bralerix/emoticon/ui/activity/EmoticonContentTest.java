package com.bralerix.emoticon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.holder.ThemeItemViewHolder;
import contentserver.ContentServer;
import databinding.EmoticonContentBinding;

@RunWith(RobolectricTestRunner.class)
public class EmoticonContentTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<EmoticonContentActivity> controller;

    private EmoticonContentBinding open(String pack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmoticonContentActivity.class)
                .putExtra(EmoticonContentActivity.EXTRA_PACK, pack);
        controller = Robolectric.buildActivity(EmoticonContentActivity.class, intent).create().start();
        return EmoticonContentActivity.getBinding(controller.get());
    }

    @Test
    public void aServedPackShowsItsEmoticonsAndThemes() throws Exception {
        EmoticonContentBinding binding = open("happy_faces");
        controller.resume().visible();
        waitFor(() -> binding.loaded);
        assertEquals(6, binding.emoticonList.getAdapter().getItemCount());
        assertEquals("Happy Faces", binding.nameView.getText().toString());
        assertEquals(View.VISIBLE, binding.listContainer.getVisibility());
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        assertEquals(View.GONE, binding.hintView.getVisibility());
        assertEquals(View.INVISIBLE, binding.iconView.getVisibility());
        assertEquals(View.INVISIBLE, binding.nameView.getVisibility());
        ThemeItemViewHolder row = (ThemeItemViewHolder) binding.themeList.findViewHolderForAdapterPosition(0);
        assertEquals(1, binding.themeList.getAdapter().getItemCount());
        assertEquals(View.GONE, row.progressBar.getVisibility());
        assertTrue(row.imageView.getDrawable() != null);
    }

    @Test
    public void anEmptyPackShowsTheEmptyView() throws Exception {
        EmoticonContentBinding binding = open("coming_soon");
        waitFor(() -> binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        assertEquals(View.GONE, binding.listContainer.getVisibility());
        assertNull(binding.emoticonList.getAdapter());
    }

    @Test
    public void aServerErrorShowsTheErrorViewAndTheToast() throws Exception {
        EmoticonContentBinding binding = open("no_such_pack");
        waitFor(() -> binding.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        assertEquals("Network error, please check your connection", ShadowToast.getTextOfLatestToast());
    }
}
