package com.google.android.exoplayer2.ui;

import android.view.View;

import keyboard.home.KeyboardHomeFragment;

/** Click actions of the app's screens, picked by id. */
public final class t_2 implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public t_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                ((KeyboardHomeFragment) owner).getPartnerViewModel().onEntryItemClick(view.getContext());
                break;
            default:
                break;
        }
    }
}
