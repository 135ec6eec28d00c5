/*
 * Opens the sound pack page for packs served by the local test server. A good pack loads its image
 * through Glide and shows two theme cards with no toast. An unknown pack, or one without an image,
 * raises the connection error toast instead. It reuses the emoticon tests' waitFor, which idles
 * the main looper once more after the condition holds.
 */
package com.bralerix.sound.ui;

import static com.bralerix.emoticon.ui.activity.EmoticonContentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.holder.ThemeCardViewHolder;
import databinding.SoundContentBinding;
import testing.Served;

@RunWith(RobolectricTestRunner.class)
public class SoundContentTest {
    @ClassRule
    public static final Served SERVER = new Served();

    private SoundContentBinding open(String pack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundContentActivity.class)
                .putExtra(SoundContentActivity.EXTRA_PACK, pack);
        // Runs the full activity lifecycle and reads the binding through the activity's static
        // accessor.
        return SoundContentActivity.accessBinding(Robolectric.buildActivity(SoundContentActivity.class, intent).setup().get());
    }

    @Test
    public void thePageShowsThePackImageAndItsThemeCards() throws Exception {
        SoundContentBinding binding = open("typewriter");
        // A non-null adapter on the theme list means the pack data has arrived and been bound.
        waitFor(() -> binding.themeList.getAdapter() != null);
        // Glide keeps its request as a tag on the target view; the request's text includes the
        // pack image's address on the test server.
        Object request = binding.soundImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(request), String.valueOf(request).contains("http://127.0.0.1:8765/sounds/typewriter.png"));
        assertEquals(2, binding.themeList.getAdapter().getItemCount());
        ThemeCardViewHolder card = (ThemeCardViewHolder) binding.themeList.findViewHolderForAdapterPosition(1);
        assertTrue(card.imageView.getDrawable() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDataErrorShowsTheToast() throws Exception {
        SoundContentBinding binding = open("no_such_pack");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network error, please check your connection", ShadowToast.getTextOfLatestToast());
        // On error no pack image is ever put into the view.
        assertNull(binding.soundImage.getDrawable());
    }

    @Test
    public void aPackWithoutItsImageShowsTheToast() throws Exception {
        // The pack JSON has only a name, with no image field.
        SERVER.serveOnly("sounds/no_image.json", "{\"name\": \"No image\"}");
        try {
            open("no_image");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Network error, please check your connection", ShadowToast.getTextOfLatestToast());
        } finally {
            SERVER.serve(Served.CONTENT);
        }
    }
}
