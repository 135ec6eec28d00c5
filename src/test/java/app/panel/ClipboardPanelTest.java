/*
 * Drives the keyboard's clipboard panel under Robolectric. Each test starts LatinIME's input view,
 * copies texts to the system clipboard, taps the Clipboard toolbar button and reads rows from the
 * panel's RecyclerView. copy attaches the keyboard to an activity window once, so the list is
 * measured and laid out. layout idles the main looper for one second so that posted work and
 * animations finish. The tests cover ordering and pasting, the pin limit and re-sorting, sharing
 * and removing, and swiping a row open to its buttons.
 */
package app.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.KeyboardRouter;
import app.event.ClipboardEvent;

@RunWith(RobolectricTestRunner.class)
public class ClipboardPanelTest {
    /**
     * Filled only while this instance is registered with EventBus, which delivers ClipboardEvents
     * to onEvent.
     */
    private final List<ClipboardEvent> events = new ArrayList<>();
    private RecyclerView list;
    private View keyboard;

    @Before
    public void startKeyboard() {
        // Each test gets a fresh service; the view that onCreateInputView returns is the root that
        // toolbar taps search.
        keyboard = Robolectric.setupService(LatinIME.class).onCreateInputView();
    }

    /** Taps the keyboard toolbar's button of that text. */
    static void tap(View keyboard, String button) {
        ArrayList<View> found = new ArrayList<>();
        // Matches every view whose text contains the button text, ignoring case, and clicks the
        // first match, so the text must select the intended button first.
        keyboard.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private void copy(String... texts) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        for (String text : texts) {
            // Each setPrimaryClip counts as a separate copy, so the panel receives the texts in
            // order and lists the last one first.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
        tap(keyboard, "Clipboard");
        list = KeyboardRouter.getInputView().findViewById(R.id.coverflow);
        // Only the first copy in a test attaches the keyboard; later copies reuse the same window.
        if (keyboard.getParent() == null) {
            // The keyboard's window: an activity window of the same width.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(keyboard);
        }
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so an
        // off-screen position fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position) {
        return ((TextView) row(position).findViewById(R.id.tv1)).getText().toString();
    }

    private boolean pinned(int position) {
        return row(position).findViewById(R.id.iv_clipboard_item_top).getVisibility() == View.VISIBLE;
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        layout();
    }

    @Subscribe
    public void onEvent(ClipboardEvent event) {
        events.add(event);
    }

    @Test
    public void listsCopiedTextsNewestFirstAndPastesATappedOne() {
        copy("first", "second", "third");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("third", text(0));
        assertEquals("first", text(2));

        EventBus.getDefault().register(this);
        try {
            // Unregistering in finally keeps this instance from staying subscribed if the click
            // throws.
            click(1, R.id.tv1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One tap gives exactly one event, carrying the text of the tapped row; under newest-first
        // order that is second, at position 1.
        assertEquals(1, events.size());
        assertEquals(17, events.get(0).code);
        assertEquals("second", events.get(0).payload);

        // A later copy reopens the panel, and the new text goes to the top.
        copy("fourth");
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("fourth", text(0));
    }

    @Test
    public void pinsAtMostFiveAndUnpinningSortsTheRowBack() {
        // Six rows, newest first: f is at 0 and a is at 5.
        copy("a", "b", "c", "d", "e", "f");
        // Pinning moves the bottom row a from 5 to the top and shows its pin mark.
        click(5, R.id.button_top);
        assertEquals("a", text(0));
        assertTrue(pinned(0));
        // Each pass pins the current bottom row, b, c, d and then e, so e ends on top with five
        // rows pinned and f still last.
        for (int i = 0; i < 4; i++) {
            click(5, R.id.button_top);
        }
        assertEquals("e", text(0));
        assertEquals("f", text(5));

        // A sixth pin is refused with the limit toast, and f stays unpinned at the bottom.
        click(5, R.id.button_top);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clipboard_top_limited), ShadowToast.getTextOfLatestToast());
        assertEquals("f", text(5));
        assertTrue(!pinned(5));

        // Unpinning e places it right after the four pinned rows: d moves to the top and e sits
        // unpinned at 4.
        click(0, R.id.button_top);
        assertEquals("d", text(0));
        assertEquals("e", text(4));
        assertTrue(!pinned(4));
    }

    @Test
    public void sharesARowAndRemovesRowsUntilTheEmptyText() {
        copy("one", "two");
        // Sharing row 1, which holds one, starts a chooser that wraps a send intent carrying that
        // text.
        click(1, R.id.button_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("one", send.getStringExtra(Intent.EXTRA_TEXT));

        // The empty text stays hidden while any row remains and appears once the last row is
        // removed.
        View empty = KeyboardRouter.getInputView().findViewById(R.id.tv_clipboard_empty);
        click(0, R.id.button_remove);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("one", text(0));
        assertEquals(View.GONE, empty.getVisibility());
        click(0, R.id.button_remove);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private void touch(int action, float x, float y, long time) {
        // Every event shares down time 0 and has its own event time, as a real gesture would.
        list.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    private float slid(int position) {
        layout();
        return row(position).findViewById(R.id.rl_clipboard_item).getTranslationX();
    }

    @Test
    public void aSwipeOpensARowToItsButtonsAndATapOnAnotherClosesIt() {
        copy("x", "y");
        // A 100-pixel leftward drag on the first row at y 20, lasting 48 ms.
        touch(MotionEvent.ACTION_DOWN, 300, 20, 0);
        touch(MotionEvent.ACTION_MOVE, 280, 20, 16);
        touch(MotionEvent.ACTION_MOVE, 200, 20, 32);
        touch(MotionEvent.ACTION_UP, 200, 20, 48);
        // The row settles at -144, its open position, rather than at the 100 pixels dragged; the
        // check allows half a pixel either way.
        assertEquals(-144f, slid(0), 0.5f);

        // A tap on the second row, at y 70, closes the open first row.
        touch(MotionEvent.ACTION_DOWN, 300, 70, 100);
        touch(MotionEvent.ACTION_UP, 300, 70, 120);
        assertEquals(0f, slid(0), 0.5f);
    }
}
