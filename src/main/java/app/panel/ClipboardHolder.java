/*
 * Shows the saved clipboard entries as a vertical, swipeable list, with an empty-state label when
 * there are none. The constructor copies and sorts the items from ClipboardManager2 into mModels,
 * attaches ClipboardAdapter and a SwipeItemTouchHelper to the list, and then sets the empty label.
 * On each bind the adapter attaches fresh listeners to a row's text and its pin, remove and share
 * buttons, capturing that row's content and position. mModels is shared state: the adapter reads
 * it on every call, and PinClickListener edits it in place and then notifies mAdapter. Clicks on a
 * text view carrying a String tag are forwarded as a ClipboardEvent on the default EventBus.
 */
package app.panel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import base.BaseViewHolder;
import app.clipboard.ClipboardManager2;
import util.CoroutineLauncher;
import app.event.ClipboardEvent;
import app.swipe.ItemTouchScrollListener;
import app.swipe.SwipeCallback;
import app.swipe.SwipeItemTouchHelper;
import theme.ThemeManager;

public final class ClipboardHolder extends BaseViewHolder implements View.OnClickListener {
    public Context context;
    public ClipboardManager2 clipboardManager;
    public AppCompatTextView emptyView;
    public ClipboardAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * The sorted working copy of the manager's items. It is read by the adapter and reordered by
     * the pin listener. Null counts as zero rows.
     */
    public ArrayList mModels;

    /**
     * Holds no data of its own; each call reads the enclosing holder's mModels. Any change to that
     * list must therefore be followed by a notify call.
     */
    public final class ClipboardAdapter extends RecyclerView.Adapter {
        public ClipboardAdapter() {
        }

