/*
 * Both methods of onItemTouchListener feed one onTouch state machine. Down picks the touched row,
 * move slides it once the drag is clearly horizontal, and up or cancel settles it open or closed
 * by fling speed or distance. touched holds the row under the finger and open the row left open; a
 * row detaching clears both. recyclerView must be set before any touch, since every step reads it.
 */
package app.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a row of a list be swiped open: its content view follows the finger up to the holder's
 * swipe width and then settles open or closed, showing the buttons beneath. A tap on another row
 * or a scroll closes the open row. The owner attaches it to the list by setting these fields.
 */
public class SwipeItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public interface SwipeableHolder {
        View getContentView();

        View getTextView();

        float getSwipeWidth();
    }

    public static final class RecoverAnimation {
        public final RecyclerView.ViewHolder viewHolder;

        RecoverAnimation(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    public final SwipeCallback callback;
    public RecyclerView recyclerView;
    /**
     * Settle animations still running; each removes its own entry when it ends.
     */
    public final List recoverAnimations = new ArrayList();
    public VelocityTracker velocityTracker;
    /**
     * Fling speed, in pixels per second, at or above which the fling's sign alone decides open or
     * closed.
     */
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    /**
     * Horizontal travel, in pixels, that a drag must exceed before it counts as a swipe.
     */
    public int slop;
    /** The way a row opens: 1 to the right, 2 to the left, 0 not at all. */
    public int mode;
    private RecyclerView.ViewHolder touched;
    private RecyclerView.ViewHolder open;
    private boolean swiping;
    private float downX;
    private float downY;
    /**
     * Translation at touch down, so dragging a row that is already open goes on from where it
     * sits.
     */
    private float startX;

    public final RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return onTouch(e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            onTouch(e);
        }
    };

    public SwipeItemTouchHelper(SwipeCallback callback) {
        this.callback = callback;
    }

    private boolean onTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                RecyclerView.ViewHolder holder = child == null ? null : recyclerView.getChildViewHolder(child);
                // A touch on another row or on empty space only closes the open row. Returning
                // true lets the list take the whole gesture, so that row gets no click.
                if (open != null && holder != open) {
                    closeOpen();
                    return true;
                }
                if (mode == 0 || !(holder instanceof SwipeableHolder)) {
                    return false;
                }
                touched = holder;
                downX = e.getX();
                downY = e.getY();
                startX = ((SwipeableHolder) holder).getContentView().getTranslationX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(e);
                // Returns false so the row still gets the touch as a tap unless a swipe begins.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    return false;
                }
                velocityTracker.addMovement(e);
                float dx = e.getX() - downX;
                // The drag must pass the slop and be more horizontal than vertical; after that,
                // the parent may not take the events.
                if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    swiping = true;
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    float width = ((SwipeableHolder) touched).getSwipeWidth();
                    // Clamps the open distance to between 0 and the swipe width. For example, with
                    // mode 2 (direction -1), width 200 and startX 0: dx -150 gives 150 and a
                    // translation of -150, dx -300 stops at 200, and dx 50 gives 0.
                    float opened = Math.max(0f, Math.min(width, (startX + dx) * direction()));
                    ((SwipeableHolder) touched).getContentView().setTranslationX(opened * direction());
                }
                // Once swiping, returning true lets the list take the rest of the gesture from the
                // row.
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSwiping = swiping;
                if (swiping) {
                    velocityTracker.addMovement(e);
                    // Velocity in pixels per second, capped at maxSwipeVelocity and signed so that
                    // a positive value means toward opening.
                    velocityTracker.computeCurrentVelocity(1000, maxSwipeVelocity);
                    float velocity = velocityTracker.getXVelocity() * direction();
                    SwipeableHolder row = (SwipeableHolder) touched;
                    // For example, with width 200, a slow release at translation -120 opens the
                    // row (120 > 100). A fast fling toward closing closes it whatever the
                    // distance.
                    boolean toOpen = Math.abs(velocity) >= swipeEscapeVelocity ? velocity > 0
                            : Math.abs(row.getContentView().getTranslationX()) > row.getSwipeWidth() / 2;
                    settle(touched, toOpen);
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touched = null;
                swiping = false;
                return wasSwiping;
            default:
                return swiping;
        }
    }

    private float direction() {
        return mode == 1 ? 1f : -1f;
    }

    public void closeOpen() {
        if (open != null) {
            settle(open, false);
        }
    }

    private void settle(RecyclerView.ViewHolder holder, boolean toOpen) {
        // open is set before the animation runs, so a tap during the animation already sees the
        // new state.
        open = toOpen ? holder : null;
        SwipeableHolder row = (SwipeableHolder) holder;
        RecoverAnimation animation = new RecoverAnimation(holder);
        recoverAnimations.add(animation);
        row.getContentView().animate().translationX(toOpen ? row.getSwipeWidth() * direction() : 0f).setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        recoverAnimations.remove(animation);
                    }
                });
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // A recycled view may be bound to another item, so a detached row stops counting as open
        // or touched and its content is put back.
        if (holder == open) {
            open = null;
        }
        if (holder == touched) {
            touched = null;
            swiping = false;
        }
        callback.clearView(holder);
    }
}
