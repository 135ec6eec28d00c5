/*
 * A click listener tied to one holder and its adapter. It looks up the row under the holder when
 * the click happens and forwards only wallpaper rows.
 */
package app.wallpaper.detail;

import android.view.View;

import com.bralerix.data.model.WallpaperItem;

import app.wallpaper.holder.WallpaperViewHolder;

/** A click on a "more wallpapers" row: the adapter's onItemClick gets the wallpaper now at that row. */
public final class WallpaperClickListener implements View.OnClickListener {
    private final WallpaperItemAdapter adapter;
    private final WallpaperViewHolder holder;

    public WallpaperClickListener(WallpaperItemAdapter adapter, WallpaperViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // -1 is RecyclerView.NO_POSITION, which a row gets while it is being removed. The position
        // is read at click time rather than at bind time, so it stays right after inserts or
        // moves.
        int position = holder.getBindingAdapterPosition();
        // The preview row and title rows are not WallpaperItems, so clicks on them are ignored, as
        // are clicks while onItemClick is unset.
        if (position != -1 && adapter.onItemClick != null && adapter.items.get(position) instanceof WallpaperItem) {
            adapter.onItemClick.invoke(((WallpaperItem) adapter.items.get(position)).getWallpaper());
        }
    }
}
