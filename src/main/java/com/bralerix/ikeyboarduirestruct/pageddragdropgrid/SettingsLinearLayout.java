/*
 * Adds nothing to LinearLayout; it has only the constructor that layout inflation calls, so it is
 * built from XML.
 */
package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root of a settings page inside the keyboard. */
public class SettingsLinearLayout extends LinearLayout {
    public SettingsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
