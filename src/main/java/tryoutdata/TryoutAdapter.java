/*
 * Shows the tryout list from the public items list and builds its rows in code rather than from
 * layouts. An item that is a TryoutKeyboardAd gets an empty FrameLayout row, and every other item
 * gets a centred TextView. Binding writes a title's time into its text view. For an ad row,
 * binding asks the ad to show itself in the row's activity.
 */
package tryoutdata;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Multiple;
import com.bralerix.data.model.keyboard.TryoutKeyboardAd;
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewHolder;

/** The tryout page's list: the time title row and, once loaded, an ad row. */
public final class TryoutAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_AD = 1;
    /**
     * Filled from outside, and the adapter is never told of changes, so whoever changes its
     * contents must call the notify methods.
     */
    public final List<Multiple> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof TryoutKeyboardAd ? TYPE_AD : TYPE_TITLE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            view = new FrameLayout(parent.getContext());
        } else {
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            view = title;
        }
        // Full width and as tall as the content, so an ad frame with no children has no height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Multiple item = items.get(position);
        // Every item that is not a title must be a TryoutKeyboardAd, because the else branch casts
        // to it; the ad shows only when the row's context is an Activity, and otherwise the frame
        // stays empty.
        if (item instanceof TryoutKeyboardTitle) {
            ((TextView) holder.itemView).setText(((TryoutKeyboardTitle) item).time);
        } else if (holder.itemView.getContext() instanceof Activity) {
            ((TryoutKeyboardAd) item).ad.show((Activity) holder.itemView.getContext());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
