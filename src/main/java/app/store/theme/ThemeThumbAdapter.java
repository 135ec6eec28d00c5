package app.store.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.i_2;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;

import f1.r_2;

import java.util.ArrayList;

import n1.h_2;

import thumbholder.ThemeThumbViewHolder;

import transform.CornerRadiusTransformation;

import y0.m_2;

/**
 * Binds theme cover thumbnails with rounded corners. thumbs must hold only
 * SingleCategoryThemeThumb, or binding throws.
 */
public final class ThemeThumbAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList thumbs;

    public ThemeThumbAdapter(Context context) {
        this.context = context;
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.thumbs = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.thumbs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeThumbViewHolder holder = (ThemeThumbViewHolder) viewHolder;
        SingleCategoryThemeThumb singleCategoryThemeThumb = (SingleCategoryThemeThumb) this.thumbs.get(position);
        // The listener is created per bind and captures the position at that moment.
        ThemeThumbClickListener themeThumbClickListener = new ThemeThumbClickListener(this, singleCategoryThemeThumb, position);
        i_2<Drawable> request = Glide.i(holder.itemView.getContext()).i(singleCategoryThemeThumb.getCover());
        // The same theme placeholder drawable is passed to both w and k.
        n1.a_2 options = (h_2) new h_2().w(R.drawable.promotion_theme_placeholder).k(R.drawable.promotion_theme_placeholder);
        // Transformations run in array order, so the corner radius is applied after the first one.
        m_2[] transformations = new m_2[2];
        transformations[0] = new r_2();
        holder.itemView.getContext();
        transformations[1] = new CornerRadiusTransformation(holder.cornerRadius);
        request.a(options.L(transformations)).V(holder.image);
        holder.itemView.setOnClickListener(themeThumbClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThemeThumbViewHolder(this.inflater.inflate(R.layout.item_theme_thumb, viewGroup, false));
    }

}
