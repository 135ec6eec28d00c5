/*
 * Shows a mixed list of Items (wallpaper preview, titles, native ads, loading rows and more
 * wallpapers) from the public items list. getItemViewType maps each item's class to a layout
 * resource id, onCreateViewHolder switches on that id to build the holder, and onBindViewHolder
 * binds only when both the holder and the item have the expected types. The preview row nests a
 * horizontal WallpaperDetailAdapter and sets author and action text. Tap and retry handling reach
 * the outside through the two public callbacks, which stay null until assigned.
 */
package app.wallpaper.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.common.widgets.HorizontalRecyclerView;
import listener.MoreOrApplyClickListener;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Author;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;

import databinding.WallpaperPreviewItemBinding;

import common.DefaultViewHolder;
import common.LoadingViewHolder;
import common.NativeAdViewHolder;
import common.TitleViewHolder;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.wallpaper.holder.WallpaperViewHolder;

public final class WallpaperItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list filled from outside; every entry must be an Item, or the casts in getItemViewType
     * and onBindViewHolder throw.
     */
    public final ArrayList items = new ArrayList<>();
    public Function1<? super Wallpaper, Unit> onItemClick;
    public Function0<Unit> onRetryClick;

    /**
     * Bridges the preview holder to onRetryClick without the holder needing the adapter's fields.
     */
    final class RetryAction extends Lambda<Unit> implements Function0<Unit> {

        RetryAction() {
            super(0);
        }

        @Override
        public final Unit invoke() {
            // The field is read at each call, not at creation, so a callback assigned after the
            // holder was built still runs; when it is null the retry does nothing.
            Function0<Unit> onRetry = WallpaperItemAdapter.this.onRetryClick;
            if (onRetry != null) {
                onRetry.invoke();
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int num) {
        Item item = (Item) this.items.get(num);
        // Checking both types means a holder and item that don't match are left unbound rather
        // than throwing a cast error.
        if (holder instanceof WallpaperPreviewViewHolder && item instanceof WallpaperPreviewItem) {
            WallpaperPreviewViewHolder previewHolder = (WallpaperPreviewViewHolder) holder;
            WallpaperPreviewItem previewItem = (WallpaperPreviewItem) item;
            Context context = previewHolder.binding.rootView.getContext();
            Wallpaper wallpaper = previewItem.getWallpaper();
            // A new detail adapter is made on each bind; a null wallpaper still yields three pages
            // showing the default wallpaper.
            WallpaperDetailAdapter detailAdapter = new WallpaperDetailAdapter(wallpaper);
            RecyclerView previewList = previewHolder.binding.previewRV;
            boolean hasAuthorName = false;
            // Not reversed.
            previewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            previewList.setAdapter(detailAdapter);
            // Fixed size is valid because the detail adapter always has three pages.
            previewList.setHasFixedSize(true);
            TextView authorView = previewHolder.binding.tvAuthorName;
            if (wallpaper != null) {
                Author author = wallpaper.getAuthor();
                if (author != null) {
                    String name = author.getName();
                    // An empty name counts as no author, so the label is blanked rather than
                    // showing a lone "@".
                    if (name != null && name.length() > 0) {
                        hasAuthorName = true;
                    }
                }
            }
            // For a name "abc" the label reads "@abc"; the null checks above make the repeated
            // getAuthor().getName() calls reach only non-null values.
            authorView.setText(hasAuthorName
                    ? new StringBuilder().append('@').append(wallpaper.getAuthor().getName()).toString() : "");
            previewHolder.binding.tvAction.setText(context.getString(WallpaperKt.isLocked(wallpaper)
                    ? R.string.unlock
                    : R.string.apply));
            // The listener is replaced on every bind, so it always uses the current holder.
            previewHolder.binding.tvAction.setOnClickListener(new MoreOrApplyClickListener(previewHolder, 2));
        } else {
            // LoadingItem rows and any other items fall through with no binding, so their holders
            // show the layout as inflated.
            if (holder instanceof NativeAdViewHolder && item instanceof NativeAdItem) {
                NativeAdItem adItem = (NativeAdItem) item;
                ((NativeAdViewHolder) holder).bind(adItem.getAd());
            } else if (item instanceof WallpaperItem && holder instanceof WallpaperViewHolder) {
                Wallpaper w = ((WallpaperItem) item).getWallpaper();
                ((WallpaperViewHolder) holder).bind(w);
            } else if (item instanceof TitleItem && holder instanceof TitleViewHolder) {
                TitleItem title = (TitleItem) item;
                ((TitleViewHolder) holder).bind(title);
            }
        }
    }

    public WallpaperItemAdapter() {

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // Each case is a layout id returned by getItemViewType, so view types and layouts stay
            // one-to-one.
            case R.layout.loading_item:
                holder = LoadingViewHolder.factory.create(parent);
                break;
            case R.layout.more_wallpaper_item: {
                WallpaperViewHolder wallpaperHolder = WallpaperViewHolder.Companion.create(parent);
                holder = wallpaperHolder;
                // The click listener is attached once at creation rather than per bind, so
                // recycling never stacks listeners.
                holder.itemView.setOnClickListener(new WallpaperClickListener(this, wallpaperHolder));
                break;
            }
            case R.layout.native_ad_item:
                holder = NativeAdViewHolder.factory.create(parent);
                break;
            case R.layout.title_item:
                holder = TitleViewHolder.factory.create(parent);
                break;
            case R.layout.wallpaper_preivew_item: {
                // Given to the preview holder so its retry action reaches onRetryClick through
                // this adapter.
                RetryAction retryAction = new RetryAction();
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_preivew_item, parent, false);
                // missingId tracks the view being looked up, so the exception names the first
                // absent one; if previewRV and tvAction exist but tvAuthorName does not, it names
                // tvAuthorName.
                int missingId = R.id.previewRV;
                HorizontalRecyclerView previewList = (HorizontalRecyclerView) ViewBindings.findChildViewById(view, R.id.previewRV);
                if (previewList != null) {
                    missingId = R.id.tvAction;
                    AppCompatTextView actionView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAction);
                    if (actionView != null) {
                        missingId = R.id.tvAuthorName;
                        AppCompatTextView authorView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAuthorName);
                        if (authorView != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws.
                            WallpaperPreviewItemBinding binding = new WallpaperPreviewItemBinding((ConstraintLayout) view, previewList, actionView, authorView);
                            holder = new WallpaperPreviewViewHolder(binding, retryAction);
                            break;
                        }
                    }
                }
                String name = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
            default:
                // Also catches the ad placeholder type, which has no case of its own, so those
                // rows get a default holder.
                holder = DefaultViewHolder.factory.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Item item = (Item) this.items.get(position);
        // Checks run top to bottom, so the first matching class decides the type; any item
        // matching none maps to the ad placeholder layout.
        return item instanceof WallpaperPreviewItem ? R.layout.wallpaper_preivew_item
                : item instanceof TitleItem ? R.layout.title_item
                : item instanceof NativeAdItem ? R.layout.native_ad_item
                : item instanceof LoadingItem ? R.layout.loading_item
                : item instanceof WallpaperItem ? R.layout.more_wallpaper_item
                : R.layout.ad_placeholder_item;
    }
}
