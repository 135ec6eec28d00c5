/*
 * Backs a RecyclerView whose rows come from the public items list, where each item is either a
 * native ad or a theme page item. getItemViewType returns a layout resource id, so
 * onCreateViewHolder compares that id with the ad layout and otherwise inflates the id directly.
 * Binding hands ads to NativeAdViewHolder and fills theme rows with a Glide thumbnail and the
 * item's name. A tap on a theme row reports its item through onItemClick.
 */
package themestyle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import java.util.ArrayList;

import base.BaseViewHolder;
import common.NativeAdViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The feed of the theme detail page: theme cards, and native ad rows. */
public final class ThemePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers change this list directly and the adapter does not observe it, so they must call the
     * notify methods themselves.
     */
    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * May stay null; the listener checks it at tap time, so it can be set after rows are bound.
     */
    public Function1<ThemePageItem, Unit> onItemClick;

    @Override
    public int getItemViewType(int position) {
        // Every item that is not a native ad gets the theme layout, including types that
        // onBindViewHolder later skips.
        return items.get(position) instanceof NativeAdItem ? R.layout.native_ad_item : R.layout.theme_feed_item;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.native_ad_item) {
            return NativeAdViewHolder.factory.create(parent);
        }
        // The view type is the layout id, so this inflates the theme feed layout; attachToRoot
        // false leaves attaching to the RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items.get(position) instanceof NativeAdItem) {
            ((NativeAdViewHolder) holder).bindAd(((NativeAdItem) items.get(position)).getAd());
            return;
        }
        // Items of any other type keep the views and click listener that the recycled holder last
        // had.
        if (!(items.get(position) instanceof ThemePageItem)) {
            return;
        }
        ThemePageItem item = (ThemePageItem) items.get(position);
        ImageView image = holder.itemView.findViewById(R.id.feedIV);
        Glide.with(image).load(item.getPageItem().getThumbUrl()).placeholder(R.drawable.promotion_theme_placeholder).into(image);
        ((TextView) holder.itemView.findViewById(R.id.feedNameTV)).setText(item.getPageItem().getName());
        // The listener is set again on every bind and captures item, so a recycled row reports the
        // item now at its position.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
