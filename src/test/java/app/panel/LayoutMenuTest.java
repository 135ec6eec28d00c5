/*
 * Checks the keyboard's layout menu under Robolectric. board opens the menu board, taps the Layout
 * button and returns the layout board. choose clicks an option and asserts that both boards
 * closed. The tests read state through SettingsService and FloatingMode to show that one-hand,
 * split and floating modes replace each other and that the menu marks the active mode.
 */
package app.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.board.BoardType;
import app.core.KeyboardRouter;
import app.floating.FloatingMode;
import app.settings.SettingsService;

@RunWith(RobolectricTestRunner.class)
public class LayoutMenuTest {
    private final SettingsService settings = SettingsService.INSTANCE;
    private View keyboard;

    @Before
    public void startKeyboard() {
        keyboard = Robolectric.setupService(LatinIME.class).onCreateInputView();
    }

    private View board() {
        // Switching to the menu first puts the Layout button on screen for the text tap.
        KeyboardRouter.switchBoard(BoardType.BOARD_MENU, null);
        ClipboardPanelTest.tap(keyboard, "Layout");
        return (View) KeyboardRouter.getBoard(BoardType.BOARD_LAYOUT);
    }

    private void choose(int id) {
        board().findViewById(id).performClick();
        // Choosing any option closes both the layout board and the menu.
        assertNull(KeyboardRouter.getBoard(BoardType.BOARD_LAYOUT));
        assertNull(KeyboardRouter.getBoard(BoardType.BOARD_MENU));
    }

    @Test
    public void marksTheCurrentModeAndSwitchesBackToNormal() {
        // Set before the board opens, so the menu is built with one-hand marked.
        SettingsService.setOneHandMode(true);
        View board = board();
        assertTrue(board.findViewById(R.id.one_hand).isActivated());
        assertFalse(board.findViewById(R.id.normal).isActivated());
        assertEquals(View.VISIBLE, board.findViewById(R.id.one_hand_selected).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.normal_selected).getVisibility());
        // Split is hidden in portrait; the landscape test shows it.
        assertEquals(View.GONE, board.findViewById(R.id.split).getVisibility());
        assertEquals(board.getContext().getColor(R.color.colorSuggested), ((TextView) board.findViewById(R.id.normal_text)).getCurrentTextColor());

        choose(R.id.normal);
        assertFalse(SettingsService.isOneHandMode());
        View input = (View) KeyboardRouter.getBoard(BoardType.BOARD_INPUT);
        assertNotNull(input);
        // Normal mode leaves the input board with no start padding.
        assertEquals(0, input.getPaddingStart());
    }

    @Test
    public void keepsSplitOneHandAndFloatExclusive() {
        // The landscape qualifier makes the split option visible.
        RuntimeEnvironment.setQualifiers("+land");
        SettingsService.setOneHandMode(true);
        assertEquals(View.VISIBLE, board().findViewById(R.id.split).getVisibility());

        choose(R.id.split);
        assertTrue(settings.isSplitMode());
        assertFalse(SettingsService.isOneHandMode());

        choose(R.id.one_hand);
        assertTrue(SettingsService.isOneHandMode());
        assertFalse(settings.isSplitMode());
        // One-hand mode insets the input board with start padding.
        assertTrue(((View) KeyboardRouter.getBoard(BoardType.BOARD_INPUT)).getPaddingStart() > 0);

        // Floating turns off both one-hand and split.
        choose(R.id.fl_float);
        assertTrue(FloatingMode.isFloating());
        assertFalse(SettingsService.isOneHandMode());
        assertFalse(settings.isSplitMode());

        // Choosing split while floating ends floating.
        choose(R.id.split);
        assertTrue(settings.isSplitMode());
        assertFalse(FloatingMode.isFloating());
    }
}
