package com.google.android.exoplayer2.ui;

import android.view.View;

import app.ui.popup.ExitAppDialog;

/** Click actions of the app's screens, picked by id. */
public final class k_2 implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public k_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3:
                ((ExitAppDialog) owner).requireActivity().finish();
                break;
            default:
                break;
        }
    }
}
