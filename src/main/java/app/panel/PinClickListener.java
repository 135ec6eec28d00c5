/*
 * Toggles the pinned state of one clipboard row and keeps the list and the manager in step.
 * Unpinning stamps the item with the current time, clears its pinned flag, re-sorts mModels, saves
 * the item, and notifies the adapter of the move. Pinning first counts the pinned items. At five
 * or more it shows a limit toast; otherwise it stamps and flags the item, moves it to the front,
 * saves it, notifies the adapter, and scrolls to the top. Every path then refreshes AppContext and
 * reports a pin event.
 */
package app.panel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import core.AppContext;
import app.core.KeyboardRouter;

public final class PinClickListener implements View.OnClickListener {
    public final ClipboardHolder.ClipboardAdapter adapter;
    /**
     * The row's item at bind time. It only decides between pinning and unpinning; the edit itself
     * is applied to mModels.get(position).
     */
    public final ClipBoardItem item;
    /**
     * The adapter position captured at bind. It goes stale if the row moves without a rebind.
     */
    public final int position;

    public PinClickListener(ClipboardHolder.ClipboardAdapter clipboardAdapter, ClipBoardItem clipBoardItem, int i) {
        this.adapter = clipboardAdapter;
        this.item = clipBoardItem;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        ClipboardHolder.ClipboardAdapter clipboardAdapter = this.adapter;
        ClipBoardItem clipBoardItem = this.item;
        int i2 = 0;
        int i3 = this.position;
        Objects.requireNonNull(clipboardAdapter);
        if (clipBoardItem.isTop()) {
            ClipboardHolder clipboardHolder = clipboardAdapter.getHolder();
            Objects.requireNonNull(clipboardHolder);
            // An out-of-range position, an invalid item or a missing manager skips the edit, but
            // the refresh and event report below still run.
            if (i3 >= 0 && clipboardHolder.mModels != null && i3 < clipboardHolder.mModels.size()) {
                ClipBoardItem clipBoardItem2 = (ClipBoardItem) clipboardHolder.mModels.get(i3);
                if (clipBoardItem2 != null && clipBoardItem2.isValid() && clipboardHolder.clipboardManager != null) {
                    clipBoardItem2.setTimestamp(System.currentTimeMillis());
                    clipBoardItem2.setTop(false);
                    // After the flag changes, sorting puts the item where the comparator places
                    // unpinned items, and indexOf finds that new index.
                    Collections.sort(clipboardHolder.mModels);
                    clipboardHolder.clipboardManager.update(clipBoardItem2);
                    if (clipboardHolder.mAdapter != null) {
                        if (clipboardHolder.mModels.size() > 1) {
                            int indexOf = clipboardHolder.mModels.indexOf(clipBoardItem2);
                            if (indexOf >= 0) {
                                // Moving from 4 up to 1 calls notifyItemMoved(4, 1) and then marks
                                // rows 1 to 4 changed. Moving from 0 down to 3 (the else branch)
                                // gives moved(0, 3) and changes rows 0 to 3. Rebinding the whole
                                // span refreshes the positions captured by each row's listeners.
                                if (i3 > indexOf) {
                                    clipboardHolder.mAdapter.notifyItemMoved(i3, indexOf);
                                    clipboardHolder.mAdapter.notifyItemRangeChanged(indexOf, (i3 - indexOf) + 1);
                                } else if (i3 == indexOf) {
                                    clipboardHolder.mAdapter.notifyItemRangeChanged(indexOf, 1);
                                } else {
                                    clipboardHolder.mAdapter.notifyItemMoved(i3, indexOf);
                                    clipboardHolder.mAdapter.notifyItemRangeChanged(i3, (indexOf - i3) + 1);
                                }
                            }
                        } else {
                            // With a single row there is no move to animate, so a full refresh is
                            // used.
                            clipboardHolder.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            ClipboardHolder clipboardHolder2 = clipboardAdapter.getHolder();
            ArrayList arrayList = clipboardHolder2.mModels;
            // A null or empty list counts as zero pinned items.
            if (arrayList == null || arrayList.isEmpty()) {
                i = 0;
            } else {
                Iterator it = clipboardHolder2.mModels.iterator();
                i = 0;
                while (it.hasNext()) {
                    ClipBoardItem clipBoardItem3 = (ClipBoardItem) it.next();
                    if (clipBoardItem3 != null && clipBoardItem3.isTop()) {
                        i++;
                    }
                }
            }
            // At most five items can be pinned. A sixth attempt only shows the toast.
            if (i >= 5) {
                i2 = 1;
            }
            if (i2 != 0) {
                KeyboardRouter.showToast(R.string.clipboard_top_limited);
            } else {
                ClipboardHolder clipboardHolder3 = clipboardAdapter.getHolder();
                if (i3 >= 0 && clipboardHolder3.mModels != null && i3 < clipboardHolder3.mModels.size()) {
                    ClipBoardItem clipBoardItem4 = (ClipBoardItem) clipboardHolder3.mModels.get(i3);
                    if (clipBoardItem4 != null && clipBoardItem4.isValid() && clipboardHolder3.clipboardManager != null) {
                        clipBoardItem4.setTimestamp(System.currentTimeMillis());
                        clipBoardItem4.setTop(true);
                        // The newly pinned item goes straight to index 0 without sorting, so the
                        // most recent pin comes first.
                        clipboardHolder3.mModels.remove(i3);
                        clipboardHolder3.mModels.add(0, clipBoardItem4);
                        clipboardHolder3.clipboardManager.update(clipBoardItem4);
                        if (clipboardHolder3.mAdapter != null) {
                            if (clipboardHolder3.mModels.size() > 1) {
                                clipboardHolder3.mAdapter.notifyItemMoved(i3, 0);
                                // Every row is rebound so that all captured positions shift. For
                                // example, pinning row 3 of 6 gives notifyItemMoved(3, 0) and then
                                // a change on rows 0 to 5.
                                clipboardHolder3.mAdapter.notifyItemRangeChanged(0, clipboardHolder3.mModels.size());
                                LinearLayoutManager linearLayoutManager = clipboardHolder3.mLayoutManager;
                                if (linearLayoutManager != null) {
                                    // Scrolls to the top so the newly pinned row is in view.
                                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                                }
                            } else {
                                clipboardHolder3.mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
        Objects.requireNonNull(clipboardAdapter.getHolder());
        // Runs on every path, including the limit toast and skipped edits.
        AppContext.getInstance().refresh();
        EventLogger.report("copy_paste_tip", "pin", "click", null, null);
    }
}
