/*
 * Adds nothing to AppCompatImageView and has only the context-and-attributes constructor, the one
 * that layout inflation calls.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The theme preview image of the detail page. */
public class RoundedRatioImageView extends AppCompatImageView {
    public RoundedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
