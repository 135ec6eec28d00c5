/*
 * Shows each element of a list as centered text in a cell built in code, with no layout file. Each
 * element becomes text through String.valueOf, so any object type works and a null element shows
 * as "null".
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import base.BaseViewHolder;
import util.CoroutineLauncher;

/** The emoticons of a pack, one text cell each. */
public final class EmoticonAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final ArrayList<?> emoticons;

    public EmoticonAdapter(Context context, ArrayList<?> emoticons) {
        this.context = context;
        this.emoticons = emoticons;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // The size is in sp, the default unit of setTextSize(float).
        cell.setTextSize(18);
        cell.setMinHeight(CoroutineLauncher.dpToPx(context, 48));
        return new BaseViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(emoticons.get(position)));
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }
}
