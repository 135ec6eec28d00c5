/*
 * Switches the activity's loading, empty and error views according to a LoadState, and records in
 * the binding whether content has loaded. Each of the first three states shows one of these views
 * and hides the other two. The fourth state hides all of them along with the hint, restyles the
 * list and hides the icon and name.
 */
package app.emoticon.callback;

import android.view.View;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import state.LoadState;

import kotlin.jvm.internal.Lambda;

public final class LoadStateHandler extends Lambda<Unit> implements Function1<LoadState, Unit> {
    private final EmoticonContentActivity activity;

    @Override
    public Unit invoke(LoadState state) {
        // The mapping relies on declaration order: ordinal 0 becomes 1 and ordinal 3 becomes 4.
        // Reordering the LoadState constants changes which view each state shows, and null becomes
        // -1, which changes nothing.
        int stateValue = state == null ? -1 : state.ordinal() + 1;
        switch (stateValue) {
            // Null and any constant past the fourth fall here and leave every view as it was.
            default: {
                break;
            }
            case 1: {
                EmoticonContentActivity.getBinding(activity).loadingView.setVisibility(View.VISIBLE);
                EmoticonContentActivity.getBinding(activity).errorView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).emptyView.setVisibility(View.GONE);
                // Every state except the fourth clears the loaded flag.
                EmoticonContentActivity.getBinding(activity).setLoaded(false);
                break;
            }
            case 2: {
                EmoticonContentActivity.getBinding(activity).emptyView.setVisibility(View.VISIBLE);
                EmoticonContentActivity.getBinding(activity).errorView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).loadingView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).setLoaded(false);
                break;
            }
            case 3: {
                EmoticonContentActivity.getBinding(activity).errorView.setVisibility(View.VISIBLE);
                EmoticonContentActivity.getBinding(activity).loadingView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).emptyView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).setLoaded(false);
                break;
            }
            // The fourth constant is the only one that sets loaded to true.
            case 4: {
                EmoticonContentActivity.getBinding(activity).setLoaded(true);
                EmoticonContentActivity.getBinding(activity).errorView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).emptyView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).loadingView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).hintView.setVisibility(View.GONE);
                EmoticonContentActivity.getBinding(activity).emoticonList
                    .setBackgroundResource(R.drawable.bg_gray_border_corners_12dp);
                // Invisible, not gone, so the icon and name keep their layout space while hidden.
                EmoticonContentActivity.getBinding(activity).iconView.setVisibility(View.INVISIBLE);
                EmoticonContentActivity.getBinding(activity).nameView.setVisibility(View.INVISIBLE);
            }
        }
        return Unit.INSTANCE;
    }

    public LoadStateHandler(EmoticonContentActivity activity) {
        super(1);
        this.activity = activity;
    }
}
