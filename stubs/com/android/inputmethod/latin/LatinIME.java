package com.android.inputmethod.latin;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.clipboard.ClipboardManager2;
import app.event.ClipboardEvent;

/**
 * Stands in for the keyboard engine (LatinIME), the input method service that hosts the app's
 * keyboard panels: its input view holds the boards that app.core.KeyboardRouter shows, it starts
 * the clipboard history, and it pastes the text of a ClipboardEvent 17 into the focused field.
 */
public class LatinIME extends InputMethodService {
    public static LatinIME m;

    public final KeyboardSwitcher e = new KeyboardSwitcher();
    public InputView inputView;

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
        ClipboardManager2.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateInputView() {
        if (inputView.getParent() != null) {
            ((ViewGroup) inputView.getParent()).removeView(inputView);
        }
        return inputView;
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
