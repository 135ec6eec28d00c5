package app.emoticon.callback;

import adapter.EmoticonAdapter;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import in.m_2;

import java.util.ArrayList;

import sn.l_2;

import tn.k_2;

/**
 * Puts a fetched emoticon list into the activity's list view.
 */
public final class EmoticonListUpdater extends k_2 implements l_2<ArrayList, m_2> {
    private final EmoticonContentActivity activity;

    @Override
    public m_2 invoke(ArrayList emoticons) {
        // A null or empty list changes nothing: the old adapter and background stay.
        boolean isEmpty = emoticons == null || emoticons.isEmpty();
        if (!isEmpty) {
            EmoticonContentActivity.getBinding(activity).listContainer
                .setBackgroundResource(R.drawable.bg_gray_corners_12dp);
            // Each non-empty call makes a new adapter that replaces the previous one.
            EmoticonContentActivity.getBinding(activity).emoticonList.setAdapter(new EmoticonAdapter(activity, emoticons));
        }
        return m_2.a;
    }

    public EmoticonListUpdater(EmoticonContentActivity activity) {
        super(1);
        this.activity = activity;
    }
}
