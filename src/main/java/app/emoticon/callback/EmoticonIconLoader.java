package app.emoticon.callback;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import image.RoundCornerTransformation;

import in.m_2;

import n1.h_2;

import sn.l_2;

import tn.k_2;

import util.CoroutineLauncher;

/**
 * Loads an icon URL into the activity's icon view.
 */
public final class EmoticonIconLoader extends k_2 implements l_2<String, m_2> {
    private final EmoticonContentActivity activity;

    @Override
    public m_2 invoke(String iconUrl) {
        // Null, or text that bo.k_2.r matches, skips the load, so whatever the view already shows
        // stays.
        boolean isEmpty = iconUrl == null || bo.k_2.r(iconUrl);
        if (!isEmpty) {
            Glide.l(activity)
                .i(iconUrl)
                .w(R.drawable.placeholder_icon)
                .k(R.drawable.placeholder_icon)
                .a(new h_2().c().H(new RoundCornerTransformation(CoroutineLauncher.dpToPx(activity, 2.0f))))
                .V(EmoticonContentActivity.getBinding(activity).iconView);
        }
        return m_2.a;
    }

    public EmoticonIconLoader(EmoticonContentActivity activity) {
        super(1);
        this.activity = activity;
    }
}
