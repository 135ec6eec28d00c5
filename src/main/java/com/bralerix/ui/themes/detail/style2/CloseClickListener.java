/*
 * A click listener keyed by an id. Id 3 casts owner to Activity and finishes it; any other id does
 * nothing.
 */
package com.bralerix.ui.themes.detail.style2;

import android.app.Activity;
import android.view.View;

/** Closes the page. */
public final class CloseClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public CloseClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            // owner must be an Activity for id 3, or the cast throws.
            case 3:
                ((Activity) owner).finish();
                break;
            default:
                break;
        }
    }
}
