/*
 * A coordinator behavior that joins only vertical nested scrolls. On each scroll step it animates
 * its child's translation between zero and just below the parent.
 */
package com.bralerix.ui.weiget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/** Slides its view out below the screen while the content scrolls down, and back when it scrolls up. */
public class ScrollHiddenBehavior extends CoordinatorLayout.Behavior<View> {
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTarget,
                                       @NonNull View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // This is the distance from the child's top to the parent's bottom: a 2000-pixel parent
        // and a child at 1850 give 150, which moves the child fully out.
        float hidden = parent.getHeight() - child.getTop();
        // The translation checks keep a new animation from starting on every step while the child
        // is already hidden or shown.
        if (dyConsumed > 0 && child.getTranslationY() == 0) {
            child.animate().translationY(hidden);
        } else if (dyConsumed < 0 && child.getTranslationY() != 0) {
            child.animate().translationY(0);
        }
    }
}
