/*
 * Finds the keyboard's input view through LatinIME and treats its children as boards, each found
 * by its BoardType tag, so at most one board per type exists. switchBoard reuses or builds a
 * board, fills it from the type's layout with its holder, and brings it to the front. With no
 * input view, lookups give null and switchBoard does nothing.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import app.board.BoardType;
import app.board.view.BoardView;
import app.panel.ClipboardHolder;
import app.panel.MenuLayoutHolder;
import core.AppContext;

/** Shows and removes the boards of the keyboard's input view, each tagged with its BoardType. */
public final class KeyboardRouter {
    private KeyboardRouter() {
    }

    public static LatinIME.InputView getInputView() {
        // Gives null when LatinIME.m is null.
        return LatinIME.m == null ? null : LatinIME.m.inputView;
    }

    public static Object getBoard(BoardType type) {
        LatinIME.InputView inputView = getInputView();
        // findViewWithTag searches the whole tree below the input view and matches the tag with
        // equals.
        return inputView == null ? null : inputView.findViewWithTag(type);
    }

    public static void switchBoard(BoardType type, Object extra) {
        LatinIME.InputView inputView = getInputView();
        if (inputView == null) {
            return;
        }
        if (type == BoardType.BOARD_CLIPBOARD) {
            // Built anew at each opening, so that it lists the clipboard history as it is now.
            removeBoard(type);
        }
        BoardView board = (BoardView) getBoard(type);
        if (board == null) {
            Context context = inputView.getContext();
            board = new BoardView(context);
            board.setTag(type);
            // Only BOARD_LAYOUT and BOARD_CLIPBOARD have content; any other type gets an empty
            // BoardView (layout 0).
            int layout = type == BoardType.BOARD_LAYOUT ? R.layout.board_layout_menu
                    : type == BoardType.BOARD_CLIPBOARD ? R.layout.board_clipboard : 0;
            if (layout != 0) {
                View content = LayoutInflater.from(context).inflate(layout, board, false);
                board.addView(content);
                if (type == BoardType.BOARD_LAYOUT) {
                    new MenuLayoutHolder(context, content);
                } else {
                    new ClipboardHolder(context, content);
                }
            }
            inputView.addView(board);
        }
        // Drawn above the other boards, whether the board is new or reused.
        board.bringToFront();
    }

    public static void removeBoard(BoardType type) {
        Object board = getBoard(type);
        if (board != null) {
            // A board was found, so the input view exists and this second lookup is not null.
            getInputView().removeView((BoardView) board);
        }
    }

    public static void showToast(int resId) {
        Toast.makeText(AppContext.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isSplitSupported() {
        Configuration config = AppContext.getInstance().getContext().getResources().getConfiguration();
        // For example, a portrait phone of 411 dp gives false, while landscape, or a tablet of 600
        // dp or more, gives true.
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE || config.smallestScreenWidthDp >= 600;
    }
}
