/*
 * Any scroll of at least one pixel, in either direction, closes the row the helper holds open; a
 * call with no movement does nothing.
 */
package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

/** Closes the open row once the list scrolls. */
public final class ItemTouchScrollListener extends RecyclerView.OnScrollListener {
    private final SwipeItemTouchHelper helper;

    public ItemTouchScrollListener(SwipeItemTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            helper.closeOpen();
        }
    }
}
