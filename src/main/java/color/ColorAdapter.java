/*
 * Adapter for a row of colour swatches: the constructor reads a string array resource, and each
 * entry becomes a square plain View filled with that colour.
 */
package color;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseViewHolder;
import util.CoroutineLauncher;

/** The colours of a named group (string array color_group_NAME), one swatch each. */
public final class ColorAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final String[] colors;

    public ColorAdapter(Context context, String colorGroup) {
        // The group name picks the array, so "red" looks up color_group_red; an unknown name gives
        // id 0, and getStringArray throws Resources.NotFoundException.
        colors = context.getResources().getStringArray(
                context.getResources().getIdentifier("color_group_" + colorGroup, "array", context.getPackageName()));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        int size = CoroutineLauncher.dpToPx(parent.getContext(), 32);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new BaseViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Color.parseColor accepts forms such as "#RRGGBB"; an entry it cannot parse throws when
        // its row is bound.
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
