package com.google.android.exoplayer2.ui;

import android.view.View;

import app.wallpaper.detail.WallpaperPreviewViewHolder;

/** Click actions of the home screens and their lists, picked by id. */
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
            default:
                break;
        }
    }
}
