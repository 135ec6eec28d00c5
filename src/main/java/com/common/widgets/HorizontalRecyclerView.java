/*
 * Adds nothing to RecyclerView and has only the context-and-attributes constructor, so it comes
 * from layout inflation.
 */
package com.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The horizontal list of a wallpaper's preview pages, inside the vertical detail list. */
public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
