/*
 * onCreate builds the view tree once, and every onCreateInputView hands back that same layout
 * after detaching it from any earlier parent, since a View can have only one parent.
 */
package com.android.inputmethod.latin;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.board.BoardType;
import app.clipboard.ClipboardManager2;
import app.core.KeyboardRouter;
import app.event.ClipboardEvent;

/**
 * Stands in for the keyboard engine (LatinIME), the input method service that hosts the app's
 * keyboard panels: its input view holds the boards that app.core.KeyboardRouter shows, under a
 * toolbar whose two buttons open the clipboard and layout boards; it starts the clipboard history,
 * and it pastes the text of a ClipboardEvent 17 into the focused field.
 */
public class LatinIME extends InputMethodService {
    public static LatinIME m;

    public final KeyboardSwitcher e = new KeyboardSwitcher();
    public InputView inputView;
    private LinearLayout keyboardView;

    public final class KeyboardSwitcher {
        /** Loads the main keyboard anew. */
        public void l() {
            inputView.refresh();
        }
    }

    public static final class InputView extends FrameLayout {
        public InputView(Context context) {
            super(context);
        }

        public void refresh() {
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m = this;
        inputView = new InputView(this);
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.addView(boardButton("Clipboard", BoardType.BOARD_CLIPBOARD));
        toolbar.addView(boardButton("Layout", BoardType.BOARD_LAYOUT));
        keyboardView = new LinearLayout(this);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        keyboardView.addView(toolbar);
        keyboardView.addView(inputView);
        ClipboardManager2.getInstance();
        EventBus.getDefault().register(this);
    }

    private Button boardButton(String text, BoardType board) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(view -> KeyboardRouter.switchBoard(board, null));
        return button;
    }

    @Override
    public View onCreateInputView() {
        if (keyboardView.getParent() != null) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
        return keyboardView;
    }

    @Subscribe
    public void onClipboardEvent(ClipboardEvent event) {
        InputConnection connection = getCurrentInputConnection();
        if (event.code == 17 && connection != null) {
            connection.commitText((CharSequence) event.payload, 1);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (m == this) {
            m = null;
        }
        super.onDestroy();
    }
}
