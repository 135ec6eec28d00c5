/*
 * Shows one theme per list row as a thumbnail. The shared factory inflates the row and hands in
 * the click function, which bind later ties to the row's current item.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.ThemePageItem;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import kotlin.jvm.functions.Function1;

/** A theme of a theme list, shown by its preview image; a tap hands the theme to the click function. */
public final class ThemePageViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();
    private final Function1<? super ThemePageItem, ?> onClick;

    public static final class Factory {
        public ThemePageViewHolder create(ViewGroup parent, Function1<? super ThemePageItem, ?> onClick) {
            // The parent supplies layout params, but the row is not attached, since RecyclerView
            // attaches rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item_no_title, parent, false);
            return new ThemePageViewHolder(view, onClick);
        }
    }

    public ThemePageViewHolder(View itemView, Function1<? super ThemePageItem, ?> onClick) {
        super(itemView);
        this.onClick = onClick;
    }

    public void bind(ThemePageItem item) {
        // itemView is cast here, so the inflated layout's root must be an ImageView.
        ImageView image = (ImageView) itemView;
        image.setContentDescription(item.getPageItem().getName());
        // Glide ties the load to the image view, so a recycled row's earlier load is replaced. The
        // placeholder shows until the thumbnail arrives.
        Glide.with(image).load(item.getPageItem().getThumbUrl()).placeholder(R.drawable.image_placeholder).into(image);
        // The listener is set again on each bind, so a recycled row hands over its current item,
        // not one it showed before.
        itemView.setOnClickListener(v -> onClick.invoke(item));
    }
}
