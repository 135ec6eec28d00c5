/*
 * Deletes the clipboard row at its bound position from the holder's list and from the saved
 * history, then updates the adapter and the empty view. A null list or an out-of-range position is
 * ignored.
 */
package app.panel;

import android.view.View;

import com.bralerix.model.app.ClipBoardItem;

public final class RemoveClickListener implements View.OnClickListener {
    public final ClipboardHolder.ClipboardAdapter adapter;
    public final int position;

    public RemoveClickListener(ClipboardHolder.ClipboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ClipboardHolder holder = adapter.getHolder();
        if (holder.mModels == null || position < 0 || position >= holder.mModels.size()) {
            return;
        }
        ClipBoardItem item = (ClipBoardItem) holder.mModels.remove(position);
        holder.clipboardManager.remove(item);
        adapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one, whose positions each dropped by one. For
        // example, removing row 1 of 5 rebinds rows 1 to 3.
        adapter.notifyItemRangeChanged(position, holder.mModels.size() - position);
        holder.updateEmptyView();
    }
}
