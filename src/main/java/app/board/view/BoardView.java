/*
 * open and close only change the start padding; the children stay as they are.
 */
package app.board.view;

import android.content.Context;
import android.widget.FrameLayout;

/** One board of the keyboard's input view. Opened, it leaves a quarter of the width free (one hand). */
public class BoardView extends FrameLayout {
    public BoardView(Context context) {
        super(context);
    }

    public void open() {
        // For example, a 1080 px wide display gives 270 px of start padding.
        setPaddingRelative(getResources().getDisplayMetrics().widthPixels / 4, 0, 0, 0);
    }

    public void close() {
        setPaddingRelative(0, 0, 0, 0);
    }
}
