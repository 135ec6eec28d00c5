/*
 * RecyclerView adapter for a mixed list of items. getItemViewType maps each item class to a layout
 * resource id, onCreateViewHolder uses that id to choose a holder factory, and onBindViewHolder
 * binds only when the holder and item classes match. Callers fill the public items list and must
 * notify the adapter of changes themselves. Theme page clicks reach itemClickListener through
 * ThemePageClickHandler, and preview clicks go to PreviewClickHandler.
 */
package themepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import listener.MoreAppsOrPreviewClickListener;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.keyboard.PreviewItem;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;

import holders.PreviewViewHolder;
import holders.ThemePageViewHolder;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import common.DefaultViewHolder;
import common.LoadingViewHolder;
import common.NativeAdViewHolder;
import common.TitleViewHolder;

import action.ActionClickListener;

import kotlin.jvm.internal.Lambda;

import databinding.PreviewItemBinding;

public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nullable; while it is null, theme page clicks are dropped.
     */
    public Function1<? super ThemePageItem, Unit> itemClickListener;

    /**
     * Raw list; each element is cast to Item when read, so a non-Item element throws
     * ClassCastException.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch needs both classes to match; any other pair, such as a loading item in its
        // loading holder, is left unbound.
        Item item = (Item) this.items.get(position);
        if ((holder instanceof PreviewViewHolder) && (item instanceof PreviewItem)) {
            PreviewViewHolder previewHolder = (PreviewViewHolder) holder;
            PreviewItem previewItem = (PreviewItem) item;
            // A new handler is made per bind and shared by both click listeners, which are told
            // apart by the integer each is constructed with.
            PreviewClickHandler clickHandler = new PreviewClickHandler();
            if (previewItem != null) {
                // The package name is set and the listeners are attached before refresh is called.
                previewHolder.binding.keyboardContainer.set(previewItem.getPackageName());
                previewHolder.binding.keyboardContainer.setOnClickListener(new MoreAppsOrPreviewClickListener(clickHandler, 6));
                previewHolder.binding.applyV.setOnClickListener(new ActionClickListener(clickHandler, 5));
                previewHolder.binding.keyboardContainer.refresh();
            }
        } else if ((holder instanceof TitleViewHolder) && (item instanceof TitleItem)) {
            ((TitleViewHolder) holder).bind((TitleItem) item);
        } else if ((holder instanceof ThemePageViewHolder) && (item instanceof ThemePageItem)) {
            ((ThemePageViewHolder) holder).bind((ThemePageItem) item);
        } else if ((holder instanceof NativeAdViewHolder) && (item instanceof NativeAdItem)) {
            ((NativeAdViewHolder) holder).bind(((NativeAdItem) item).getAd());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType; any other value, including
        // ad_placeholder_item, gets a DefaultViewHolder.
        switch (viewType) {
            case R.layout.loading_item:
                return LoadingViewHolder.factory.create(parent);
            case R.layout.more_apps_item_no_title:
                // Each theme page holder gets its own handler, which reads itemClickListener at
                // click time, so a listener set later still applies.
                return ThemePageViewHolder.factory.create(parent, new ThemePageClickHandler());
            case R.layout.native_ad_item:
                return NativeAdViewHolder.factory.create(parent);
            case R.layout.preview_keyboard_item: {
                // attachToRoot is false because RecyclerView attaches the holder's view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_keyboard_item, parent, false);
                // Each required child is looked up in turn; the first missing one is reported.
                int missingId = R.id.KeyboardContainer;
                KeyboardPreviewView keyboardContainer = (KeyboardPreviewView) ViewBindings.findChildViewById(view,
                        R.id.KeyboardContainer);
                if (keyboardContainer != null) {
                    missingId = R.id.applyV;
                    RippleTextView applyV = (RippleTextView) ViewBindings.findChildViewById(view, R.id.applyV);
                    if (applyV != null) {
                        missingId = R.id.keyPopupTV;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.keyPopupTV) != null) {
                            missingId = R.id.keyboardBackgroundIV;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.keyboardBackgroundIV) != null) {
                                missingId = R.id.keyboardView;
                                if ((KeyboardView) ViewBindings.findChildViewById(view, R.id.keyboardView) != null) {
                                    missingId = R.id.moreOptionIV;
                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.moreOptionIV) != null) {
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // throws.
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        // stickerIV and stripeView set missingId after their
                                        // lookup fails instead of before it; the reported id is
                                        // the same either way.
                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.stickerIV) != null) {
                                            FrameLayout stripeView = (FrameLayout) ViewBindings.findChildViewById(view,
                                                    R.id.stripeView);
                                            if (stripeView != null) {
                                                // Only four views go into the binding; the other ids
                                                // are checked for presence only.
                                                PreviewItemBinding binding = new PreviewItemBinding(rootLayout,
                                                        keyboardContainer, applyV, stripeView);
                                                return new PreviewViewHolder(binding);
                                            }
                                            missingId = R.id.stripeView;
                                        } else {
                                            missingId = R.id.stickerIV;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the message names the resource entry
                // for missingId, for example applyV's name when that view is absent.
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case R.layout.title_item:
                return TitleViewHolder.factory.create(parent);
            default:
                return DefaultViewHolder.factory.create(parent);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The first matching instanceof wins, so an item matching several of these classes takes
        // the earlier layout.
        Item item = (Item) this.items.get(position);
        if (item instanceof PreviewItem) {
            return R.layout.preview_keyboard_item;
        } else if (item instanceof TitleItem) {
            return R.layout.title_item;
        } else if (item instanceof LoadingItem) {
            return R.layout.loading_item;
        } else if (item instanceof NativeAdItem) {
            return R.layout.native_ad_item;
        } else if (item instanceof ThemePageItem) {
            return R.layout.more_apps_item_no_title;
        }
        // Items of any other class get this layout, which onCreateViewHolder routes to its default
        // holder.
        return R.layout.ad_placeholder_item;
    }

    /**
     * Unboxes its Boolean argument, so null or another type throws, then returns Unit.
     */
    final class PreviewClickHandler extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object apply) {
            ((Boolean) apply).booleanValue();
            return Unit.INSTANCE;
        }

        public PreviewClickHandler() {
            // The 1 passed to Lambda is the function's arity.
            super(1);
        }
    }

    /**
     * Casts its argument to ThemePageItem and forwards it to the adapter's current
     * itemClickListener.
     */
    final class ThemePageClickHandler extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object themePageItem) {
            ThemePageItem item = (ThemePageItem) themePageItem;
            Function1<? super ThemePageItem, Unit> listener = ThemeAdapter.this.itemClickListener;
            if (listener != null) {
                listener.invoke(item);
            }
            return Unit.INSTANCE;
        }

        public ThemePageClickHandler() {
            super(1);
        }
    }
}
