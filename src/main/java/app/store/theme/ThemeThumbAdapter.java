/*
 * Shows a grid or list of theme thumbnails backed by the public thumbs list, which starts empty
 * and must be filled from outside before items appear. Each bind loads the thumb's cover through
 * Glide into the holder's image, centre-cropped and then rounded by the holder's corner radius. It
 * also attaches a click listener that gets this adapter, the thumb and its position.
 */
package app.store.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;

import java.util.ArrayList;

import thumbholder.ThemeThumbViewHolder;

public final class ThemeThumbAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Raw list; every entry must be a SingleCategoryThemeThumb, or the cast in onBindViewHolder
     * throws.
     */
    public ArrayList thumbs;

    public ThemeThumbAdapter(Context context) {
        this.context = context;
        // The string is the platform name of the layout inflater service, so this inflater is
        // reused for every holder created.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.thumbs = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        // Zero while thumbs is empty, so nothing is bound until the list is filled.
        return this.thumbs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeThumbViewHolder holder = (ThemeThumbViewHolder) viewHolder;
        SingleCategoryThemeThumb singleCategoryThemeThumb = (SingleCategoryThemeThumb) this.thumbs.get(position);
        // A new listener is made on every bind, so a recycled holder's click always refers to the
        // thumb and position it was last bound to.
        ThemeThumbClickListener themeThumbClickListener = new ThemeThumbClickListener(this, singleCategoryThemeThumb, position);
        RequestBuilder<Drawable> request = Glide.with(holder.itemView.getContext()).load(singleCategoryThemeThumb.getCover());
        // The same theme placeholder drawable is passed to both placeholder and error.
        BaseRequestOptions<?> options = new RequestOptions().placeholder(R.drawable.promotion_theme_placeholder).error(R.drawable.promotion_theme_placeholder);
        // Glide applies these in array order: the bitmap is cropped to the view first, then its
        // corners are rounded; swapped, the crop could cut the rounded corners away.
        @SuppressWarnings("unchecked") Transformation<Bitmap>[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        transformations[1] = new RoundedCorners(holder.cornerRadius);
        request.apply(options.transform(transformations)).into(holder.image);
        holder.itemView.setOnClickListener(themeThumbClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params resolve.
        return new ThemeThumbViewHolder(this.inflater.inflate(R.layout.item_theme_thumb, viewGroup, false));
    }

}
