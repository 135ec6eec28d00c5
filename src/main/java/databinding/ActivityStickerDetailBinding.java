/*
 * Holds final references to the eleven views of one layout, all passed in by the constructor. With
 * no inflate method here, the views must be found before it is built; getRoot returns the outer
 * FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityStickerDetailBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * adContainer is a CardView, and views are added to it as to any FrameLayout, since CardView
     * extends FrameLayout.
     */
    public final CardView adContainer;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivIcon;
    public final AppCompatImageView ivShare;
    public final ProgressBar pbDownloadPercent;
    public final RecyclerView rvList;
    public final AppCompatButton tvApply;
    public final AppCompatButton tvDownload;
    public final AppCompatTextView tvTitle;
    public final AppCompatButton tvUnlock;

    /**
     * Stores each argument as given, with no lookup or null check. tvApply, tvDownload and
     * tvUnlock are all AppCompatButtons, and the three iv fields are all AppCompatImageViews, so a
     * swap within either group still type-checks but binds the wrong view.
     */
    public ActivityStickerDetailBinding(FrameLayout root, CardView adContainer, AppCompatImageView ivClose,
                                        AppCompatImageView ivIcon, AppCompatImageView ivShare,
                                        ProgressBar pbDownloadPercent, RecyclerView rvList, AppCompatButton tvApply,
                                        AppCompatButton tvDownload, AppCompatTextView tvTitle,
                                        AppCompatButton tvUnlock) {
        this.root = root;
        this.adContainer = adContainer;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.ivShare = ivShare;
        this.pbDownloadPercent = pbDownloadPercent;
        this.rvList = rvList;
        this.tvApply = tvApply;
        this.tvDownload = tvDownload;
        this.tvTitle = tvTitle;
        this.tvUnlock = tvUnlock;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
