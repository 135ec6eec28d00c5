/*
 * Sets each list item's offsets from three fixed rectangles, chosen by the item's adapter
 * position.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Insets the first item by start, the last by end and the others by middle. */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final Rect start;
    private final Rect end;
    private final Rect middle;

    public ItemSpacingDecoration(Rect start, Rect end, Rect middle) {
        this.start = start;
        this.end = end;
        this.middle = middle;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first test wins, so a one-item list gets start, not end. With 5 items, position 4
        // gets end and positions 1 to 3 get middle. A view with no adapter position (-1) also gets
        // middle. set copies the values, so the shared rectangles are never changed.
        outRect.set(position == 0 ? start : position == state.getItemCount() - 1 ? end : middle);
    }
}
