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
 * Loads an icon resource id into the activity's icon view.
 */
public final class EmoticonIdIconLoader extends k_2 implements l_2<Integer, m_2> {
    private final EmoticonContentActivity activity;

    @Override
    public m_2 invoke(Integer iconId) {
        // An id of 0 skips the load and leaves the current image in place.
        boolean shouldLoad = iconId == null || iconId.intValue() != 0;
        if (shouldLoad) {
            Glide.l(activity)
                .h(iconId)
                .w(R.drawable.placeholder_icon)
                .k(R.drawable.placeholder_icon)
                .a(new h_2().c().H(new RoundCornerTransformation(CoroutineLauncher.dpToPx(activity, 2.0f))))
                .V(EmoticonContentActivity.getBinding(activity).iconView);
        }
        return m_2.a;
    }

    public EmoticonIdIconLoader(EmoticonContentActivity activity) {
        super(1);
        this.activity = activity;
    }
}
