package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.view.View;

import com.bralerix.themecreator.DiyThemeSaveActivity;

import keyboard.home.KeyboardHomeFragment;

/** Click actions of the app's screens, picked by id. */
public final class g_2 implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public g_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                KeyboardHomeFragment fragment = (KeyboardHomeFragment) owner;
                fragment.startActivity(new Intent(fragment.requireContext(), DiyThemeSaveActivity.class));
                break;
            default:
                break;
        }
    }
}
