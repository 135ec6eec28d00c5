/*
 * clearView acts only on swipeable holders and ignores any other row.
 */
package app.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** What a swipe does to a row: it slides the row's content view; clearView puts it back. */
public class SwipeCallback {
    public void clearView(RecyclerView.ViewHolder holder) {
        if (holder instanceof SwipeItemTouchHelper.SwipeableHolder) {
            View content = ((SwipeItemTouchHelper.SwipeableHolder) holder).getContentView();
            // Cancels a running settle animation first, or it would slide the row again after the
            // reset.
            content.animate().cancel();
            content.setTranslationX(0f);
        }
    }
}
