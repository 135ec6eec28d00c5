/*
 * An adapter over a mutable list of generic Items that draws only WallpaperItem rows. Owners fill
 * items directly and call notify themselves. Each created holder gets one ActionClickListener,
 * given this panel, the holder and the number 1.
 */
package app.wallpaper.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.WallpaperItem;

import java.util.ArrayList;

import app.callback.WallpaperCallback;
import app.panel.ActionClickListener;
import app.wallpaper.holder.WallpaperViewHolder;

/** A page of wallpapers; a click on one hands the callback the page's wallpapers and that one. */
public final class WallpaperPanel extends RecyclerView.Adapter<WallpaperViewHolder> {
    public final ArrayList<Item> items = new ArrayList<>();
    public WallpaperCallback callback;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WallpaperViewHolder holder = WallpaperViewHolder.Companion.create(parent);
        // Set once per holder at creation, not on each bind, so recycling never stacks listeners.
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        Item item = items.get(position);
        // Other item types are left unbound, so such a row keeps whatever its recycled view showed
        // last.
        if (item instanceof WallpaperItem) {
            holder.bind(((WallpaperItem) item).getWallpaper());
        }
    }
}
