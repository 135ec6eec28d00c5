/*
 * Adds nothing to CardView and has only the context-and-attributes constructor, the one that
 * layout inflation calls.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The card around the theme preview of the full detail layout. */
public class RatioCardView extends CardView {
    public RatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
