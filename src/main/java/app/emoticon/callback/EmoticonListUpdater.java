/*
 * Fills the activity's emoticon list from a list passed in, and gives its container a rounded gray
 * background once there is data to show.
 */
package app.emoticon.callback;

import adapter.EmoticonAdapter;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class EmoticonListUpdater extends Lambda<Unit> implements Function1<ArrayList, Unit> {
    private final EmoticonContentActivity activity;

    @Override
    public Unit invoke(ArrayList emoticons) {
        // A null or empty list returns at once, so the previous adapter and background stay. Each
        // nonempty list installs a new EmoticonAdapter instead of updating the old one.
        boolean isEmpty = emoticons == null || emoticons.isEmpty();
        if (!isEmpty) {
            EmoticonContentActivity.getBinding(activity).listContainer
                .setBackgroundResource(R.drawable.bg_gray_corners_12dp);
            EmoticonContentActivity.getBinding(activity).emoticonList.setAdapter(new EmoticonAdapter(activity, emoticons));
        }
        return Unit.INSTANCE;
    }

    public EmoticonListUpdater(EmoticonContentActivity activity) {
        super(1);
        this.activity = activity;
    }
}
