package com.google.android.material.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import app.ui.popup.RedeemDialog;
import kotlin.jvm.functions.Function1;

/** Click actions of the app's screens, picked by id. */
public final class d_2 implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public d_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                RedeemDialog dialog = (RedeemDialog) owner;
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getString(R.string.more_apps_url))));
                break;
            case 6:
                ((Function1<Boolean, ?>) owner).invoke(false);
                break;
            default:
                break;
        }
    }
}
