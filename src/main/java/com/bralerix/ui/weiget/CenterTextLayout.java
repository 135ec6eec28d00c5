/*
 * Adds nothing to FrameLayout and has only the context-and-attributes constructor, the one that
 * layout inflation calls.
 */
package com.bralerix.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A button-like frame whose label sits in its centre. */
public class CenterTextLayout extends FrameLayout {
    public CenterTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
