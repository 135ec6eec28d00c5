/*
 * An ad row: the factory inflates native_ad_item, and bind hands the ad the Activity behind the
 * row's view so the ad can show itself there.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import ads.AccountManager;

/** The list row of a native ad. */
public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    public static final class Factory {
        public NativeAdViewHolder create(ViewGroup parent) {
            return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_item, parent, false));
        }
    }

    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Delegates to bindAd; both names do the same work.
     */
    public void bind(AccountManager ad) {
        bindAd(ad);
    }

    public void bindAd(AccountManager ad) {
        Context context = itemView.getContext();
        // A view's context may be a ContextWrapper around the Activity, so wrappers are peeled off
        // until an Activity is reached or the context is no longer a wrapper.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ad.show((Activity) context);
    }
}