        // Gives the click listeners access to the enclosing holder.
        public ClipboardHolder getHolder() {
            return ClipboardHolder.this;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            ArrayList arrayList = ClipboardHolder.this.mModels;
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return new ClipboardViewHolder(LayoutInflater.from(ClipboardHolder.this.context).inflate(R.layout.setting_clipboard_item, viewGroup, false));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) viewHolder;
            ClipBoardItem clipBoardItem = null;
            ArrayList arrayList = ClipboardHolder.this.mModels;
            // An out-of-range position or a null list leaves clipBoardItem null.
            if (arrayList != null && i < arrayList.size()) {
                clipBoardItem = (ClipBoardItem) ClipboardHolder.this.mModels.get(i);
            }
            // Null content becomes "", so the text view and listeners receive a non-null string.
            String content = clipBoardItem.getContent() == null ? "" : clipBoardItem.getContent();
            clipboardViewHolder.textView.setText(content);
            // Listeners are recreated on every bind and capture position i. A row that moves keeps
            // stale positions until it is rebound, which is why the pin listener notifies the
            // moved range as changed.
            clipboardViewHolder.textView.setOnClickListener(new ContentClickListener(this, content, 0));
            // Posting defers the CloseSwipedRowTask until after the current layout pass of this
            // row.
            clipboardViewHolder.textView.post(new CloseSwipedRowTask(clipboardViewHolder, 3));
            clipboardViewHolder.topButton.setOnClickListener(new PinClickListener(this, clipBoardItem, i));
            clipboardViewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, i));
            clipboardViewHolder.shareButton.setOnClickListener(new ActionClickListener(this, content, 0));
            // Pinned rows show the pin icon, a gray background and the button divider. The else
            // path below explicitly hides and clears them, because a recycled view may still carry
            // the pinned look from a previous bind.
            if (clipBoardItem.isTop()) {
                clipboardViewHolder.topIcon.setVisibility(View.VISIBLE);
                clipboardViewHolder.contentView.setBackgroundColor(ClipboardHolder.this.context.getResources().getColor(R.color.top_gray_background));
                clipboardViewHolder.splitView.setVisibility(View.VISIBLE);
                return;
            }
            clipboardViewHolder.topIcon.setVisibility(View.GONE);
            clipboardViewHolder.contentView.setBackground(null);
            clipboardViewHolder.splitView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the swipe helper the view that slides (contentView), the text view, and how far a row
     * may be swiped open.
     */
    public static final class ClipboardViewHolder extends RecyclerView.ViewHolder implements SwipeItemTouchHelper.SwipeableHolder {
        public final View contentView;
        public View removeButton;
        public View shareButton;
        public View slideView;
        public View splitView;
        public final TextView textView;
        public View topButton;
        public View topIcon;

        public ClipboardViewHolder(View view) {
            super(view);
            this.contentView = view.findViewById(R.id.rl_clipboard_item);
            this.textView = view.findViewById(R.id.tv1);
            this.topButton = view.findViewById(R.id.button_top);
            this.shareButton = view.findViewById(R.id.button_share);
            this.removeButton = view.findViewById(R.id.button_remove);
            this.slideView = view.findViewById(R.id.slide);
            this.topIcon = view.findViewById(R.id.iv_clipboard_item_top);
            this.splitView = view.findViewById(R.id.view_button_split);
        }

        @Override
        public final View getContentView() {
            return this.contentView;
        }

        @Override
        public final View getTextView() {
            return this.textView;
        }

        @Override
        public final float getSwipeWidth() {
            // The swipe width is 144 dp, converted to pixels for the row's own context.
            return CoroutineLauncher.dpToPx(this.itemView.getContext(), 144.0f);
        }
    }

    public ClipboardHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.clipboardManager = ClipboardManager2.getInstance();
        RecyclerView recyclerView = view.findViewById(R.id.coverflow);
        AppCompatTextView appCompatTextView = view.findViewById(R.id.tv_clipboard_empty);
        this.emptyView = appCompatTextView;
        // The label uses the theme color "colorSuggested", with 0 passed as the fallback.
        appCompatTextView.setTextColor(ThemeManager.Holder.INSTANCE.getColor("colorSuggested", 0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.mLayoutManager = linearLayoutManager;
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(this.mLayoutManager);
        this.mAdapter = new ClipboardAdapter();
        recyclerView.setAdapter(this.mAdapter);
        SwipeItemTouchHelper touchHelper = new SwipeItemTouchHelper(new SwipeCallback());
        // Attach the swipe helper to the list, detaching it from any previous one first.
        RecyclerView current = touchHelper.recyclerView;
        // The detach branch only matters if the helper is already attached to another list.
        // Attaching to the same list again is skipped, so listeners are not registered twice.
        if (current != recyclerView) {
            if (current != null) {
                current.removeItemDecoration(touchHelper);
                touchHelper.recyclerView.removeOnItemTouchListener(touchHelper.onItemTouchListener);
                touchHelper.recyclerView.removeOnChildAttachStateChangeListener(touchHelper);
                // Clears each pending recover animation's view through the callback, then empties
                // the list and recycles any velocity tracker before the helper moves to the new
                // list.
                int size = touchHelper.recoverAnimations.size();
                while (--size >= 0) {
                    SwipeItemTouchHelper.RecoverAnimation animation = (SwipeItemTouchHelper.RecoverAnimation) touchHelper.recoverAnimations.get(0);
                    touchHelper.callback.clearView(animation.viewHolder);
                }
                touchHelper.recoverAnimations.clear();
                VelocityTracker velocityTracker = touchHelper.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.velocityTracker = null;
                }
            }
            touchHelper.recyclerView = recyclerView;
            Resources resources = recyclerView.getResources();
            // The swipe fling thresholds come from dimension resources, and the slop comes from
            // the platform's scaled touch slop for this context.
            touchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            touchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            touchHelper.slop = ViewConfiguration.get(touchHelper.recyclerView.getContext()).getScaledTouchSlop();
            // The helper registers as an item decoration, a touch listener, a child attach
            // listener, and through ItemTouchScrollListener as a scroll listener. All of these are
            // undone by the detach branch above except the scroll listener.
            touchHelper.recyclerView.addItemDecoration(touchHelper);
            touchHelper.recyclerView.addOnItemTouchListener(touchHelper.onItemTouchListener);
            touchHelper.recyclerView.addOnChildAttachStateChangeListener(touchHelper);
            touchHelper.recyclerView.addOnScrollListener(new ItemTouchScrollListener(touchHelper));
        }
        touchHelper.mode = 2;
        // Copying means sorting and pin reordering do not touch the manager's own list. Changes
        // reach the manager only through clipboardManager.update.
        ArrayList items = new ArrayList(this.clipboardManager.getItems());
        this.mModels = items;
        // Uses ClipBoardItem's natural ordering, so the items must be mutually Comparable.
        Collections.sort(items);
        RecyclerView.Adapter adapter = this.mAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    /**
     * Shows the label when mModels is null or empty and hides it otherwise. It is only re-run when
     * called, so code that changes mModels must call it again.
     */
    public final void updateEmptyView() {
        AppCompatTextView appCompatTextView = this.emptyView;
        if (appCompatTextView != null) {
            appCompatTextView.setVisibility((this.mModels == null || this.mModels.isEmpty()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Acts only on the view with id tv1 whose tag is a non-empty String. Other ids, empty tags
        // or a null context are ignored.
        if (this.context == null) {
            return;
        }
        if (view.getId() != R.id.tv1) {
            return;
        }
        String str = (String) view.getTag();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        EventBus.getDefault().post(new ClipboardEvent(17, str));
    }
}
