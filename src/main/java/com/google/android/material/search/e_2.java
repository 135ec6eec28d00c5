package com.google.android.material.search;

import android.app.Activity;
import android.view.View;

import com.bralerix.ui.tryout.TryToolBarLayout;

/** Click actions of the app, by action number. */
public final class e_2 implements View.OnClickListener {
    private final Object owner;
    private final int action;

    public e_2(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                ((Activity) owner).finish();
                break;
            case 5:
                if (((TryToolBarLayout) owner).getNavigationListener() != null) {
                    ((TryToolBarLayout) owner).getNavigationListener().invoke();
                }
                break;
        }
    }
}
