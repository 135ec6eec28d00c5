package com.google.android.exoplayer2.ui;

import android.view.View;

import com.bralerix.ui.settings.AppSettingsActivity;

import app.wallpaper.detail.WallpaperPreviewViewHolder;
import keyboard.home.KeyboardHomeFragment;

/** Click actions of the app's screens, picked by id. */
public final class h_2 implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public h_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                ((WallpaperPreviewViewHolder) owner).applyOrUnlock();
                break;
            case 3:
                AppSettingsActivity.starter.launch(((KeyboardHomeFragment) owner).requireActivity());
                break;
            default:
                break;
        }
    }
}
