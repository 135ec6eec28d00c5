/*
 * Feeds a RecyclerView with a mixed list of theme entries and native ads, using layout resource
 * ids as view types so getItemViewType, onCreateViewHolder and onBindViewHolder agree on the kind
 * of each row. Theme rows get an AppItemViewHolder whose click listener, added only when a click
 * callback was given, reports the item last bound to that holder. Binding loads the theme
 * thumbnail with Glide, while ad rows hand their ad to NativeAdViewHolder.
 */
package app.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.common.widgets.RatioFrameLayout;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.dataset.PageItem;

import callback.FunctionClickListener;

import common.NativeAdViewHolder;

import databinding.ExitAppAppsItemBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExitAppAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference through an unchecked cast; positions and the count
     * are read from it directly, so changes to it must be followed by a notify call on the
     * adapter.
     */
    public final List<Item> items;
    /**
     * May be null, in which case theme rows are created without any click listener.
     */
    public final Function1<ThemePageItem, Unit> onItemClick;

    public static final class AppItemViewHolder extends RecyclerView.ViewHolder {
        public static final Companion companion = new Companion();
        /**
         * Set on each bind; a click that arrives before the first bind finds null and is ignored.
         */
        public ThemePageItem currentItem;
        public final ExitAppAppsItemBinding binding;
        public final Function1<ThemePageItem, Unit> onItemClick;

        public static final class Companion {
        }

        public AppItemViewHolder(ExitAppAppsItemBinding binding, Function1<? super ThemePageItem, Unit> onItemClick) {
            super(binding.root);
            this.binding = binding;
            this.onItemClick = (Function1<ThemePageItem, Unit>) onItemClick;
            // The listener is attached once at creation and reads currentItem at click time, so a
            // recycled holder reports whatever item it was bound to last.
            if (onItemClick != null) {
                View itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                final class ItemClickHandler extends Lambda implements Function1 {
                    ItemClickHandler() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object view) {
                        Intrinsics.checkNotNullParameter((View) view, "it");
                        AppItemViewHolder viewHolder = AppItemViewHolder.this;
                        ThemePageItem item = viewHolder.currentItem;
                        if (item != null) {
                            viewHolder.onItemClick.invoke(item);
                        }
                        return Unit.INSTANCE;
                    }
                }
                ItemClickHandler handler = new ItemClickHandler();
                itemView.setOnClickListener(new FunctionClickListener(handler));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Item item = this.items.get(i);
        // Both the holder and the item must match; if a row's item type and holder type disagree,
        // nothing is bound and the row keeps its previous content.
        if ((holder instanceof AppItemViewHolder) && (item instanceof ThemePageItem)) {
            AppItemViewHolder viewHolder = (AppItemViewHolder) holder;
            ThemePageItem themeItem = (ThemePageItem) item;
            Intrinsics.checkNotNullParameter(themeItem, "themeItem");
            viewHolder.currentItem = themeItem;
            PageItem pageItem = themeItem.getPageItem();
            // The radius comes from a dimension resource already in pixels and is applied by
            // RoundedCorners to the loaded thumbnail.
            int dimensionPixelSize = viewHolder.itemView.getResources().getDimensionPixelSize(com.ikeyboard.theme.galaxy.drop.heart.R.dimen.more_apps_item_corner);
            // Thumbnail with placeholder and rounded corners
            Glide.with(viewHolder.itemView.getContext()).load(pageItem.getThumbUrl())
                    .placeholder(com.ikeyboard.theme.galaxy.drop.heart.R.drawable.promotion_theme_placeholder)
                    .transform(new RoundedCorners(dimensionPixelSize)).into(viewHolder.binding.previewIV);
        } else if ((holder instanceof NativeAdViewHolder) && (item instanceof NativeAdItem)) {
            ((NativeAdViewHolder) holder).bindAd(((NativeAdItem) item).getAd());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // View types are layout ids from getItemViewType, so this branch matches theme rows and
        // every other type falls through to the native ad holder.
        if (i == com.ikeyboard.theme.galaxy.drop.heart.R.layout.exit_app_apps_item) {
            Function1<ThemePageItem, Unit> clickHandler = this.onItemClick;
            View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(com.ikeyboard.theme.galaxy.drop.heart.R.layout.exit_app_apps_item, viewGroup, false);
            // missingId is advanced before each lookup, so if one fails the thrown error names the
            // id that was absent; nameTV must exist but is not kept in the binding.
            int missingId = com.ikeyboard.theme.galaxy.drop.heart.R.id.nameTV;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, com.ikeyboard.theme.galaxy.drop.heart.R.id.nameTV);
            if (textView != null) {
                missingId = com.ikeyboard.theme.galaxy.drop.heart.R.id.previewIV;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, com.ikeyboard.theme.galaxy.drop.heart.R.id.previewIV);
                if (imageView != null) {
                    ExitAppAppsItemBinding binding = new ExitAppAppsItemBinding((RatioFrameLayout) inflate, imageView);
                    return new AppItemViewHolder(binding, clickHandler);
                }
            }
            String resourceName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return NativeAdViewHolder.factory.create(viewGroup);
    }

    public ExitAppAppsAdapter(List<? extends Item> list, Function1<? super ThemePageItem, Unit> onItemClick) {
        this.items = (List<Item>) list;
        this.onItemClick = (Function1<ThemePageItem, Unit>) onItemClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Every item that is not a ThemePageItem maps to the native ad layout, and
        // onBindViewHolder then binds it only if it is actually a NativeAdItem.
        return this.items.get(i) instanceof ThemePageItem ? com.ikeyboard.theme.galaxy.drop.heart.R.layout.exit_app_apps_item : com.ikeyboard.theme.galaxy.drop.heart.R.layout.native_ad_item;
    }
}
