/*
 * Watches every layout pass of a root view and turns the visible window frame into shown and
 * hidden calls on its listeners.
 */
package keyboardlayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/** Tells when the soft keyboard covers more than a quarter of the screen, and when it goes. */
public final class KeyboardLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface Listener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public final View rootView;
    public final List<Listener> listeners = new ArrayList<>();
    private final int screenHeight;
    private boolean keyboardShown;

    public KeyboardLayoutWatcher(ConstraintLayout rootView, int screenHeight) {
        this.rootView = rootView;
        this.screenHeight = screenHeight;
        // Registers itself in the constructor, so watching starts as soon as the object is built.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // The keyboard counts as shown when the gap below the visible frame exceeds a quarter of
        // screenHeight. With 2000, a bottom of 1400 leaves 600, over 500, so shown; a bottom of
        // 1600 leaves 400, so not shown. screenHeight must use the same pixel units as the frame.
        boolean shown = screenHeight - visible.bottom > screenHeight / 4;
        // Listeners hear only changes. Since keyboardShown starts false, a first layout with the
        // keyboard hidden reports nothing.
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        // Loops over a copy, so a listener may add or remove listeners during the call.
        for (Listener listener : new ArrayList<>(listeners)) {
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
