/*
 * Holds the nine views of one layout, all passed in by the constructor and stored as given;
 * getRoot returns the outer LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RedeemDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView appsRV;
    public final ImageView closeIV;
    /**
     * contentLayout is a LinearLayout like root, but a separate view.
     */
    public final LinearLayout contentLayout;
    public final FrameLayout ctaLayout;
    public final FrameLayout listLayout;
    public final ProgressBar loadingPB;
    public final TextView moreAppsTV;
    public final TextView titleTV;

    /**
     * Parameters follow field order, root first. ctaLayout and listLayout are both FrameLayouts,
     * and moreAppsTV and titleTV are both TextViews, so swapping either pair still type-checks but
     * binds the wrong view.
     */
    public RedeemDialogBinding(LinearLayout root, RecyclerView appsRV, ImageView closeIV, LinearLayout contentLayout,
                               FrameLayout ctaLayout, FrameLayout listLayout, ProgressBar loadingPB, TextView moreAppsTV,
                               TextView titleTV) {
        this.root = root;
        this.appsRV = appsRV;
        this.closeIV = closeIV;
        this.contentLayout = contentLayout;
        this.ctaLayout = ctaLayout;
        this.listLayout = listLayout;
        this.loadingPB = loadingPB;
        this.moreAppsTV = moreAppsTV;
        this.titleTV = titleTV;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
