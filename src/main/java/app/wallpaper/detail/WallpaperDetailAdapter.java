/*
 * Feeds a fixed three-page preview of one wallpaper. Every page loads the wallpaper, or a default
 * one when none is given, into the wallpaper view, and a page-dependent scene drawable into the
 * overlay view on top of it. Views are bound by hand in onCreateViewHolder, which throws if either
 * image view is missing from the layout.
 */
package app.wallpaper.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.data.model.wallpaper.Wallpaper;

import databinding.WallpaperDetailItemBinding;

import utils.ResourceUtil;

public final class WallpaperDetailAdapter extends RecyclerView.Adapter {

    /**
     * May be null; then every page shows the default wallpaper from ResourceUtil.
     */
    public final Wallpaper wallpaper;

    /**
     * Holds the binding so onBindViewHolder can reach both image views without lookups.
     */
    public static final class WallpaperDetailViewHolder extends RecyclerView.ViewHolder {
        public final WallpaperDetailItemBinding binding;

        public WallpaperDetailViewHolder(WallpaperDetailItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }

    public WallpaperDetailAdapter(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public final int getItemCount() {
        // Always three pages (plain, desktop, lock screen), whatever the wallpaper.
        return 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperDetailAdapter.WallpaperDetailViewHolder viewHolder = (WallpaperDetailAdapter.WallpaperDetailViewHolder) holder;

        // Page 0 shows the wallpaper alone, pages 1 and 2 overlay a desktop or lock screen scene
        int sceneResId = 0;
        if (position == 1) {
            sceneResId = R.drawable.preview_desktop;
        } else if (position == 2) {
            sceneResId = R.drawable.preview_lockscreen;
        }

        Context context = viewHolder.itemView.getContext();
        RequestBuilder<Drawable> request;
        Wallpaper wp = this.wallpaper;
        if (wp != null) {
            // The thumbnail request shows the small image from getThumbUrl while the full image
            // from the content loads; the placeholder covers the time before either arrives.
            request = Glide.with(context).load(wp.getContent().getImageUrl())
                    .thumbnail(Glide.with(context).load(wp.getThumbUrl()))
                    .placeholder(R.drawable.promotion_keyboard_placeholder).centerCrop();
        } else {
            RequestManager manager = Glide.with(context);
            Resources resource = context.getResources();
            // The default wallpaper gets no placeholder or centre crop, unlike the normal path.
            request = manager.load(ResourceUtil.getDefaultWallpaper(resource));
        }
        request.into(viewHolder.binding.wallpaperIV);
        // At position 0, sceneResId stays 0 and is still passed to the scene request rather than
        // skipped.
        Glide.with(context).load(sceneResId).into(viewHolder.binding.sceneIV);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int res = R.layout.wallpaper_detail_item;
        View contentView = inflater.inflate(res, parent, false);
        // missingId always names the view being looked up, so the exception reports the first one
        // absent: if sceneIV is found but wallpaperIV is not, the message names wallpaperIV.
        int missingId = R.id.sceneIV;
        AppCompatImageView sceneView = (AppCompatImageView) ViewBindings.findChildViewById(contentView, R.id.sceneIV);
        if (sceneView != null) {
            missingId = R.id.wallpaperIV;
            AppCompatImageView wallpaperView = (AppCompatImageView) ViewBindings.findChildViewById(contentView, R.id.wallpaperIV);
            if (wallpaperView != null) {
                // The layout's root must be a FrameLayout, or this cast throws.
                WallpaperDetailItemBinding binding = new WallpaperDetailItemBinding((FrameLayout) contentView, sceneView, wallpaperView);
                WallpaperDetailAdapter.WallpaperDetailViewHolder viewHolder = new WallpaperDetailViewHolder(binding);
                return viewHolder;
            }
        }

        // Reached only when a required child view is missing; the resource name makes the message
        // readable.
        String path = contentView.getResources().getResourceName(missingId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Missing required view with ID: ");
        stringBuilder.append(path);
        throw new NullPointerException(stringBuilder.toString());
    }
}
