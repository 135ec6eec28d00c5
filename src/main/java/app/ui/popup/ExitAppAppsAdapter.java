package app.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.common.widgets.RatioFrameLayout;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.dataset.PageItem;

import callback.FunctionClickListener;

import common.NativeAdViewHolder;

import databinding.ExitAppAppsItemBinding;

import image.CornerTransformation;

import in.m_2;

import java.util.List;

import sn.l_2;

import tn.k_2;

/**
 * Shows a mixed list of theme items and native ads. The view type of a row is its layout resource
 * id.
 */
public final class ExitAppAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Item> items;
    public final l_2<ThemePageItem, m_2> onItemClick;

    public static final class AppItemViewHolder extends RecyclerView.ViewHolder {
        public static final Companion companion = new Companion();
        public ThemePageItem currentItem;
        public final ExitAppAppsItemBinding binding;
        public final l_2<ThemePageItem, m_2> onItemClick;

        public static final class Companion {
        }

        public AppItemViewHolder(ExitAppAppsItemBinding binding, l_2<? super ThemePageItem, m_2> onItemClick) {
            super(binding.root);
            this.binding = binding;
            this.onItemClick = (l_2<ThemePageItem, m_2>) onItemClick;
            // With a null onItemClick, no click listener is set and taps on the row do nothing.
            if (onItemClick != null) {
                View itemView = this.itemView;
                ul.a_2.e(itemView, "itemView");
                final class ItemClickHandler extends k_2 implements l_2 {
                    ItemClickHandler() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object view) {
                        ul.a_2.f((View) view, "it");
                        AppItemViewHolder viewHolder = AppItemViewHolder.this;
                        ThemePageItem item = viewHolder.currentItem;
                        // currentItem is null until the first bind, so a tap before then is
                        // ignored. After that, a tap reports the item bound most recently.
                        if (item != null) {
                            viewHolder.onItemClick.invoke(item);
                        }
                        return m_2.a;
                    }
                }
                ItemClickHandler handler = new ItemClickHandler();
                itemView.setOnClickListener(new FunctionClickListener(handler));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ul.a_2.f(holder, "holder");
        Item item = this.items.get(i);
        // Both the holder type and the item type must match. Any other pairing leaves the holder
        // as it was, for example an item that is neither a ThemePageItem nor a NativeAdItem.
        if ((holder instanceof AppItemViewHolder) && (item instanceof ThemePageItem)) {
            AppItemViewHolder viewHolder = (AppItemViewHolder) holder;
            ThemePageItem themeItem = (ThemePageItem) item;
            ul.a_2.f(themeItem, "themeItem");
            // Set before the image load starts so that a click on a recycled holder reports the
            // new item.
            viewHolder.currentItem = themeItem;
            PageItem pageItem = themeItem.getPageItem();
            // The corner radius is read in pixels from resources on each bind.
            int dimensionPixelSize = viewHolder.itemView.getResources().getDimensionPixelSize(com.ikeyboard.theme.galaxy.drop.heart.R.dimen.more_apps_item_corner);
            // Thumbnail with placeholder and rounded corners
            ((RequestBuilder) ((RequestBuilder) Glide.i(viewHolder.itemView.getContext()).load(pageItem.getThumbUrl())
                    .w(com.ikeyboard.theme.galaxy.drop.heart.R.drawable.promotion_theme_placeholder))
                    .H(new CornerTransformation(dimensionPixelSize))).into(viewHolder.binding.previewIV);
        } else if ((holder instanceof NativeAdViewHolder) && (item instanceof NativeAdItem)) {
            ((NativeAdViewHolder) holder).bindAd(((NativeAdItem) item).getAd());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ul.a_2.f(viewGroup, "parent");
        if (i == com.ikeyboard.theme.galaxy.drop.heart.R.layout.exit_app_apps_item) {
            AppItemViewHolder.Companion companion = AppItemViewHolder.companion;
            l_2<ThemePageItem, m_2> clickHandler = this.onItemClick;
            View inflate = androidx.concurrent.futures.a_2.b(viewGroup, com.ikeyboard.theme.galaxy.drop.heart.R.layout.exit_app_apps_item, viewGroup, false);
            int missingId = com.ikeyboard.theme.galaxy.drop.heart.R.id.nameTV;
            // nameTV has to be present for the row to be built, even though only previewIV goes
            // into the binding.
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, com.ikeyboard.theme.galaxy.drop.heart.R.id.nameTV);
            if (textView != null) {
                missingId = com.ikeyboard.theme.galaxy.drop.heart.R.id.previewIV;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, com.ikeyboard.theme.galaxy.drop.heart.R.id.previewIV);
                if (imageView != null) {
                    // The item layout's root must be a RatioFrameLayout, or this cast throws
                    // ClassCastException.
                    ExitAppAppsItemBinding binding = new ExitAppAppsItemBinding((RatioFrameLayout) inflate, imageView);
                    return new AppItemViewHolder(binding, clickHandler);
                }
            }
            String resourceName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Every view type other than the theme item layout gets an ad holder.
        return NativeAdViewHolder.factory.create(viewGroup);
    }

    public ExitAppAppsAdapter(List<? extends Item> list, l_2<? super ThemePageItem, m_2> onItemClick) {
        // The adapter keeps the caller's list itself. Later changes to that list show only after a
        // notify call.
        this.items = (List<Item>) list;
        this.onItemClick = (l_2<ThemePageItem, m_2>) onItemClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Anything that is not a ThemePageItem gets the ad layout type. This must stay in step
        // with the type check in onCreateViewHolder.
        return this.items.get(i) instanceof ThemePageItem ? com.ikeyboard.theme.galaxy.drop.heart.R.layout.exit_app_apps_item : com.ikeyboard.theme.galaxy.drop.heart.R.layout.native_ad_item;
    }
}
